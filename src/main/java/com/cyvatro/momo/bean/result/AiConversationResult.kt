/*
 * Describes one conversation by id, scene, last time, payload and unread count, plus the target
 * user's id, name, avatar, gender and age, which is typed Any.
 */
package com.cyvatro.momo.bean.result

data class AiConversationResult(
    val chatScene: Int,
    val conversationId: Int,
    val lastTime: String,
    val payload: String,
    val toUserAge: Any,
    val toUserAvatar: String,
    val toUserGender: Int,
    val toUserId: Int,
    val toUserName: String,
    val unreadNumber: Int
)
