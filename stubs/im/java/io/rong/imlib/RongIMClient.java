// Stand-in for the IM SDK's RongIMClient, written from the app's calls; see README
package io.rong.imlib;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Queries of the local message store and the receive listeners. Local queries answer on the
 * calling thread; queries that go to the IM relay answer on the main thread.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    static volatile OnReceiveMessageListener receiveListener;
    static final List<OnReceiveMessageWrapperListener> WRAPPER_LISTENERS = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** One global slot; null clears it. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !WRAPPER_LISTENERS.contains(listener)) {
            WRAPPER_LISTENERS.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        WRAPPER_LISTENERS.remove(listener);
    }

    /** Pulls new messages from the relay now and hands them on; returns their count, -1 if offline or failed. */
    public int pullNow() {
        return ImEngine.get().pullNow();
    }

    /** Answers onSuccess(null) when no message has the id. */
    public void getMessage(int messageId, ResultCallback<Message> callback) {
        callback.onSuccess(ImEngine.get().findById(messageId));
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        callback.onSuccess(ImEngine.get().findByUid(uid));
    }

    /** Newest first: up to count messages older than oldestMessageId (-1 = from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        callback.onSuccess(ImEngine.get().history(type, targetId, oldestMessageId, count));
    }

    /** Fetches up to count messages sent before dateTime (0 = now) from the relay, stores and returns them. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        ImEngine.get().remoteHistory(type, targetId, dateTime, count, callback);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        callback.onSuccess(ImEngine.get().totalUnread());
    }

    /** Every conversation of the store, the most recent first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(Collections.unmodifiableList(ImEngine.get().conversations()));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        ImEngine.get().markRead(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Unlike the SDK's ErrorCode, these constants carry no numeric value or message and cover only
     * a few cases.
     */
    public enum ErrorCode { UNKNOWN, PARAMETER_ERROR, NOT_CONNECTED, NETWORK_ERROR, MSG_ROAMING_SERVICE_UNAVAILABLE }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus code);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public enum ConnectionErrorCode {
        RC_CONNECTION_EXIST, RC_CONN_TOKEN_INCORRECT, RC_CONN_TOKEN_EXPIRE, RC_CONNECT_TIMEOUT, RC_NET_UNAVAILABLE, UNKNOWN
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * The SDK's ConnectionStatus has more states, each with a numeric value; only the five
         * this engine sets are defined here.
         */
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
