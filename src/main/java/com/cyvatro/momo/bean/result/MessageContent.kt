/*
 * Holds one message's content, role, scene and sender, with character_id, nickName and avater left
 * mutable. Comparable on create_time, so sorted() puts older messages first.
 */
package com.cyvatro.momo.bean.result

data class MessageContent(
    var character_id: Int,
    val content: String,
    val create_time: Long,
    val message_id: String,
    val message_scene: Int,
    val role: String,
    var nickName: String?,
    var avater: String?,
    val user_id: Int,
    val loading:Boolean
) : Comparable<MessageContent>{
    /**
     * Orders by create_time ascending: 5 vs 9 gives -1; equal times give 0.
     */
    override fun compareTo(other: MessageContent): Int {
        // Long.compareTo cannot overflow the way subtracting two large timestamps could.
        return this.create_time.compareTo(other.create_time)
    }
}
