// Stand-in for the IM SDK's VoiceMessageItemProvider, written from the app's calls; see README
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.VoiceMessage;

/** Voice rows, ordinary and high-quality: the side's icon and the duration; a tap plays or stops it. */
public class VoiceMessageItemProvider extends BaseMessageItemProvider<MessageContent> {
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.rc_voice_message_item);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content,
                                             UiMessage uiMessage, int position, List<UiMessage> list,
                                             IViewProviderListener<UiMessage> listener) {
        boolean send = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        holder.getView(R.id.rc_voice).setVisibility(send ? View.GONE : View.VISIBLE);
        holder.getView(R.id.rc_voice_send).setVisibility(send ? View.VISIBLE : View.GONE);
        TextView duration = holder.getView(R.id.rc_duration);
        duration.setText((content instanceof HQVoiceMessage ? ((HQVoiceMessage) content).getDuration()
                : ((VoiceMessage) content).getDuration()) + "\"");
        duration.setTextColor(textColor(holder.getContext(), uiMessage));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Uri uri = content instanceof VoiceMessage ? ((VoiceMessage) content).getUri() : null;
        if (content instanceof HQVoiceMessage) {
            HQVoiceMessage hq = (HQVoiceMessage) content;
            uri = hq.getLocalPath() != null ? hq.getLocalPath() : hq.getFileUrl() != null ? hq.getFileUrl() : hq.getMediaUrl();
        }
        // Plays through one shared MediaPlayer, and any tap while audio plays only stops it; the
        // SDK plays through its audio play manager, animates the voice icon and marks a received
        // message as listened.
        return MediaRows.play(holder.getContext(), uri);
    }

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof VoiceMessage || content instanceof HQVoiceMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }
}
