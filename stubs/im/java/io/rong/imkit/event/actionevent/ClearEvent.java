// Stand-in for the IM SDK's ClearEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Conversation;

/** All messages of a conversation were cleared. */
public class ClearEvent {
    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public ClearEvent(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
