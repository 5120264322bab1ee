/*
 * Wraps a list of MessageContent, which sorts by create_time.
 */
package com.cyvatro.momo.bean.result

data class MessageData(
    val list: List<MessageContent>
)
