// Stand-in for the IM SDK's NativeClient, written from the app's calls; see README
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Synchronous access to the local message store, and the interceptor consulted before storing. */
public class NativeClient {
    private static final NativeClient INSTANCE = new NativeClient();
    private volatile IPCMessageInterceptor messageInterceptor;

    public interface IPCMessageInterceptor {
        /** Returning null drops a received message before it is stored. */
        Message onReceiveMessageBeforeDB(Message message);

        Message onSendMessageAfterDB(Message message);

        Message onUploadMediaMessage(Message message);
    }

    /** A stored message as its raw record: uid and encoded payload. */
    public static class RawMessage {
        private final String uid;
        private final byte[] content;

        RawMessage(String uid, byte[] content) {
            this.uid = uid;
            this.content = content;
        }

        public String getUid() {
            return uid;
        }

        public byte[] getContent() {
            return content;
        }
    }

    public static NativeClient getInstance() {
        return INSTANCE;
    }

    public IPCMessageInterceptor getMessageInterceptor() {
        return messageInterceptor;
    }

    public void setMessageInterceptor(IPCMessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public List<RawMessage> getMessageByUIds(String[] uids) {
        List<RawMessage> out = new ArrayList<>();
        for (String uid : uids) {
            Message m = ImEngine.get().findByUid(uid);
            if (m != null && m.getContent() != null) {
                out.add(new RawMessage(uid, m.getContent().encode()));
            }
        }
        return out;
    }

    public Message getMessageByUid(String uid) {
        return ImEngine.get().findByUid(uid);
    }

    /**
     * Newest first: up to count messages of the conversation sent before beforeTime (-1 = now),
     * filtered by object name and sender when those are not empty.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                            String senderUserId, long beforeTime, int count) {
        List<Message> all = ImEngine.get().conversationMessages(type, targetId);
        List<Message> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = all.get(i);
            if ((beforeTime < 0 || m.getSentTime() < beforeTime)
                    && (objectName == null || objectName.isEmpty() || objectName.equals(m.getObjectName()))
                    && (senderUserId == null || senderUserId.isEmpty() || senderUserId.equals(m.getSenderUserId()))) {
                out.add(m);
            }
        }
        return out;
    }

    public void deleteMessages(int[] messageIds) {
        ImEngine.get().delete(messageIds);
    }
}
