/*
 * Immutable record of one conversation entry, with sender-side IDs, counters and optional message
 * text.
 */
package com.cyvatro.momo.bean.result

/**
 * The seven String fields default to null and may be omitted; toUserAge is typed Any, so callers
 * must check its runtime type.
 */
data class ContactList(
    val chatScene: Int,
    val conversationId: Int,
    val lastTime: String? = null,
    val payload: String? = null,
    val payloadText: String? = null,
    val msgType: String? = null,
    val toUserAge: Any,
    val toUserAvatar: String? = null,
    val toUserGender: Int,
    val toUserId: Int,
    val toUserName: String? = null,
    val toUserRongUid: String? = null,
    val unreadNumber: Int
)
