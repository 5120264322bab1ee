// Stand-in for the IM SDK's BaseMessageItemProvider, written from the app's calls; see README
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;

/**
 * A provider for one content type. The row is R.layout.rc_message_item; the subclass's content
 * view goes into its rc_content. The row shows the sender's side (rc_left_portrait for received,
 * rc_right_portrait for sent), rc_progress while SENDING and rc_warning when FAILED.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> {
    private static final long TIME_GAP_MS = 3 * 60 * 1000;

    public abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    public abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content,
                                                      UiMessage uiMessage, int position, List<UiMessage> list,
                                                      IViewProviderListener<UiMessage> listener);

    public abstract boolean isMessageViewType(MessageContent content);

    public abstract boolean onItemClick(ViewHolder holder, T content, UiMessage uiMessage, int position,
                                        List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    public abstract Spannable getSummarySpannable(Context context, T content);

    public boolean showBubble() {
        return true;
    }

    /** A row of R.layout.rc_message_item with this provider's content view in its rc_content. */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_message_item, parent, false);
        ViewHolder rowHolder = new ViewHolder(parent.getContext(), row);
        ViewGroup container = rowHolder.getView(R.id.rc_content);
        ViewHolder contentHolder = onCreateMessageContentViewHolder(container, viewType);
        container.addView(contentHolder.itemView);
        row.setTag(R.id.rc_content, contentHolder);
        return rowHolder;
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        ViewHolder contentHolder = (ViewHolder) holder.itemView.getTag(R.id.rc_content);
        Message m = uiMessage.getMessage();
        boolean send = m.getMessageDirection() == Message.MessageDirection.SEND;
        show(holder, R.id.rc_left_portrait, !send);
        show(holder, R.id.rc_right_portrait, send);
        show(holder, R.id.rc_progress, send && m.getSentStatus() == Message.SentStatus.SENDING);
        show(holder, R.id.rc_warning, send && m.getSentStatus() == Message.SentStatus.FAILED);
        // This stub always hides the sender's name, the selection box and the read receipt, while
        // the SDK shows names in group chats, a selection box in multi-select mode and read
        // receipts where they are enabled.
        show(holder, R.id.rc_title, false);
        show(holder, R.id.rc_selected, false);
        show(holder, R.id.rc_read_receipt, false);
        boolean showTime = position == 0
                || m.getSentTime() - list.get(position - 1).getMessage().getSentTime() > TIME_GAP_MS;
        TextView time = holder.getView(R.id.rc_time);
        if (time != null) {
            time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            time.setText(DateFormat.format("MM-dd HH:mm", m.getSentTime()));
        }
        ImageView portrait = holder.getView(send ? R.id.rc_right_portrait : R.id.rc_left_portrait);
        if (portrait != null) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
            Uri uri = user == null ? null : user.getPortraitUri();
            // Only file and content portrait URIs are shown; a web URL gives the default portrait
            // here, while the SDK loads remote portraits through its image loader.
            if (uri != null && ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()))) {
                portrait.setImageURI(uri);
            } else {
                portrait.setImageResource(R.drawable.rc_default_portrait);
            }
        }
        View layout = holder.getView(R.id.rc_layout);
        if (layout instanceof LinearLayout) {
            ((LinearLayout) layout).setGravity(send ? Gravity.END : Gravity.START);
        }
        if (showBubble()) {
            contentHolder.itemView.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        }
        T content = (T) (m.getContent() != null ? m.getContent() : new UnknownMessage());
        bindMessageContentViewHolder(contentHolder, holder, content, uiMessage, position, list, listener);
        // Only the content view's click is wired here; the SDK also reacts to long presses,
        // portrait taps and taps on the failed-send warning through the listener.
        contentHolder.itemView.setOnClickListener(v ->
                onItemClick(contentHolder, content, uiMessage, holder.getBindingAdapterPosition(), list, listener));
    }

    private static void show(ViewHolder holder, int id, boolean visible) {
        View v = holder.getView(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The content view of a provider's own layout. */
    protected static ViewHolder inflate(ViewGroup parent, int layout) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /** Text color for the side of the message. */
    protected static int textColor(Context context, UiMessage uiMessage) {
        boolean send = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        return context.getResources().getColor(send ? R.color.rc_text_color_primary_inverse : R.color.rc_text_main_color,
                context.getTheme());
    }
}
