// Stand-in for the IM SDK's ResendManager, written from the app's calls; see README
package io.rong.imkit.feature.resend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.IMCenter;
import io.rong.imlib.ImEngine;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/** Messages whose IM send failed; they are sent again when the connection comes back. */
public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();
    private final Set<Integer> messageIds = new LinkedHashSet<>();

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addResendMessage(int messageId) {
        if (messageId > 0) {
            messageIds.add(messageId);
        }
    }

    public synchronized void removeResendMessage(int messageId) {
        messageIds.remove(messageId);
    }

    public void resendAll() {
        List<Integer> ids;
        synchronized (this) {
            ids = new ArrayList<>(messageIds);
            messageIds.clear();
        }
        for (int id : ids) {
            Message m = ImEngine.get().findById(id);
            if (m == null || m.getSentStatus() != Message.SentStatus.FAILED) {
                continue;
            }
            if (m.getContent() instanceof ImageMessage || m.getContent() instanceof SightMessage
                    || m.getContent() instanceof HQVoiceMessage) {
                IMCenter.getInstance().sendMediaMessage(m, null, null, null);
            } else {
                IMCenter.getInstance().sendMessage(m, null, null, null);
            }
        }
    }
}
