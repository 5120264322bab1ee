// Stand-in for the IM SDK's MessageViewModel, written from the app's calls; see README
package io.rong.imkit.conversation;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.ImEngine;
import io.rong.imlib.model.Message;

/** The rows of ConversationFragment's message list, oldest first, and their adapter. */
public class MessageViewModel {
    private final List<UiMessage> uiMessages = new ArrayList<>();
    private BaseAdapter<UiMessage> adapter;

    void setAdapter(BaseAdapter<UiMessage> adapter) {
        this.adapter = adapter;
    }

    public List<UiMessage> getUiMessages() {
        return uiMessages;
    }

    public void removeUIMessage(int messageId) {
        int i = indexOf(messageId, null);
        if (i >= 0) {
            uiMessages.remove(i);
            if (adapter != null) {
                adapter.notifyItemRemoved(i);
            }
        }
    }

    /** Takes each row's stored message again (states and content) and redraws all rows. */
    public void refreshAllMessage() {
        for (UiMessage ui : uiMessages) {
            Message stored = ImEngine.get().findById(ui.getMessage().getMessageId());
            if (stored != null) {
                ui.setMessage(stored);
            }
        }
        changed();
    }

    /** Adds a row in time order unless the message is shown already; returns its position or -1. */
    int add(Message m) {
        if (indexOf(m.getMessageId(), m.getUId()) >= 0) {
            return -1;
        }
        int i = uiMessages.size();
        while (i > 0 && later(uiMessages.get(i - 1).getMessage(), m)) {
            i--;
        }
        uiMessages.add(i, new UiMessage(m));
        if (adapter != null) {
            adapter.notifyItemInserted(i);
        }
        return i;
    }

    /** Redraws the row of the message from the given object. */
    void update(Message m) {
        int i = indexOf(m.getMessageId(), m.getUId());
        if (i >= 0) {
            uiMessages.get(i).setMessage(m);
            if (adapter != null) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    void changed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static boolean later(Message a, Message b) {
        return a.getSentTime() != b.getSentTime() ? a.getSentTime() > b.getSentTime() : a.getMessageId() > b.getMessageId();
    }

    private int indexOf(int messageId, String uid) {
        for (int i = 0; i < uiMessages.size(); i++) {
            Message m = uiMessages.get(i).getMessage();
            if ((messageId > 0 && m.getMessageId() == messageId) || (uid != null && !uid.isEmpty() && uid.equals(m.getUId()))) {
                return i;
            }
        }
        return -1;
    }
}
