// Stand-in for the IM SDK's DownloadEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A media message's file was downloaded. */
public class DownloadEvent {
    private final Message message;

    public DownloadEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
