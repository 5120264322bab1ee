package com.cyvatro.momo.conversation

/**
 * 发送消息后的本地副作用提示。
 */
data class ConversationSendSideEffect(
    val intimacy: Int? = null,
    val pointsDelta: Int? = null,
    val messageType: Int? = null,
    val replySettleScore: Int? = null
)
