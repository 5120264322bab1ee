// Stand-in for the IM SDK's DeleteEvent, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

/** Messages of a conversation were deleted. */
public class DeleteEvent {
    private final int[] messageIds;

    public DeleteEvent(int[] messageIds) {
        this.messageIds = messageIds;
    }

    public int[] getMessageIds() {
        return messageIds;
    }
}
