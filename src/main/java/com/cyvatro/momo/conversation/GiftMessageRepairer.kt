/*
 * Recovers gift rows whose content was left as UnknownMessage, rebuilding a GiftMessage from its
 * raw bytes and swapping it into the Message in place. repairCached loads the newest cached
 * messages asynchronously, applies a repair function to each one, then on the main thread
 * refreshes every changed row and reports whether any changed. PickupMessageRepairer reuses
 * repairCached and rawPayload with its own repair function, so changes here affect both message
 * kinds.
 */
package com.cyvatro.momo.conversation

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.rong.imkit.IMCenter
import io.rong.imlib.NativeClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UnknownMessage

/**
 * 礼物消息修复：Custom:Gift 载荷在 GiftMessage 注册前到达时会被解成 UnknownMessage，
 * 这里把原始载荷重新解码成 GiftMessage，让礼物行按礼物样式展示。
 */
object GiftMessageRepairer {
    private const val TAG = "GiftMsgRepair"
    /**
     * Only the newest 100 cached messages are checked, and older broken rows stay as they are.
     */
    private const val CACHE_SCAN_COUNT = 100
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Replaces an UnknownMessage Custom:Gift content with the decoded GiftMessage; true when changed. */
    fun repairMessageIfNeeded(message: Message?): Boolean {
        val msg = message ?: return false
        // Only content that failed to decode is touched, so a message that already holds a
        // GiftMessage is never decoded again.
        val unknown = msg.content as? UnknownMessage ?: return false
        if (msg.objectName != GiftMessage.OBJECT_NAME) return false
        val raw = rawPayload(msg, unknown) ?: return false
        val gift = GiftMessage(raw)
        // A payload that decodes to a non-positive giftId is rejected, so the message keeps its
        // unknown content and the method returns false.
        if (gift.giftId <= 0) return false
        // This mutates the shared Message, so every holder of this object sees the gift content
        // from now on.
        msg.content = gift
        Log.d(TAG, "repaired gift msgId=${msg.messageId} giftId=${gift.giftId}")
        return true
    }

    /**
     * Repairs the cached messages of a conversation and refreshes each repaired row. onDone runs on
     * the main thread with true when any message changed.
     */
    fun repairCachedGiftMessages(
        conversationType: Conversation.ConversationType,
        targetId: String,
        onDone: ((Boolean) -> Unit)? = null
    ) = repairCached(conversationType, targetId, ::repairMessageIfNeeded, onDone)

    /** Runs [repair] over the newest cached messages of a conversation and refreshes each changed row. */
    internal fun repairCached(
        conversationType: Conversation.ConversationType,
        targetId: String,
        repair: (Message) -> Boolean,
        onDone: ((Boolean) -> Unit)?
    ) {
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            targetId,
            -1,
            CACHE_SCAN_COUNT,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // The repair runs on the callback thread, and each message it changed is kept
                    // for the refresh. A null list counts as empty.
                    val repaired = messages.orEmpty().filter(repair)
                    mainHandler.post {
                        // Row refreshes and onDone touch the UI, so both run on the main thread.
                        repaired.forEach { IMCenter.getInstance().refreshMessage(it) }
                        onDone?.invoke(repaired.isNotEmpty())
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "load cached messages failed code=$errorCode")
                    // onDone still runs, with false, so a caller waiting on it always hears back.
                    mainHandler.post { onDone?.invoke(false) }
                }
            }
        )
    }

    /** The payload from the content itself, else the stored raw record of the message's uid. */
    internal fun rawPayload(message: Message, content: UnknownMessage): ByteArray? {
        // Sources are tried in order, and the first non-empty one wins: the content's own encode,
        // with exceptions ignored, then its rawJsonData, then the stored record.
        runCatching { content.encode() }.getOrNull()?.takeIf { it.isNotEmpty() }?.let { return it }
        content.rawJsonData?.takeIf { it.isNotEmpty() }?.let { return it }
        // Without a uid there is no stored record to look up, so the result is null.
        val uid = message.uId?.trim().orEmpty()
        if (uid.isEmpty()) return null
        // Any exception, a missing record or empty content gives null.
        return runCatching {
            NativeClient.getInstance().getMessageByUIds(arrayOf(uid))?.firstOrNull()?.content
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }
}
