// Stand-in for the IM SDK's ConversationFragment, written from the app's calls; see README
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * One conversation: the message list (rc_message_list inside rc_refresh) drawn through the
 * registered providers, and the input (rc_extension). Scrolling to the top loads older messages,
 * from the local store and then from the relay.
 */
public class ConversationFragment extends Fragment {
    private static final int PAGE = 20;

    protected MessageViewModel mMessageViewModel = new MessageViewModel();
    protected RecyclerView mList;
    protected RongExtension mRongExtension;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private boolean loadingOlder;
    /** The list container passed to onLoadMore when the user scrolls to the top; it has nothing to finish. */
    private final RefreshLayout listRefresh = () -> { };

    private final MessageEventListener events = new MessageEventListener() {
        @Override
        public void onSendMessage(SendEvent event) {
            show(event.getMessage(), event.getEvent() == SendEvent.ATTACH);
        }

        @Override
        public void onSendMediaMessage(SendMediaEvent event) {
            show(event.getMessage(), event.getEvent() == SendEvent.ATTACH);
        }

        @Override
        public void onDownloadMessage(DownloadEvent event) {
            show(event.getMessage(), false);
        }

        @Override
        public void onDeleteMessage(DeleteEvent event) {
            for (int id : event.getMessageIds()) {
                mMessageViewModel.removeUIMessage(id);
            }
        }

        @Override
        public void onRecallEvent(RecallEvent event) {
            show(event.getMessage(), false);
        }

        @Override
        public void onRefreshEvent(RefreshEvent event) {
            show(event.getMessage(), false);
        }

        @Override
        public void onInsertMessage(InsertEvent event) {
            Message m = event.getMessage();
            show(m, true);
            if (isMine(m) && m.getMessageDirection() == Message.MessageDirection.RECEIVE && isResumed()) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            }
        }

        @Override
        public void onClearMessages(ClearEvent event) {
            if (event.getConversationType() == conversationType && targetId.equals(event.getTargetId())) {
                mMessageViewModel.getUiMessages().clear();
                mMessageViewModel.changed();
            }
        }
    };

    /** Redraws the rows when names or portraits change. */
    private final RongUserInfoManager.UserDataObserver userObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo info) {
            mMessageViewModel.changed();
        }

        @Override
        public void onGroupUpdate(Group group) {
            mMessageViewModel.changed();
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
            mMessageViewModel.changed();
        }
    };

    public ConversationFragment() {
    }

    /** Call before the fragment is added. */
    public void initConversation(String targetId, Conversation.ConversationType type, Bundle bundle) {
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putString("targetId", targetId);
        args.putSerializable("conversationType", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            targetId = args.getString("targetId");
            Object type = args.getSerializable("conversationType");
            if (type instanceof Conversation.ConversationType) {
                conversationType = (Conversation.ConversationType) type;
            }
        }
        // This stub builds a fresh model for each view, so the rows are reloaded every time the
        // view is recreated. The SDK's fragment gets its MessageViewModel from a ViewModelProvider
        // instead.
        mMessageViewModel = new MessageViewModel();
        MessageListAdapter adapter = new MessageListAdapter(mMessageViewModel.getUiMessages());
        mMessageViewModel.setAdapter(adapter);
        mList = view.findViewById(R.id.rc_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Older pages load when a drag starts while the list is already at its top, and no
                // indicator is shown. The SDK's fragment loads them from the pull gesture of its
                // refresh layout.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !rv.canScrollVertically(-1)) {
                    onLoadMore(listRefresh);
                }
            }
        });
        mRongExtension = view.findViewById(R.id.rc_extension);
        mRongExtension.bindToConversation(this, conversationType, targetId);
        IMCenter.getInstance().addMessageEventListener(events);
        RongUserInfoManager.getInstance().addUserDataObserver(userObserver);
        loadingOlder = false;
        loadOlder(listRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().removeMessageEventListener(events);
        RongUserInfoManager.getInstance().removeUserDataObserver(userObserver);
        if (mRongExtension != null) {
            mRongExtension.collapseExtension();
        }
        super.onDestroyView();
    }

    /** Plugin results: request code ((index + 1) << 8) + code goes to plugin index with the low byte. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        List<IPluginModule> plugins = mRongExtension == null ? null : mRongExtension.getPluginModules();
        if (plugins != null && index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xFF, resultCode, data);
        }
    }

    /** Loads older messages. */
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadOlder(refreshLayout);
    }

    /** A page of older messages from the local store, topped up from the relay when the store has too few. */
    private void loadOlder(RefreshLayout refreshLayout) {
        if (loadingOlder) {
            return;
        }
        loadingOlder = true;
        List<UiMessage> rows = mMessageViewModel.getUiMessages();
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId,
                rows.isEmpty() ? -1 : rows.get(0).getMessage().getMessageId(), PAGE, new Loaded(refreshLayout, true));
    }

    private class Loaded extends RongIMClient.ResultCallback<List<Message>> {
        private final RefreshLayout refreshLayout;
        private final boolean local;

        Loaded(RefreshLayout refreshLayout, boolean local) {
            this.refreshLayout = refreshLayout;
            this.local = local;
        }

        @Override
        public void onSuccess(List<Message> messages) {
            for (Message m : messages) {
                mMessageViewModel.add(m);
            }
            List<UiMessage> rows = mMessageViewModel.getUiMessages();
            if (local && messages.size() < PAGE) {
                RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId,
                        rows.isEmpty() ? 0 : rows.get(0).getMessage().getSentTime(), PAGE, new Loaded(refreshLayout, false));
            } else {
                onError(null);
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            loadingOlder = false;
            refreshLayout.finishLoadMore();
        }
    }

    private boolean isMine(Message m) {
        return m != null && m.getConversationType() == conversationType && targetId != null
                && targetId.equals(m.getTargetId());
    }

    /** Adds (when new) or redraws the row of a message of this conversation. */
    private void show(Message m, boolean add) {
        if (!isMine(m) || mList == null) {
            return;
        }
        if (add) {
            int at = mMessageViewModel.add(m);
            if (at == mMessageViewModel.getUiMessages().size() - 1) {
                mList.scrollToPosition(at);
            }
        } else {
            mMessageViewModel.update(m);
        }
    }

    /** Rows drawn by the provider that claims each message's content. */
    static class MessageListAdapter extends BaseAdapter<UiMessage> {
        MessageListAdapter(List<UiMessage> data) {
            super(data);
        }

        @Override
        public int getItemViewType(int position) {
            return RongConfigCenter.conversationConfig().getProviderIndex(getItem(position).getMessage().getContent());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RongConfigCenter.conversationConfig().getMessageListProvider().get(viewType)
                    .onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RongConfigCenter.conversationConfig().getMessageListProvider().get(getItemViewType(position))
                    .bindViewHolder(holder, getItem(position), position, mDataList, null);
        }
    }
}
