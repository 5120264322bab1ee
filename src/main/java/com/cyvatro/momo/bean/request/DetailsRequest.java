/*
 * Request body carrying one AI character ID, which stays 0 unless setAiCharacterId is called.
 */
package com.cyvatro.momo.bean.request;

public class DetailsRequest {
    int aiCharacterId = 0;

    public int getAiCharacterId() {
        return aiCharacterId;
    }

    public void setAiCharacterId(int aiCharacterId) {
        this.aiCharacterId = aiCharacterId;
    }
}
