/*
 * Request body holding a character ID, a chat scene and an image URL; the ID starts at 0 and the
 * URL stays null until it is set.
 */
package com.cyvatro.momo.bean.request;

public class SwitchRequest {
    int characterId;

    public int getCharacterId() {
        return characterId;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    /**
     * Defaults to 1, whereas ChatRoomRequest leaves its chatScene null until it is set.
     */
    int chatScene = 1;

    public int getChatScene() {
        return chatScene;
    }

    public void setChatScene(int chatScene) {
        this.chatScene = chatScene;
    }

    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
