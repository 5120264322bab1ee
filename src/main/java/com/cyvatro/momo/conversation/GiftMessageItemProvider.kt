/*
 * Renders GiftMessage content in the conversation list. Each message shows as a bubble with the
 * gift icon, loaded through GlideImageLoader, and its summary line is built from the trimmed gift
 * name.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

/** 礼物消息：气泡展示礼物图标，会话摘要展示礼物名称。 */
class GiftMessageItemProvider : BaseMessageItemProvider<GiftMessage>() {

    private val imageLoader = GlideImageLoader()

    override fun isMessageViewType(content: MessageContent): Boolean = content is GiftMessage

    override fun getSummarySpannable(context: Context, content: GiftMessage): Spannable {
        val name = content.giftName?.trim() ?: ""
        // With the name "Rose", the summary reads "[礼物]Rose"; a null or blank name gives just
        // "[礼物]".
        val text = if (name.isEmpty()) "[礼物]" else "[礼物]$name"
        return SpannableString(text)
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.layout_conversation_gift_message, parent, false)
        return ViewHolder(parent.context, v)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: GiftMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val iconView = holder.getView<ImageView>(R.id.iv_gift_message_icon)
        val icon = content.giftIcon?.trim() ?: ""
        if (icon.isNotEmpty()) {
            imageLoader.displayImage(holder.context, icon, iconView, false)
        } else {
            // Clearing the image keeps a reused view holder from still showing an earlier
            // message's gift icon.
            iconView.setImageDrawable(null)
        }
    }

    /**
     * Returns false for every click, so no gift-specific action runs.
     */
    override fun onItemClick(
        holder: ViewHolder,
        content: GiftMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean = false

    override fun showBubble(): Boolean = true
}
