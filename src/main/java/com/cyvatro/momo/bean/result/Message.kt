/*
 * Holds one message's payload, send time and sender details; loading is the only var, so it can be
 * toggled after the message is built.
 */
package com.cyvatro.momo.bean.result

data class Message(
    val isOwner: Boolean,
    var loading: Boolean = false,
    val messageId: Int,
    val payload: String,
    val sendTime: String,
    val senderAvatar: String,
    val senderId: Int,
    val senderName: String,
    val senderType: Int
)
