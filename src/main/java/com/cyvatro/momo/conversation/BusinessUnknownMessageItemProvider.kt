/*
 * Shows UnknownMessage content as a text bubble by recovering its text from the raw message
 * through ConversationBusinessMessageBridge. Binding records the object name, resolves text and
 * type, logs and falls back to the unknown label when nothing usable resolves, and strips the
 * marker from dashan-type text. Unlike a catch-all provider, it only claims UnknownMessage
 * content. Clicks pass through, and summaries always read as unknown.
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
import io.rong.imlib.model.UnknownMessage

class BusinessUnknownMessageItemProvider : BaseMessageItemProvider<UnknownMessage>() {
    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rc_text_message_item, parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: UnknownMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ) {
        // A missing message ends the bind before anything is written to rc_text.
        val rongMessage = uiMessage.message ?: return
        // The object name is noted for every message that reaches this point, whether or not its
        // text later resolves.
        ConversationBusinessMessageBridge.noteUnknownObjectName(rongMessage.objectName)
        val parsed = ConversationBusinessMessageBridge.resolveMessageText(rongMessage)
        val parsedType = ConversationBusinessMessageBridge.resolveMessageType(rongMessage)
        // Type 4 marks a "dashan" (greeting) message whose text carries a marker to strip
        val isDashanMessage = parsedType == ConversationBusinessMessageBridge.MSG_TYPE_DASHAN
        val displayText = when {
            // The blank check runs first, so stripDashanMarker is only called with non-blank text;
            // the position in the log source helps locate the row.
            parsed.isNullOrBlank() -> {
                ConversationBusinessMessageBridge.logRongMessageDetails(
                    message = rongMessage,
                    reason = "unknown_provider_unresolved",
                    source = "BusinessUnknownMessageItemProvider pos=$position",
                )
                holder.context.getString(io.rong.imkit.R.string.rc_message_unknown)
            }
            isDashanMessage -> ConversationBusinessMessageBridge.stripDashanMarker(parsed)
            else -> parsed
        }
        holder.setText(R.id.rc_text, displayText)
    }

    /**
     * Returning false leaves the click unhandled here.
     */
    override fun onItemClick(
        holder: ViewHolder,
        content: UnknownMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ): Boolean = false

    /**
     * Only UnknownMessage instances are matched, so known content types go to other providers.
     */
    override fun isMessageViewType(content: MessageContent): Boolean = content is UnknownMessage

    /**
     * The summary never resolves text, even for messages that display real text in the bubble.
     */
    override fun getSummarySpannable(context: Context, content: UnknownMessage): Spannable =
        SpannableString(context.getString(io.rong.imkit.R.string.rc_message_unknown))

    override fun showBubble(): Boolean = true
}
