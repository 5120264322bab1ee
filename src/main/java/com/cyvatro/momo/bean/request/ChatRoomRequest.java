/*
 * Request body naming a target user and a conversation; conversationId defaults to 0 and chatScene
 * to null until their setters are called.
 */
package com.cyvatro.momo.bean.request;

public class ChatRoomRequest {
    int toUserId;

    int conversationId = 0;
    Integer chatScene = null;

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * chatScene starts null, and unboxing null throws NullPointerException, so call this only
     * after setChatScene.
     */
    public int getChatScene() {
        return chatScene;
    }

    public void setChatScene(int chatScene) {
        this.chatScene = chatScene;
    }
}
