// Stand-in for the IM SDK's IMCenter, written from the app's calls; see README
package io.rong.imkit;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.feature.resend.ResendManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.ImEngine;
import io.rong.imlib.NativeClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * The kit's entry: connection, sending, local inserts and the message events that the
 * conversation screen draws from. Events and callbacks come on the main thread.
 */
public class IMCenter {
    public enum VoiceMessageType { Ordinary, HighQuality }

    private static final IMCenter INSTANCE = new IMCenter();
    private static volatile ConversationListBehaviorListener listBehaviorListener;

    private final List<MessageEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private volatile MessageInterceptor interceptor;

    /** Received messages the interceptor lets through (asked before they are stored) are shown as inserted messages. */
    private final ImEngine.KitReceiver kitReceiver = new ImEngine.KitReceiver() {
        @Override
        public boolean intercepted(Message message, int left, boolean offline) {
            MessageInterceptor i = interceptor;
            // This stub always passes false for hasPackage, whereas the SDK passes whether more
            // message packages are still waiting on the server.
            return i != null && i.interceptReceivedMessage(message, left, false, offline);
        }

        @Override
        public void show(Message message) {
            fire(l -> l.onInsertMessage(new InsertEvent(message)));
        }
    };

    private IMCenter() {
        ImEngine.get().setKitReceiver(kitReceiver);
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Starts the kit afresh: disconnected, empty store, default providers, plugins and settings. */
    public static synchronized void init(Application application, String appKey, InitOption option) {
        // The application, appKey and option arguments are never read here, whereas the SDK's init
        // uses the app key to set up its client before any connect.
        INSTANCE.interceptor = null;
        INSTANCE.eventListeners.clear();
        ImEngine.get().reset();
        NativeClient.getInstance().setMessageInterceptor(null);
        RongConfigCenter.reset();
        RongExtensionManager.getInstance().reset();
        RongUserInfoManager.getInstance().clearCache();
        ImEngine.get().addStatusListener(status -> {
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                ResendManager.getInstance().resendAll();
            }
        });
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listBehaviorListener = listener;
    }

    /** For the conversation list: ask it on a row or avatar click before opening anything. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return listBehaviorListener;
    }

    public void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        ImEngine.get().connect(token, timeLimit, callback);
    }

    public void disconnect() {
        ImEngine.get().disconnect();
    }

    /** Ends the account's session; the stand-in registers no push, so this is a disconnect. */
    public void logout() {
        ImEngine.get().disconnect();
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        ImEngine.get().addStatusListener(listener);
    }

    public void setMessageInterceptor(MessageInterceptor messageInterceptor) {
        interceptor = messageInterceptor;
    }

    public void addMessageEventListener(MessageEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        eventListeners.remove(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored by this stub; in the SDK they give the text and
        // extra data of the remote push that the receiver gets.
        MessageInterceptor i = interceptor;
        if (message != null && (i == null || !i.interceptOnSendMessage(message))) {
            sendThroughIm(message, callback, false);
        }
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        // The push text and data go unused here as well.
        MessageInterceptor i = interceptor;
        if (message != null && (i == null || !i.interceptOnSendMessage(message))) {
            sendThroughIm(message, callback, true);
        }
    }

    /** Stores the message as SENDING (an existing id is kept on resend), sends it and marks it SENT or FAILED. */
    private void sendThroughIm(Message message, IRongCallback.ISendMessageCallback callback, boolean media) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(ImEngine.get().getUserId());
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        ImEngine.get().save(message);
        NativeClient.IPCMessageInterceptor ipc = NativeClient.getInstance().getMessageInterceptor();
        Message m = ipc == null ? message : orSame(ipc.onSendMessageAfterDB(message), message);
        Message out = media && ipc != null ? orSame(ipc.onUploadMediaMessage(m), m) : m;
        boolean image = out.getContent() instanceof ImageMessage;
        if (image) {
            SendImageManager.getInstance().add(out.getMessageId());
        }
        ImEngine.runOnMain(() -> {
            fireSend(out, media, SendEvent.ATTACH, null);
            if (callback != null) {
                callback.onAttached(out);
            }
        });
        ImEngine.get().send(out, (sent, error) -> {
            SendImageManager.getInstance().remove(sent.getMessageId());
            if (sent.getSentStatus() == Message.SentStatus.CANCELED && sent.getUId() == null) {
                fireSend(sent, true, SendMediaEvent.CANCEL, null);
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(sent);
                }
                return;
            }
            sent.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            ImEngine.get().updateSentStatus(sent.getMessageId(), sent.getSentStatus());
            if (error != null) {
                ResendManager.getInstance().addResendMessage(sent.getMessageId());
                fireSend(sent, media, SendEvent.ERROR, error);
                if (callback != null) {
                    callback.onError(sent, error);
                }
                return;
            }
            ResendManager.getInstance().removeResendMessage(sent.getMessageId());
            MessageInterceptor i = interceptor;
            if (i == null || !i.interceptOnSentMessage(sent)) {
                fireSend(sent, media, SendEvent.SUCCESS, null);
            }
            if (callback != null) {
                callback.onSuccess(sent);
            }
        });
    }

    private static Message orSame(Message replaced, Message original) {
        return replaced != null ? replaced : original;
    }

    private void fireSend(Message m, boolean media, int event, RongIMClient.ErrorCode error) {
        if (media) {
            fire(l -> l.onSendMediaMessage(new SendMediaEvent(event, m, error)));
        } else {
            fire(l -> l.onSendMessage(new SendEvent(event, m, error)));
        }
    }

    /**
     * Stores an outgoing message locally (no sending) with the current time, tells the listeners
     * and answers the callback, unless the interceptor takes it over. Works re-entered from the
     * interceptor on the same thread.
     */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        long time = System.currentTimeMillis();
        MessageInterceptor i = interceptor;
        if (i != null && i.interceptOnInsertOutgoingMessage(type, targetId, sentStatus, content, time, callback)) {
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(ImEngine.get().getUserId());
        m.setSentTime(time);
        m.setSentStatus(sentStatus);
        m.setReceivedStatus(Message.ReceivedStatus.READ);
        ImEngine.get().save(m);
        ImEngine.runOnMain(() -> {
            fire(l -> l.onInsertMessage(new InsertEvent(m)));
            if (callback != null) {
                callback.onSuccess(m);
            }
        });
    }

    /** Persists message.sentStatus by messageId and redraws its row. */
    public void setMessageSentStatus(Message message, RongIMClient.ResultCallback<Boolean> callback) {
        if (message == null || message.getMessageId() <= 0
                || !ImEngine.get().updateSentStatus(message.getMessageId(), message.getSentStatus())) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        refreshMessage(message);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Redraws the message's row from the given object. */
    public void refreshMessage(Message message) {
        if (message != null) {
            ImEngine.runOnMain(() -> fire(l -> l.onRefreshEvent(new RefreshEvent(message))));
        }
    }

    private interface Dispatch {
        void to(MessageEventListener listener);
    }

    private void fire(Dispatch dispatch) {
        for (MessageEventListener l : eventListeners) {
            dispatch.to(l);
        }
    }
}
