package com.cyvatro.momo.bean.result

/**
 * 聊天历史记录
 */
data class MessageHistory(
    val code: Int,
    val data: List<Message>,
    val errCode: String,
    val message: String,
    val version: String
)
