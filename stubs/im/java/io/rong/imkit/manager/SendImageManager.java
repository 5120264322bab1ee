// Stand-in for the IM SDK's SendImageManager, written from the app's calls; see README
package io.rong.imkit.manager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import io.rong.imlib.ImEngine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Image messages on their way through IM; one cancelled before it goes out is not sent. */
public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();
    private final Set<Integer> sending = new LinkedHashSet<>();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(int messageId) {
        sending.add(messageId);
    }

    public synchronized void remove(int messageId) {
        sending.remove(messageId);
    }

    public synchronized void cancelSendingImage(Conversation.ConversationType type, String targetId, int messageId) {
        Message m = ImEngine.get().findById(messageId);
        if (sending.contains(messageId) && m != null && m.getConversationType() == type && m.getTargetId().equals(targetId)
                && m.getSentStatus() == Message.SentStatus.SENDING) {
            sending.remove(messageId);
            m.setSentStatus(Message.SentStatus.CANCELED);
        }
    }

    public synchronized void cancelSendingImages(Conversation.ConversationType type, String targetId) {
        for (int id : new ArrayList<>(sending)) {
            cancelSendingImage(type, targetId, id);
        }
    }
}
