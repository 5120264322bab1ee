// Stand-in for the IM SDK's OnReceiveMessageWrapperListener, written from the app's calls; see README
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/** Gets every received message after it is stored, on the main thread. */
public abstract class OnReceiveMessageWrapperListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
