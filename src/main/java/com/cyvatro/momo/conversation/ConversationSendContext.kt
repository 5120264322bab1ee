/*
 * Holds the current conversation target and its numeric id in shared volatile fields. Switching
 * from one target to a different one clears the pending send queue, and the id is reset on every
 * switch, so isReady stays false until setConversationMeta stores a positive id.
 */
package com.cyvatro.momo.conversation

import java.util.concurrent.atomic.AtomicReference

/**
 * 当前会话的「发送就绪」元数据。
 */
object ConversationSendContext {

    @Volatile
    var targetId: String? = null
        private set
    @Volatile
    var conversationId: Int = 0
        private set

    /**
     * Tracks the previous target separately so that the swap and the comparison happen in one
     * atomic step.
     */
    private val activeTarget = AtomicReference<String?>(null)

    fun prepareForTarget(newTargetId: String?) {
        val prev = activeTarget.getAndSet(newTargetId)
        // Going from no target, or to the same target again, keeps the pending queue.
        if (prev != null && prev != newTargetId) {
            ConversationBusinessSendQueue.clearPending()
        }
        targetId = newTargetId
        conversationId = 0
    }

    /**
     * 记录当前会话的 [conversationId]。
     */
    fun setConversationMeta(conversationId: Int) {
        this.conversationId = conversationId
    }

    fun isReady(): Boolean = conversationId > 0 && !targetId.isNullOrBlank()

    fun clear() {
        // Resetting activeTarget means the next prepareForTarget will not clear the queue.
        activeTarget.set(null)
        targetId = null
        conversationId = 0
    }
}
