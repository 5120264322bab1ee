// Stand-in for the IM SDK's Message, written from the app's calls; see README
package io.rong.imlib.model;

import java.util.Map;

import io.rong.imlib.RongCoreClient;

/** A message of a conversation with its content, ids, direction and states. */
public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    public enum SentStatus { SENDING, FAILED, SENT, READ, CANCELED }

    /**
     * The SDK's ReceivedStatus is a class of flag bits (read, listened, downloaded and more), not
     * a two-value enum as here.
     */
    public enum ReceivedStatus { UNREAD, READ }

    private int messageId;
    private String uId;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private Conversation.ConversationType conversationType;
    private MessageDirection messageDirection;
    private SentStatus sentStatus;
    private ReceivedStatus receivedStatus;
    private long sentTime;
    private long receivedTime;
    private boolean offline;
    private String extra;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The relay carries no read receipts. */
    public String getReadReceiptInfo() {
        // Always null in this stub; the SDK's Message returns a ReadReceiptInfo object here, not a
        // String.
        return null;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The relay carries no expansion. */
    public Map<String, String> getExpansion() {
        // Always null in this stub, whereas the SDK's Message returns whatever expansion map was
        // set on it.
        return null;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Also sets the object name from the content's MessageTag, unless the content is unknown. */
    public void setContent(MessageContent content) {
        this.content = content;
        String name = RongCoreClient.objectNameOf(content);
        if (name != null) {
            objectName = name;
        }
    }
}
