/*
 * Renders any message content as a plain text bubble, using ConversationBusinessMessageBridge to
 * recover display text from the underlying message. Binding records the message's object name,
 * then resolves its text and type. When no usable text resolves, it logs the message details and
 * shows the generic unknown label. Text from dashan-type messages has its marker stripped first.
 * Because isMessageViewType accepts every content, this provider claims whatever it is asked
 * about. Clicks are not consumed, and list summaries always show the unknown label.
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

class BusinessFallbackMessageItemProvider : BaseMessageItemProvider<MessageContent>() {
    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflated layout must contain R.id.rc_text, the only view that bind writes to.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rc_text_message_item, parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: MessageContent,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ) {
        val rongMessage = uiMessage.message
        // Without a message there is nothing to hand the bridge, so the unknown label is shown
        // straight away.
        if (rongMessage == null) {
            holder.setText(R.id.rc_text, unknownLabel(holder.context))
            return
        }
        // The object name is recorded for every bound message, including ones whose text resolves.
        ConversationBusinessMessageBridge.noteUnknownObjectName(rongMessage.objectName)
        val parsed = ConversationBusinessMessageBridge.resolveMessageText(rongMessage)
        val parsedType = ConversationBusinessMessageBridge.resolveMessageType(rongMessage)
        // Type 4 marks a "dashan" (greeting) message whose text carries a marker to strip
        val isDashanMessage = parsedType == ConversationBusinessMessageBridge.MSG_TYPE_DASHAN
        val displayText = when {
            // Null, empty or whitespace-only text is checked before the dashan case, so a blank
            // dashan message shows the unknown label and stripDashanMarker only ever receives
            // non-blank text.
            parsed.isNullOrBlank() -> {
                ConversationBusinessMessageBridge.logRongMessageDetails(
                    message = rongMessage,
                    reason = "fallback_provider_unresolved",
                    source = "BusinessFallbackMessageItemProvider content=${content::class.java.simpleName} pos=$position",
                )
                unknownLabel(holder.context)
            }
            isDashanMessage -> ConversationBusinessMessageBridge.stripDashanMarker(parsed)
            else -> parsed
        }
        holder.setText(R.id.rc_text, displayText)
    }

    /**
     * Returning false leaves the click unhandled by this provider.
     */
    override fun onItemClick(
        holder: ViewHolder,
        content: MessageContent,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ): Boolean = false

    override fun isMessageViewType(content: MessageContent): Boolean = true

    /**
     * The summary ignores the content, so it reads as unknown even when the bubble shows resolved
     * text.
     */
    override fun getSummarySpannable(context: Context, content: MessageContent): Spannable =
        SpannableString(unknownLabel(context))

    override fun showBubble(): Boolean = true

    private fun unknownLabel(context: Context): String =
        context.getString(io.rong.imkit.R.string.rc_message_unknown)
}
