/*
 * Request body for one conversation's history; the start message ID is 0 and the size is 1000, and
 * only conversationId has accessors.
 */
package com.cyvatro.momo.bean.request;

public class ChatHistory {
    int conversationId;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    int startMessageId = 0;
    int size = 1000;
}
