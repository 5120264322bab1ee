// Stand-in for the IM SDK's RefreshEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A message's row should be redrawn from this object. */
public class RefreshEvent {
    private final Message message;

    public RefreshEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
