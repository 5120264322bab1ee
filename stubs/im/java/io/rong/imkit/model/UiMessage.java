// Stand-in for the IM SDK's UiMessage, written from the app's calls; see README
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** One row of the conversation's message list. */
public class UiMessage {
    private Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
