package com.cyvatro.momo.conversation

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.rong.imkit.IMCenter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UnknownMessage

/**
 * 撩她卡片修复：Custom:Pickup 载荷被解成 UnknownMessage 时，重新解码成 PickupMessage。
 */
object PickupMessageRepairer {
    private const val TAG = "PickupMsgRepair"
    private const val CACHE_SCAN_COUNT = 100
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Replaces an UnknownMessage Custom:Pickup content with the decoded PickupMessage; true when changed. */
    fun repairMessageIfNeeded(message: Message?): Boolean {
        val msg = message ?: return false
        val unknown = msg.content as? UnknownMessage ?: return false
        if (msg.objectName != PickupMessage.OBJECT_NAME) return false
        val raw = GiftMessageRepairer.rawPayload(msg, unknown) ?: return false
        val pickup = PickupMessage(raw)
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
    ) {
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            targetId,
            -1,
            CACHE_SCAN_COUNT,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val repaired = messages.orEmpty().filter { repairMessageIfNeeded(it) }
                    mainHandler.post {
                        repaired.forEach { IMCenter.getInstance().refreshMessage(it) }
                        onDone?.invoke(repaired.isNotEmpty())
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "load cached messages failed code=$errorCode")
                    mainHandler.post { onDone?.invoke(false) }
                }
            }
        )
    }
}
