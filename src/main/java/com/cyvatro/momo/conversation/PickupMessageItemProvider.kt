/*
 * Renders PickupMessage items in the RongCloud plain-text message layout, which is reused rather
 * than given a dedicated view. Both the message body and the conversation-list summary pass the
 * trimmed content through ConversationBusinessMessageBridge.stripDashanMarker. Only the summary
 * substitutes a fixed label when the stripped text is empty. Taps are left unhandled, and the item
 * is drawn inside a bubble.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyvatro.momo.R
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

/**
 * 撩她 / Dashan 卡片消息渲染（[PickupMessage]，objectName `Custom:Pickup`）。
 *
 * 以普通文本消息的布局展示：
 *  - 消息体与会话列表摘要均剥离 `[dashan]` 标记
 *  - 摘要文本为空时显示「[搭讪]」
 */
class PickupMessageItemProvider : BaseMessageItemProvider<PickupMessage>() {

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The library layout is used, so binding must target the rc_text view it contains.
        val v = inflater.inflate(R.layout.rc_text_message_item, parent, false)
        return ViewHolder(parent.context, v)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: PickupMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // An empty result is shown as an empty bubble. Only the summary falls back to a label.
        val displayText = ConversationBusinessMessageBridge.stripDashanMarker(content.displayText())
        holder.setText(R.id.rc_text, displayText)
    }

    override fun onItemClick(
        holder: ViewHolder,
        content: PickupMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean = false

    override fun isMessageViewType(content: MessageContent): Boolean =
        content is PickupMessage

    override fun getSummarySpannable(context: Context, content: PickupMessage): Spannable {
        val text = ConversationBusinessMessageBridge.stripDashanMarker(content.displayText())
        return SpannableString(text.ifEmpty { "[搭讪]" })
    }

    override fun showBubble(): Boolean = true
}
