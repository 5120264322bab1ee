// Stand-in for the IM SDK's ImageMessageItemProvider, written from the app's calls; see README
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class ImageMessageItemProvider extends BaseMessageItemProvider<ImageMessage> {
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.rc_image_message_item);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ImageMessage content,
                                             UiMessage uiMessage, int position, List<UiMessage> list,
                                             IViewProviderListener<UiMessage> listener) {
        MediaRows.bindThumb(holder.getView(R.id.rc_image), content.getThumbBase64(), content.getLocalUri());
    }

    @Override
    public boolean onItemClick(ViewHolder holder, ImageMessage content, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Hands the image to an outside viewer app through ACTION_VIEW, local URI first, whereas
        // the SDK opens its own in-app picture viewer.
        return MediaRows.open(holder.getContext(),
                content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri(), "image/*");
    }

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof ImageMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_image));
    }

    @Override
    public boolean showBubble() {
        return false;
    }
}
