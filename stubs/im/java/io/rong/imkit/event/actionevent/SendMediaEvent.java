// Stand-in for the IM SDK's SendMediaEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** A media message sent through IM: ATTACH, then SUCCESS, ERROR or CANCEL. */
public class SendMediaEvent extends SendEvent {
    public static final int CANCEL = 3;

    public SendMediaEvent(int event, Message message, RongIMClient.ErrorCode code) {
        super(event, message, code);
    }
}
