// Stand-in for the IM SDK's RecallEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A message was recalled. */
public class RecallEvent {
    private final Message message;

    public RecallEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
