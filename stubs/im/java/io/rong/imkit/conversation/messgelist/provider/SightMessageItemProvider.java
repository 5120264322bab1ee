// Stand-in for the IM SDK's SightMessageItemProvider, written from the app's calls; see README
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

public class SightMessageItemProvider extends BaseMessageItemProvider<SightMessage> {
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.rc_sight_message_item);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SightMessage content,
                                             UiMessage uiMessage, int position, List<UiMessage> list,
                                             IViewProviderListener<UiMessage> listener) {
        MediaRows.bindThumb(holder.getView(R.id.rc_image), content.getThumbBase64(), null);
        int s = content.getDuration();
        holder.setText(R.id.rc_duration, String.format(Locale.US, "%d:%02d", s / 60, s % 60));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, SightMessage content, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Hands the video to an outside player app through ACTION_VIEW, local path first, whereas
        // the SDK plays sight messages in its own player screen.
        return MediaRows.open(holder.getContext(),
                content.getLocalPath() != null ? content.getLocalPath() : content.getMediaUrl(), "video/*");
    }

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof SightMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, SightMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_sight));
    }

    @Override
    public boolean showBubble() {
        return false;
    }
}
