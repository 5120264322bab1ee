/*
 * Holds a flag for enabling content messages, their maximum text length and a
 * default_message_token value.
 */
package com.cyvatro.momo.bean.result

data class MessageConfig(
    val content_messages_enabled: Boolean,
    val content_messages_max_text_length: Int,
    val default_message_token: Int
)
