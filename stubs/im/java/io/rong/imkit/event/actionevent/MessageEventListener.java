// Stand-in for the IM SDK's MessageEventListener, written from the app's calls; see README
package io.rong.imkit.event.actionevent;

/** Message events of IMCenter, delivered on the main thread. */
public interface MessageEventListener {
    void onSendMessage(SendEvent event);

    void onSendMediaMessage(SendMediaEvent event);

    void onDownloadMessage(DownloadEvent event);

    void onDeleteMessage(DeleteEvent event);

    void onRecallEvent(RecallEvent event);

    void onRefreshEvent(RefreshEvent event);

    void onInsertMessage(InsertEvent event);

    void onClearMessages(ClearEvent event);
}
