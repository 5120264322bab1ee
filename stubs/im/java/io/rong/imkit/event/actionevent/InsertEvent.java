// Stand-in for the IM SDK's InsertEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A message was stored locally or received and should be shown. */
public class InsertEvent {
    private final Message message;

    public InsertEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
