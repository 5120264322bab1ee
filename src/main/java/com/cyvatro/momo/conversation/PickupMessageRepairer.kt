/*
 * Works like the gift repair but for PickupMessage. It takes its raw bytes from
 * GiftMessageRepairer.rawPayload and loads, repairs and refreshes cached rows through
 * GiftMessageRepairer.repairCached, so a change to either of those also changes how pickup cards
 * are repaired.
 */
package com.cyvatro.momo.conversation

import android.util.Log
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UnknownMessage

/**
 * 撩她卡片修复：Custom:Pickup 载荷被解成 UnknownMessage 时，重新解码成 PickupMessage。
 */
object PickupMessageRepairer {
    private const val TAG = "PickupMsgRepair"

    /** Replaces an UnknownMessage Custom:Pickup content with the decoded PickupMessage; true when changed. */
    fun repairMessageIfNeeded(message: Message?): Boolean {
        val msg = message ?: return false
        val unknown = msg.content as? UnknownMessage ?: return false
        if (msg.objectName != PickupMessage.OBJECT_NAME) return false
        val raw = GiftMessageRepairer.rawPayload(msg, unknown) ?: return false
        val pickup = PickupMessage(raw)
        // A decode counts only when it yields display text or a positive pickupId. A payload with
        // neither keeps its unknown content, and the method returns false.
        if (pickup.displayText().isEmpty() && pickup.pickupId <= 0) return false
        msg.content = pickup
        Log.d(TAG, "repaired pickup msgId=${msg.messageId} pickupId=${pickup.pickupId}")
        return true
    }

    /**
     * Repairs the cached messages of a conversation and refreshes each repaired row. onDone runs on
     * the main thread with true when any message changed.
     */
    fun repairCachedPickupMessages(
        conversationType: Conversation.ConversationType,
        targetId: String,
        onDone: ((Boolean) -> Unit)? = null
    ) = GiftMessageRepairer.repairCached(conversationType, targetId, ::repairMessageIfNeeded, onDone)
}
