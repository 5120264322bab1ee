/*
 * Holds one conversation's settings together with the details of the other user in it.
 */
package com.cyvatro.momo.bean.result

/**
 * Only conversationId, intimacy, toUserAge, toUserGender and toUserId must be passed; isUnlock
 * defaults to true, intimacyTotal to 0 and the rest to null.
 */
data class ChatRoom(
    val bgImageUrl: String? = null,
    val conversationId: Int,
    val desc: String? = null,
    val isUnlock: Boolean = true,
    val intimacy: Int,
    val intimacyTotal: Int = 0,
    val intimacyRule: IntimacyRule? = null,
    val avatar: String? = null,
    val toUserAge: Int,
    val toUserAvatar: String? = null,
    val toUserGender: Int,
    val toUserId: Int,
    val toUserName: String? = null,
    val firstMessage: String? = null,
    val chatCost: String? = null,
    val quickMessages: List<String>? = null
)
