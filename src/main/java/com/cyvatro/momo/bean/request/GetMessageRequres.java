/*
 * Paging request for a conversation's messages; startMessageId, conversationId and size all start
 * at 0 and are changed only through their setters.
 */
package com.cyvatro.momo.bean.request;

public class GetMessageRequres {
    int startMessageId;
    public int getStartMessageId() {
        return startMessageId;
    }

    public void setStartMessageId(int startMessageId) {
        this.startMessageId = startMessageId;
    }
    int conversationId;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * size starts at 0 here, unlike ChatHistory, where it starts at 1000.
     */
    int size;
}
