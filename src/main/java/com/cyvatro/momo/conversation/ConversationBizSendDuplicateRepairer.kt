/*
 * Repairs are queued per conversation and per delay on one daemon thread. Each repair reads the
 * newest local messages, asks ConversationMessageDeduper which server copies are duplicates,
 * deletes those ids from the local store, and posts the ids to the listener on the main thread.
 * The scheduled set keeps several requests arriving close together from queueing the same run
 * twice.
 */
package com.cyvatro.momo.conversation

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.rong.imlib.NativeClient
import io.rong.imlib.model.Conversation
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 业务发送去重修复：服务端回包若已落进本地库（与本地乐观消息重复），延时扫描会话的本地记录，
 * 删除 ConversationMessageDeduper 判定为重复的服务端那条，并通知当前会话页从列表移除。
 */
object ConversationBizSendDuplicateRepairer {
    private const val TAG = "ConvBizDupRepair"
    /**
     * Only the newest 80 local messages are examined, so a duplicate older than that is never
     * found.
     */
    private const val SCAN_COUNT = 80
    /**
     * With the defaults, one request scans at 300 ms, 1.5 s and 4 s, which also catches a server
     * copy that arrives late.
     */
    private val DEFAULT_DELAYS_MS = longArrayOf(300L, 1500L, 4000L)

    /**
     * A single thread runs scans one at a time, so two deletions never overlap. Marking it daemon
     * means it does not keep the process alive.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "conv-dup-repair").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Runs already scheduled, by conversation and delay, so a burst of requests runs each once. */
    private val scheduled = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * Volatile, so a listener set on one thread is seen by the runnable that runs on the main
     * thread.
     */
    @Volatile
    private var onDuplicatesRemoved: ((IntArray) -> Unit)? = null

    /** Called on the main thread with the ids of the local duplicates just deleted; null clears it. */
    fun setOnDuplicatesRemoved(listener: ((IntArray) -> Unit)?) {
        onDuplicatesRemoved = listener
    }

    fun scheduleRepairWithRetries(
        conversationType: Conversation.ConversationType,
        targetId: String,
        delaysMs: LongArray = DEFAULT_DELAYS_MS
    ) {
        // A blank target is ignored. Trimming makes " 42" and "42" share the same keys.
        val tid = targetId.trim()
        if (tid.isEmpty()) return
        delaysMs.forEach { delay ->
            val key = "${conversationType.name}:$tid:$delay"
            // The key includes the delay. While PRIVATE:42:1500 is pending, a new request skips
            // only that delay and still queues its other delays.
            if (!scheduled.add(key)) return@forEach
            executor.schedule({
                // The key is removed before the scan, so a request arriving during the scan
                // schedules a fresh run.
                scheduled.remove(key)
                repairNow(conversationType, tid)
            }, delay, TimeUnit.MILLISECONDS)
        }
    }

    private fun repairNow(conversationType: Conversation.ConversationType, targetId: String) {
        val messages = runCatching {
            // Any exception from the native store is treated as an empty history, and the scan
            // ends.
            NativeClient.getInstance().getHistoryMessages(conversationType, targetId, "", "", -1L, SCAN_COUNT)
        }.getOrNull().orEmpty()
        if (messages.isEmpty()) return
        // Non-positive ids are dropped, so only positive message ids reach deleteMessages.
        val ids = ConversationMessageDeduper.collectDuplicateServerMessageIds(messages)
            .filter { it > 0 }
            .toIntArray()
        if (ids.isEmpty()) return
        Log.d(TAG, "delete local duplicates target=$targetId ids=${ids.joinToString()}")
        // onFailure is inline, so this return leaves repairNow. A failed delete therefore never
        // notifies the listener, and the rows stay on screen.
        runCatching { NativeClient.getInstance().deleteMessages(ids) }
            .onFailure { Log.w(TAG, "delete duplicates failed", it); return }
        // The listener is read when the post runs, so one cleared in the meantime gets nothing.
        mainHandler.post { onDuplicatesRemoved?.invoke(ids) }
    }
}
