/*
 * Carries the chat message fields as plain mutable fields with getters and setters. When Gson
 * serializes it, as the Retrofit client does, the field names become the JSON keys, so renaming a
 * field changes the request body.
 */
package com.cyvatro.momo.bean.request;

/**
 * Body of roleplay/sendMessage: a text message to an AI character in a chat room.
 */
public class MessageRequest {
    int conversationId;
    /**
     * An int that is never set is still sent as 0. Gson leaves a null messageContent out of the
     * body by default.
     */
    int toUserId;
    String messageContent;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /** A message entry of the request. */
    public static class Message {
    }

    /** The content part of a message entry. */
    public static class ContentMessage {
    }
}
