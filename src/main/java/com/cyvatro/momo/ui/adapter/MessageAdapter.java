/*
 * Shows a chat conversation in a RecyclerView, one row per Message, using the layout's own-message
 * half or its remote half depending on isOwner(). Avatars come from two URLs that the host sets;
 * each setter rebinds every row. Remote payloads go through formatRemoteMessage, which strips '*'
 * and quote markers and then colours and bolds the text they enclosed. A remote message that is
 * still loading hides its text and shows three dots whose alpha pulses in a staggered loop. Each
 * holder owns its own animators, and they are cancelled on rebind and on recycle.
 */
package com.cyvatro.momo.ui.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.Message;
import com.cyvatro.momo.ui.activity.MessageActivity;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    /**
     * Avatar URL for remote rows, loaded into iv_remote on every bind of a non-owner message.
     */
    private String remoteUrl;

    /**
     * Avatar URL for the user's own rows, loaded into iv_self.
     */
    private String SelfUrl;


    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    private MessageActivity messageActivity;
    /**
     * Length of one full fade cycle of a dot, from dim to bright and back to dim.
     */
    private static final long DOT_ANIM_DURATION_MS = 1800L;
    /**
     * Start delay per dot index, so the dots begin at 0, 580 and 1160 ms and pulse one after
     * another.
     */
    private static final long DOT_ANIM_OFFSET_MS = 580L;
    private static final int ASTERISK_TEXT_COLOR = Color.parseColor("#FF6CED");
    private static final int QUOTE_TEXT_COLOR = Color.parseColor("#ffffff");

    public MessageActivity getMessageActivity() {
        return messageActivity;
    }

    public void setMessageActivity(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * Rebinds all rows so that rows already on screen pick up the new avatar.
     */
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
        notifyDataSetChanged();
    }

    public String getSelfUrl() {
        return SelfUrl;
    }

    public void setSelfUrl(String selfUrl) {
        SelfUrl = selfUrl;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the context in the inherited field, which the image loader uses when binding.
        context = parent.getContext();
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        final Message messageContent = data.get(position);
        // Each layout holds both halves, so each branch must set the visibility of both, because a
        // recycled holder may have shown the other kind of message.
        if (messageContent.isOwner()) {
            messageViewHolder.ll_remote.setVisibility(View.GONE);
            messageViewHolder.date.setVisibility(View.GONE);
            messageViewHolder.ll_self.setVisibility(View.VISIBLE);
            // Collapses blank lines. Replacement works on pairs that do not overlap, so "a\n\n\nb"
            // becomes "a\n\nb" rather than "a\nb".
            messageViewHolder.self_message.setText(messageContent.getPayload().replace("\n\n", "\n"));
            glideImageLoader.displayImage(context, getSelfUrl(), messageViewHolder.iv_self, false);
            // A holder that last showed a loading remote row may still be animating, so its dots
            // are stopped here.
            messageViewHolder.stopTypingDotsAnimation();
        } else {
            messageViewHolder.date.setVisibility(View.GONE);
            messageViewHolder.ll_remote.setVisibility(View.VISIBLE);
            messageViewHolder.ll_self.setVisibility(View.GONE);
            /*
             * 如果正在接受响应，则不展示文本，展示加载进度条
             */
            if (messageContent.getLoading()) {
                messageViewHolder.remote_message.setVisibility(View.GONE);
                messageViewHolder.typingContainer.setVisibility(View.VISIBLE);
                // Calling this again on a holder that is already animating does nothing, so
                // repeated binds of a loading row do not stack animators.
                messageViewHolder.startTypingDotsAnimation();
            } else {
                messageViewHolder.remote_message.setVisibility(View.VISIBLE);
                messageViewHolder.typingContainer.setVisibility(View.GONE);
                messageViewHolder.stopTypingDotsAnimation();
            }
            glideImageLoader.displayImage(context, getRemoteUrl(), messageViewHolder.iv_remote, false);
            // The text is set even while it is hidden behind the dots, so it shows up as soon as a
            // later bind clears the loading flag.
            messageViewHolder.remote_message.setText(formatRemoteMessage(messageContent.getPayload()));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Stops the infinite animators when a row leaves the screen; otherwise they keep running
        // on a detached holder.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).stopTypingDotsAnimation();
        }
        super.onViewRecycled(holder);
    }

    /**
     * 去掉星号和引号标记，并将标记内的文字着色加粗
     */
    private CharSequence formatRemoteMessage(String rawText) {
        // Null and empty input both give an empty string, so callers never get null back.
        if (rawText == null || rawText.isEmpty()) {
            return "";
        }

        // Marker characters are left out of plainText, so every range records offsets in the
        // stripped text, not in rawText. Example: "a*bc*d" gives "abcd" with the asterisk range
        // [1,3] over "bc".
        StringBuilder plainText = new StringBuilder();
        List<int[]> asteriskRanges = new ArrayList<>();
        List<int[]> quoteRanges = new ArrayList<>();
        // A value of -1 means no marker of that kind is open. Each kind keeps its own state, so
        // asterisk and quote ranges may overlap or nest.
        int asteriskStart = -1;
        int quoteStart = -1;
        int doubleQuoteStart = -1;
        int chineseQuoteStart = -1;

        for (int i = 0; i < rawText.length(); i++) {
            char currentChar = rawText.charAt(i);
            if (currentChar == '*') {
                if (asteriskStart == -1) {
                    asteriskStart = plainText.length();
                } else {
                    int end = plainText.length();
                    // An empty pair such as "**" adds no range. An opener that is never closed is
                    // dropped too, though its text stays in plainText without styling.
                    if (end > asteriskStart) {
                        asteriskRanges.add(new int[]{asteriskStart, end});
                    }
                    asteriskStart = -1;
                }
            } else if (currentChar == '\'' || currentChar == '"') {
                if (quoteStart == -1) {
                    quoteStart = plainText.length();
                } else {
                    int end = plainText.length();
                    if (end > quoteStart) {
                        quoteRanges.add(new int[]{quoteStart, end});
                    }
                    quoteStart = -1;
                }
            } else if (currentChar == '"') {
                if (doubleQuoteStart == -1) {
                    doubleQuoteStart = plainText.length();
                } else {
                    int end = plainText.length();
                    if (end > doubleQuoteStart) {
                        quoteRanges.add(new int[]{doubleQuoteStart, end});
                    }
                    doubleQuoteStart = -1;
                }
            } else if (currentChar == '“') {
                if (chineseQuoteStart == -1) {
                    chineseQuoteStart = plainText.length();
                } else {
                    int end = plainText.length();
                    if (end > chineseQuoteStart) {
                        quoteRanges.add(new int[]{chineseQuoteStart, end});
                    }
                    chineseQuoteStart = -1;
                }
            } else if (currentChar == '”') {
                if (chineseQuoteStart == -1) {
                    chineseQuoteStart = plainText.length();
                } else {
                    int end = plainText.length();
                    if (end > chineseQuoteStart) {
                        quoteRanges.add(new int[]{chineseQuoteStart, end});
                    }
                    chineseQuoteStart = -1;
                }
            } else {
                plainText.append(currentChar);
            }
        }

        SpannableString spannableString = new SpannableString(plainText.toString());
        // The asterisk spans are all added first and the quote spans after them, on the same
        // SpannableString. Every range gets both a colour span and a bold span.
        for (int[] range : asteriskRanges) {
            spannableString.setSpan(
                    new ForegroundColorSpan(ASTERISK_TEXT_COLOR),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int[] range : quoteRanges) {
            spannableString.setSpan(
                    new ForegroundColorSpan(QUOTE_TEXT_COLOR),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The animators currently running for this holder. An empty list means the dots are idle,
         * and startTypingDotsAnimation relies on that.
         */
        private final List<ObjectAnimator> typingAnimators = new ArrayList<>();
        private LinearLayout ll_remote;
        private ImageView iv_remote;
        private ImageView iv_self;
        private LinearLayout ll_self;
        private TextView self_message;
        private TextView remote_message;
        private TextView date;
        private LinearLayout typingContainer;
        private View dot1;
        private View dot2;
        private View dot3;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_remote = itemView.findViewById(R.id.ll_remote);
            iv_remote = itemView.findViewById(R.id.iv_remote);
            iv_self = itemView.findViewById(R.id.iv_self);
            ll_self = itemView.findViewById(R.id.ll_self);
            self_message = itemView.findViewById(R.id.self_message);
            remote_message = itemView.findViewById(R.id.remote_message);
            date = itemView.findViewById(R.id.date);
            typingContainer = itemView.findViewById(R.id.progress);
            dot1 = itemView.findViewById(R.id.dot_1);
            dot2 = itemView.findViewById(R.id.dot_2);
            dot3 = itemView.findViewById(R.id.dot_3);
        }

        private void startTypingDotsAnimation() {
            if (!typingAnimators.isEmpty()) {
                return;
            }
            // Dot i gets a start delay of 580·i ms. Start delay is applied only before the first
            // run and not between repeats, so the offset between dots holds for every cycle.
            View[] dots = new View[]{dot1, dot2, dot3};
            for (int i = 0; i < dots.length; i++) {
                View dot = dots[i];
                // Sets the starting alpha before the delay runs, so the dots that start later are
                // not drawn at full opacity while they wait.
                dot.setAlpha(0.25f);
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(dot, View.ALPHA, 0.25f, 1f, 0.25f);
                animator.setDuration(DOT_ANIM_DURATION_MS);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(DOT_ANIM_OFFSET_MS * i);
                animator.start();
                typingAnimators.add(animator);
            }
        }

        private void stopTypingDotsAnimation() {
            for (ObjectAnimator animator : typingAnimators) {
                animator.cancel();
            }
            // Clearing the list lets startTypingDotsAnimation build new animators on the next
            // loading bind. Resetting alpha undoes any partial fade left by the cancel.
            typingAnimators.clear();
            dot1.setAlpha(0.25f);
            dot2.setAlpha(0.25f);
            dot3.setAlpha(0.25f);
        }
    }
}
