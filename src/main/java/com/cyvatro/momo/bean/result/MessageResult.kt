package com.cyvatro.momo.bean.result

/**
 * 发送消息
 */
data class MessageResult(
    val code: Int,
    val data: MessageData,
    val success: Boolean,
    val message: String
)
