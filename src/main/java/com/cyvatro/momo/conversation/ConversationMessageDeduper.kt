/*
 * Pairs server copies of messages the user sent in the active conversation with the optimistic
 * local messages already on screen, so one message is not stored or shown twice. A local message
 * is registered as a pending placeholder when sent. When a server echo or an outgoing insert
 * arrives, absorbServerEcho looks for a match with the same target, content kind and sentTime
 * within the echo window: first a pending placeholder, then an already merged local, then recent
 * history. On a first match it moves the local from pending to the merged collections, copies
 * remote media URLs into it and marks it sent on the main thread. The shouldSuppress checks and
 * the duplicate-id collectors read this shared process-wide state, plus a set of seen uids, and
 * the size limits are kept by clearing collections outright.
 */
package com.cyvatro.momo.conversation

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.rong.imkit.IMCenter
import io.rong.imlib.NativeClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UnknownMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 单会话乐观消息去重。
 *
 * targetId 一致 + sentTime 在时间窗口内 + 内容类型一致 → 视为同一条消息，抑制服务端重复落库/上屏。
 */
object ConversationMessageDeduper {
    private const val TAG = "ConvMsgDeduper"
    /**
     * Once seenRongUids holds more than this many uids, trimSet empties it completely, so every
     * earlier uid stops counting as seen.
     */
    private const val MAX_TRACKED_UIDS = 8_000

    /** 占位与服务端回包允许的 sentTime 容差（约 2 分钟） */
    private const val ECHO_TIME_WINDOW_MS = 120_000L

    /** 占位最长存活，清理时移除超时的占位 */
    private const val PLACEHOLDER_MAX_AGE_MS = 120_000L

    /**
     * How many history messages loadRecentMessages reads for the last-resort echo match.
     */
    private const val LOCAL_SCAN_COUNT = 80
    /**
     * Lets applyLocalSentStatus run its status update on the main thread when called from another
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * registeredAt is wall-clock time; findLocalForServerEcho skips entries older than
     * ECHO_TIME_WINDOW_MS by this clock. contentKind is computed once at registration and is not
     * recomputed if the local content changes.
     */
    private data class PendingPlaceholder(
        val messageId: Int,
        val targetId: String,
        val registeredAt: Long,
        val contentKind: String,
        val localMessage: Message
    )

    /** 已确认与本地乐观消息为同一条，不应再落库/上屏新消息 */
    data class MergeResult(
        val merged: Boolean,
        val localMessage: Message? = null
    )

    /**
     * Uids already received or remembered; shouldSuppressReceived treats a failed add as a repeat
     * arrival.
     */
    private val seenRongUids = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Keyed by local messageId; an entry leaves when released, when absorbed by a server echo, or
     * when trimPlaceholders ages it out.
     */
    private val pendingByMessageId = ConcurrentHashMap<Int, PendingPlaceholder>()
    /**
     * Local ids merged at least once; a later echo matching one of these is suppressed without
     * merging again.
     */
    private val mergedLocalMessageIds = Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())
    /** 已合并的本地消息 id → 服务端 uid */
    private val mergedLocalToServerUid = ConcurrentHashMap<Int, String>()
    /** 已合并的本地消息快照，用于落库前判重 */
    private val mergedLocalMessages = ConcurrentHashMap<Int, Message>()

    /**
     * A message without a uid adds nothing.
     */
    fun rememberLocal(message: Message?) {
        rememberRongUid(rongUid(message))
    }

    /**
     * Blank uids are ignored; each add may trigger a full clear through trimSet.
     */
    fun rememberRongUid(uid: String?) {
        val normalized = uid?.trim().orEmpty()
        if (normalized.isEmpty()) return
        seenRongUids.add(normalized)
        trimSet(seenRongUids, MAX_TRACKED_UIDS)
    }

    /** 登记本地乐观消息占位，等待服务端回包配对 */
    fun registerPendingPlaceholder(message: Message?) {
        val msg = message ?: return
        // Unsaved messages (id zero or less) and messages without a target are not registered, so
        // they can only be matched later through the history scan.
        if (msg.messageId <= 0) return
        val targetId = msg.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) return
        val kind = contentKind(msg.content)
        // Registering an id again replaces the entry and restarts its age from now.
        pendingByMessageId[msg.messageId] = PendingPlaceholder(
            messageId = msg.messageId,
            targetId = targetId,
            registeredAt = System.currentTimeMillis(),
            contentKind = kind,
            localMessage = msg
        )
        // trimPlaceholders only prunes once more than 500 placeholders are held.
        trimPlaceholders()
        Log.d(TAG, "register placeholder msgId=${msg.messageId} kind=$kind")
    }

    /**
     * After removal, this id can no longer match through the pending path, though the history scan
     * may still match it by time and status.
     */
    fun releasePendingPlaceholder(messageId: Int) {
        if (messageId <= 0) return
        pendingByMessageId.remove(messageId)
        Log.d(TAG, "release placeholder msgId=$messageId")
    }

    /**
     * 已与乐观消息合并过，但本地库/适配器里仍可能残留的重复服务端记录。
     */
    fun collectKnownServerDuplicateIds(messages: List<Message> = emptyList()): List<Int> {
        // With no merged pair recorded, there is nothing to look for.
        if (mergedLocalToServerUid.isEmpty()) return emptyList()
        val ids = LinkedHashSet<Int>()
        // For each pair, a server copy is a SEND message carrying the server uid under a different
        // id than the local message.
        for ((localId, serverUid) in mergedLocalToServerUid) {
            val uid = serverUid.trim()
            if (uid.isEmpty()) continue
            val fromHistory = messages.filter { msg ->
                msg.messageId > 0 &&
                    msg.messageId != localId &&
                    msg.messageDirection == Message.MessageDirection.SEND &&
                    rongUid(msg) == uid
            }
            // The given list takes priority; the store is asked by uid only when the list holds no
            // copy, so the empty default always falls back to the store.
            if (fromHistory.isNotEmpty()) {
                fromHistory.forEach { ids.add(it.messageId) }
                continue
            }
            // Store failures are swallowed and count as no copy.
            val serverMsg = runCatching { NativeClient.getInstance().getMessageByUid(uid) }.getOrNull()
            if (serverMsg != null && serverMsg.messageId > 0 && serverMsg.messageId != localId) {
                ids.add(serverMsg.messageId)
            }
        }
        // The LinkedHashSet keeps first-found order and drops an id reported twice.
        return ids.toList()
    }

    /**
     * Renders each pair as localId->uid, for example 12->abc, joined with commas.
     */
    fun mergedMappingDebug(): String =
        mergedLocalToServerUid.entries.joinToString { "${it.key}->${it.value}" }

    fun isMergedLocalMessage(messageId: Int): Boolean =
        mergedLocalMessageIds.contains(messageId)

    /**
     * Returns a copy, so later merges do not show up in it.
     */
    fun snapshotMergedMappings(): Map<Int, String> =
        mergedLocalToServerUid.toMap()

    /**
     * 已记录的服务端重复 id + 按内容类型判定的重复 id。
     */
    fun collectDuplicateServerMessageIds(messages: List<Message>): List<Int> {
        // Known duplicates come first, then content-based ones; the set removes any overlap.
        val ids = LinkedHashSet<Int>()
        ids.addAll(collectKnownServerDuplicateIds(messages))
        ids.addAll(collectContentDuplicateServerIds(messages))
        return ids.toList()
    }

    /**
     * 同 content 类型下，若存在带 UID 的服务端消息，且另一条无 UID（已占位追踪）→ 删带 UID 的服务端那条（留本地占位）。
     */
    private fun collectContentDuplicateServerIds(messages: List<Message>): List<Int> {
        // Only outgoing messages with a non-empty kind take part; an empty kind means the message
        // has no content.
        val outgoing = messages.filter { msg ->
            msg.messageDirection == Message.MessageDirection.SEND && contentKind(msg).isNotEmpty()
        }
        // A pair needs one server copy and one local message, so fewer than two outgoing messages
        // cannot produce one.
        if (outgoing.size < 2) return emptyList()

        val serverCopies = outgoing.filter { rongUid(it).isNotEmpty() }
        // Locals are uid-less messages that are still pending or already merged; other uid-less
        // messages are never paired.
        val trackedLocals = outgoing.filter { rongUid(it).isEmpty() && isTrackedLocalPlaceholder(it.messageId) }
        if (serverCopies.isEmpty() || trackedLocals.isEmpty()) return emptyList()

        val toDelete = LinkedHashSet<Int>()
        val pairedLocals = HashSet<Int>()
        // Each server copy pairs with the closest unpaired local of the same kind within the
        // window, and each local is used once. Example: locals at 1000 and 5000 ms and a server
        // copy at 4000 ms give distances 3000 and 1000, so the 5000 local is kept and the server
        // id is queued for deletion.
        for (server in serverCopies) {
            val kind = contentKind(server)
            val best = trackedLocals
                .filter { contentKind(it) == kind && it.messageId !in pairedLocals }
                .filter { abs(it.sentTime - server.sentTime) <= ECHO_TIME_WINDOW_MS }
                .minByOrNull { abs(it.sentTime - server.sentTime) }
                ?: continue
            if (server.messageId != best.messageId) {
                pairedLocals.add(best.messageId)
                toDelete.add(server.messageId)
            }
        }
        return toDelete.toList()
    }

    private fun isTrackedLocalPlaceholder(messageId: Int): Boolean {
        return isMergedLocalMessage(messageId) || pendingByMessageId.containsKey(messageId)
    }

    // 是否为已与乐观消息合并过的服务端 uid
    fun isKnownMergedServerUid(uid: String?): Boolean {
        // Scans every merged uid linearly; blank input is never reported as merged.
        val normalized = uid?.trim().orEmpty()
        if (normalized.isEmpty()) return false
        return mergedLocalToServerUid.values.any { it == normalized }
    }

    /**
     * Same decision as shouldSuppressDuplicateServerMessage, exposed for the check before the
     * store write.
     */
    fun shouldSuppressBeforeDb(message: Message): Boolean =
        shouldSuppressDuplicateServerMessage(message)

    /**
     * 服务端发言回包重复判定：
     * - 当前会话下，已 merge 的 uid 再收 → 抑制
     * - 当前发送会话中，能吸收进本地乐观消息或已有匹配的已合并消息 → 抑制
     */
    fun shouldSuppressDuplicateServerMessage(message: Message): Boolean {
        // Only sent messages with a target and a server uid qualify; received messages and
        // uid-less local copies always pass.
        if (message.messageDirection != Message.MessageDirection.SEND) return false
        val tid = message.targetId?.trim().orEmpty()
        if (tid.isEmpty()) return false
        val uid = rongUid(message)
        if (uid.isEmpty()) return false

        // An already merged uid is suppressed only while its conversation is the active one.
        if (isKnownMergedServerUid(uid)) {
            val active = ConversationSendContext.targetId?.trim().orEmpty()
            if (active.isNotEmpty() && active == tid) return true
        }

        // Here the active targetId is compared without trimming and the send context must report
        // ready.
        if (ConversationSendContext.isReady() && ConversationSendContext.targetId == tid) {
            // This call can merge the message into a local one as a side effect, so the check also
            // changes state.
            if (shouldSuppressServerEcho(message)) return true
            // 本地已有一条内容匹配的已合并乐观消息，则抑制服务端这条重复落库/上屏。
            if (hasMergedLocalForInsert(tid, message.content, message.sentTime, message.objectName)) return true
        }
        return false
    }

    /**
     * 服务端回包用 targetId + contentKind + sentTime 与本地占位配对。
     */
    fun shouldSuppressServerEcho(message: Message): Boolean {
        if (message.messageDirection != Message.MessageDirection.SEND) return false
        if (!matchesActiveTarget(message.targetId)) return false
        // A missing status counts as SENT, so the SENDING refusal in absorbServerEcho does not
        // apply to it.
        val sentStatus = message.sentStatus ?: Message.SentStatus.SENT
        val merged = absorbServerEcho(
            targetId = message.targetId,
            sentStatus = sentStatus,
            content = message.content,
            serverUid = rongUid(message),
            sentTime = message.sentTime,
            objectName = message.objectName
        )
        return merged != null
    }

    private fun absorbServerEcho(
        targetId: String?,
        sentStatus: Message.SentStatus?,
        content: MessageContent?,
        serverUid: String?,
        sentTime: Long,
        objectName: String? = null
    ): Message? {
        if (!matchesActiveTarget(targetId)) return null
        // A message still SENDING is not treated as an echo.
        if (sentStatus == Message.SentStatus.SENDING) return null

        val tid = targetId.orEmpty()
        val local = findLocalForServerEcho(tid, content, sentTime, objectName, serverUid)
        if (local == null) {
            Log.w(
                TAG,
                "no local for server echo target=$tid kind=${contentKind(content, objectName, serverUid)} sentTime=$sentTime pending=${pendingByMessageId.size}"
            )
            return null
        }

        // 本地已带同一 uid：不是服务端二次回包
        if (!serverUid.isNullOrEmpty() && serverUid == rongUid(local)) {
            return null
        }
        // The kind is checked again using the server object name and uid, whichever path found the
        // local.
        if (!contentMatches(local.content, content, objectName, serverUid)) return null

        // 已合并过同一条本地消息：记下新 uid，抑制本次服务端插入
        if (mergedLocalMessageIds.contains(local.messageId)) {
            serverUid?.let { rememberRongUid(it) }
            return local
        }

        // On a first merge the local moves from pending to merged, and a snapshot is kept for
        // findBestMergedLocalForInsert.
        pendingByMessageId.remove(local.messageId)
        mergedLocalMessageIds.add(local.messageId)
        mergedLocalMessages[local.messageId] = local
        // Without a server uid (the outgoing-insert path passes null), no pair is stored, so
        // collectKnownServerDuplicateIds cannot find copies for this local.
        serverUid?.let {
            rememberRongUid(it)
            mergedLocalToServerUid[local.messageId] = it
        }
        syncServerContentIntoLocal(local, content)
        // The status update is posted to the main thread when needed; the repair below uses the
        // local's conversation type, or PRIVATE when it is missing.
        applyLocalSentStatus(local)
        // 延迟重试修复本会话的重复记录
        ConversationBizSendDuplicateRepairer.scheduleRepairWithRetries(
            local.conversationType ?: Conversation.ConversationType.PRIVATE,
            local.targetId ?: "",
            longArrayOf(500L, 2000L)
        )
        Log.d(
            TAG,
            "absorb server echo into local msgId=${local.messageId} kind=${contentKind(content, objectName, serverUid)} serverUid=$serverUid"
        )
        return local
    }

    /**
     * Same pairing as shouldSuppressServerEcho but without the direction check, and it returns the
     * absorbed local message instead of a flag.
     */
    fun tryMergeServerEcho(
        targetId: String?,
        sentStatus: Message.SentStatus?,
        content: MessageContent?,
        serverUid: String?,
        sentTime: Long,
        objectName: String? = null
    ): MergeResult {
        val local = absorbServerEcho(targetId, sentStatus, content, serverUid, sentTime, objectName)
            ?: return MergeResult(merged = false, localMessage = null)
        return MergeResult(merged = true, localMessage = local)
    }

    /** 判断收到的消息是否为重复，需抑制 */
    fun shouldSuppressReceived(message: Message): Boolean {
        // Checks run in order: known merged uid, echo pairing, seen set, local store. Messages
        // outside the active conversation are never suppressed.
        if (!matchesActiveTarget(message.targetId)) return false
        val uid = rongUid(message)
        if (uid.isNotEmpty() && isKnownMergedServerUid(uid)) {
            Log.d(TAG, "suppress received known merged uid=$uid")
            return true
        }
        if (shouldSuppressServerEcho(message)) return true
        if (uid.isEmpty()) return false
        // On first sight the uid is recorded, so the next arrival with it is suppressed.
        if (!seenRongUids.add(uid)) {
            Log.d(TAG, "suppress received duplicate rongUid=$uid (seen)")
            return true
        }
        // A uid new to the set but already stored, as after seenRongUids was cleared, is still
        // suppressed.
        if (rongUidExistsInLocalDb(uid)) {
            Log.d(TAG, "suppress received duplicate rongUid=$uid (db)")
            return true
        }
        return false
    }

    /** 发送方消息落库前判断是否抑制：已有匹配的已合并消息，或能吸收进本地占位消息 */
    fun shouldSuppressOutgoingInsert(
        targetId: String?,
        sentStatus: Message.SentStatus?,
        content: MessageContent?,
        sentTime: Long
    ): Boolean {
        if (!matchesActiveTarget(targetId)) return false
        if (sentStatus == Message.SentStatus.SENDING) return false
        // No object name is passed here, so an UnknownMessage is not read as a gift on this path.
        if (hasMergedLocalForInsert(targetId, content, sentTime)) {
            Log.d(TAG, "suppress outgoing insert (merged local) target=$targetId kind=${contentKind(content)}")
            return true
        }
        // No server uid is known here, so a merge on this path records no uid pair.
        return absorbServerEcho(targetId, sentStatus, content, null, sentTime) != null
    }

    /** 已有合并过的乐观消息，且 targetId/内容/sentTime 与本次插入一致 → 新插入是同一条的重复，抑制 */
    private fun hasMergedLocalForInsert(
        targetId: String?,
        content: MessageContent?,
        sentTime: Long,
        objectName: String? = null
    ): Boolean =
        findBestMergedLocalForInsert(targetId, content, sentTime, objectName) != null

    /** 从已合并的乐观消息中找 targetId/内容一致、sentTime 最接近的一条 */
    private fun findBestMergedLocalForInsert(
        targetId: String?,
        content: MessageContent?,
        sentTime: Long,
        objectName: String? = null
    ): Message? {
        val tid = targetId?.trim().orEmpty()
        if (tid.isEmpty()) return null
        val kind = contentKind(content, objectName)
        if (kind.isEmpty()) return null
        // Picks the merged local with the same target and kind that is closest in sentTime within
        // the window. Example: merged locals at 10_000 and 200_000 ms and an insert at 150_000
        // give distances 140_000 (outside the window) and 50_000, so the second is chosen.
        return mergedLocalMessages.values
            .asSequence()
            .filter { local ->
                local.targetId?.trim() == tid &&
                    contentKind(local) == kind &&
                    abs(local.sentTime - sentTime) <= ECHO_TIME_WINDOW_MS
            }
            .minByOrNull { local -> abs(local.sentTime - sentTime) }
    }

    private fun findLocalForServerEcho(
        targetId: String?,
        content: MessageContent?,
        sentTime: Long,
        objectName: String? = null,
        serverUid: String? = null
    ): Message? {
        val kind = contentKind(content, objectName, serverUid)
        if (kind.isEmpty()) return null

        val now = System.currentTimeMillis()
        // Among fresh pending entries with this target and kind, the most recently registered
        // wins. Its cached message is used, or reloaded by id if the cache no longer has the same
        // id.
        val fromPending = pendingByMessageId.values
            .asSequence()
            .filter { it.targetId == targetId && it.contentKind == kind }
            .filter { now - it.registeredAt <= ECHO_TIME_WINDOW_MS }
            .sortedByDescending { it.registeredAt }
            .mapNotNull { pending ->
                val cached = pending.localMessage.takeIf { it.messageId == pending.messageId }
                cached ?: loadMessageByIdBlocking(pending.messageId)
            }
            .firstOrNull()
        if (fromPending != null) return fromPending

        // 再从已合并的本地消息中找内容匹配的发送方消息
        for (localId in mergedLocalMessageIds) {
            // Each merged id is tried from the snapshot and then reloaded from the store, checking
            // direction, target, window and kind. Set order is unspecified, so the first match is
            // returned, not the closest.
            mergedLocalMessages[localId]
                ?.takeIf { it.messageDirection == Message.MessageDirection.SEND && it.targetId?.trim() == targetId?.trim() && abs(it.sentTime - sentTime) <= ECHO_TIME_WINDOW_MS && contentMatches(it.content, content, objectName, serverUid) }
                ?.let { return it }

            loadMessageByIdBlocking(localId)
                ?.takeIf { it.messageDirection == Message.MessageDirection.SEND && it.targetId?.trim() == targetId?.trim() && abs(it.sentTime - sentTime) <= ECHO_TIME_WINDOW_MS && contentMatches(it.content, content, objectName, serverUid) }
                ?.let { return it }
        }

        // History is searched in reverse of the order the store returns it. A pending local
        // matches at any time. Any other local needs both the echo time and now within 2 minutes
        // of its sentTime, and it must be merged or have status SENDING or SENT.
        return loadRecentMessages(targetId)
            .asReversed()
            .firstOrNull { local ->
                val isPendingLocal = pendingByMessageId.containsKey(local.messageId)
                local.messageDirection == Message.MessageDirection.SEND &&
                    contentMatches(local.content, content, objectName, serverUid) &&
                    (isPendingLocal || (
                        abs(local.sentTime - sentTime) <= ECHO_TIME_WINDOW_MS &&
                            abs(now - local.sentTime) <= ECHO_TIME_WINDOW_MS
                        )) &&
                    (
                        isPendingLocal ||
                            mergedLocalMessageIds.contains(local.messageId) ||
                            local.sentStatus == Message.SentStatus.SENDING ||
                            local.sentStatus == Message.SentStatus.SENT
                        )
            }
    }

    /**
     * A null on either side never matches; the server kind is computed with its object name and
     * uid.
     */
    private fun contentMatches(
        local: MessageContent?,
        server: MessageContent?,
        serverObjectName: String? = null,
        serverUid: String? = null
    ): Boolean {
        if (local == null || server == null) return false
        return contentKind(local) == contentKind(server, serverObjectName, serverUid)
    }

    fun contentKind(message: Message): String =
        contentKind(message.content, message.objectName, rongUid(message))

    private fun loadMessageById(targetId: String?, messageId: Int): Message? {
        val direct = loadMessageByIdBlocking(messageId)
        if (direct != null) return direct
        if (messageId <= 0) return null
        return loadRecentMessages(targetId).firstOrNull { it.messageId == messageId }
    }

    /**
     * Waits up to 800 ms for the asynchronous client lookup. On the main thread it returns null at
     * once, and an error, timeout or interrupt also yields null.
     */
    private fun loadMessageByIdBlocking(messageId: Int): Message? {
        if (messageId <= 0) return null
        if (Looper.myLooper() == Looper.getMainLooper()) return null
        val latch = CountDownLatch(1)
        var result: Message? = null
        RongIMClient.getInstance().getMessage(
            messageId,
            object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                    result = message
                    latch.countDown()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    latch.countDown()
                }
            }
        )
        runCatching { latch.await(800, TimeUnit.MILLISECONDS) }
        return result
    }

    /** 服务端回包带 http 地址时，写入本地 message.content */
    private fun syncServerContentIntoLocal(local: Message, serverContent: MessageContent?) {
        // Only http(s) addresses are copied; a local file path leaves the local content as it is.
        if (serverContent == null) return
        when (val localContent = local.content) {
            is ImageMessage -> {
                val server = serverContent as? ImageMessage ?: return
                // Images take remoteUri first and fall back to mediaUrl.
                val remote = server.remoteUri?.toString()?.trim().orEmpty()
                    .ifBlank { server.mediaUrl?.toString()?.trim().orEmpty() }
                if (!remote.startsWith("http", ignoreCase = true)) return
                runCatching {
                    val uri = Uri.parse(remote)
                    localContent.remoteUri = uri
                    localContent.mediaUrl = uri
                    local.content = localContent
                }
            }
            is SightMessage -> {
                val server = serverContent as? SightMessage ?: return
                val remote = server.mediaUrl?.toString()?.trim().orEmpty()
                if (!remote.startsWith("http", ignoreCase = true)) return
                runCatching {
                    localContent.mediaUrl = Uri.parse(remote)
                    local.content = localContent
                }
            }
            is HQVoiceMessage -> {
                val server = serverContent as? HQVoiceMessage ?: return
                // HQ voice takes fileUrl first and falls back to mediaUrl; any other class
                // mismatch returns without change.
                val remote = server.fileUrl?.toString()?.trim().orEmpty()
                    .ifBlank { server.mediaUrl?.toString()?.trim().orEmpty() }
                if (!remote.startsWith("http", ignoreCase = true)) return
                runCatching {
                    val uri = Uri.parse(remote)
                    localContent.fileUrl = uri
                    localContent.mediaUrl = uri
                    local.content = localContent
                }
            }
            is io.rong.message.VoiceMessage -> {
                val server = serverContent as? io.rong.message.VoiceMessage ?: return
                val remote = server.uri?.toString()?.trim().orEmpty()
                if (!remote.startsWith("http", ignoreCase = true)) return
                runCatching {
                    localContent.uri = Uri.parse(remote)
                    local.content = localContent
                }
            }
        }
    }

    /** 合并后把本地消息置为已发送，并在主线程刷新显示 */
    private fun applyLocalSentStatus(local: Message) {
        // Marks SENT in memory, persists it through IMCenter, then refreshes the shown message
        // whether the write succeeded or failed.
        val applyStatus = {
            local.sentStatus = Message.SentStatus.SENT
            IMCenter.getInstance().setMessageSentStatus(
                local,
                object : RongIMClient.ResultCallback<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        IMCenter.getInstance().refreshMessage(local)
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        IMCenter.getInstance().refreshMessage(local)
                    }
                }
            )
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyStatus()
        } else {
            mainHandler.post { applyStatus() }
        }
    }

    /** 礼物消息将 giftId 编进 kind，避免不同礼物互相误判。 */
    private fun contentKind(
        content: MessageContent?,
        objectName: String? = null,
        uid: String? = null
    ): String {
        val giftId = giftIdFromContent(content, objectName, uid)
        if (giftId != null) return "gift:$giftId"
        // Text keys include the trimmed body, for example " hi " becomes "text:hi", so different
        // texts never pair. Media pairs by type alone, both voice classes share "voice", and a
        // gift with id 7 gives "gift:7".
        return when (content) {
            is TextMessage -> "text:${content.content?.trim().orEmpty()}"
            is ImageMessage -> "image"
            is SightMessage -> "sight"
            is HQVoiceMessage -> "voice"
            is io.rong.message.VoiceMessage -> "voice"
            null -> ""
            else -> content::class.java.simpleName ?: ""
        }
    }

    /** 优先从 GiftMessage → Unknown(Custom:Gift) 载荷解析 giftId，再兜底按 uid 读库原始内容。 */
    private fun giftIdFromContent(
        content: MessageContent?,
        objectName: String? = null,
        uid: String? = null
    ): Int? {
        // A GiftMessage with giftId zero or less yields null and falls through to the class-name
        // kind.
        if (content is GiftMessage) {
            return content.giftId?.takeIf { it > 0 }
        }
        // Unknown content counts as a gift only under the gift object name.
        if (content is UnknownMessage) {
            if (objectName != GiftMessage.OBJECT_NAME) return null
            return parseGiftIdFromUnknown(content, uid)
        }
        // Other content carrying the gift object name is parsed from the raw stored bytes found by
        // uid.
        if (objectName == GiftMessage.OBJECT_NAME) {
            return parseGiftIdFromRawBytes(readRawBytesByUid(uid))
        }
        return null
    }

    /**
     * Tries the encoded bytes, then the raw JSON, then the stored copy, stopping at the first
     * positive giftId.
     */
    private fun parseGiftIdFromUnknown(content: UnknownMessage, uid: String? = null): Int? {
        parseGiftIdFromRawBytes(content.encode())?.let { return it }
        parseGiftIdFromRawBytes(content.rawJsonData)?.let { return it }
        // 最后按 uid 从本地库读取原始内容再解析
        return parseGiftIdFromRawBytes(readRawBytesByUid(uid))
    }

    /**
     * Decodes UTF-8 JSON and reads the top-level giftId; missing, non-positive or malformed data
     * yields null.
     */
    private fun parseGiftIdFromRawBytes(data: ByteArray?): Int? {
        if (data == null || data.isEmpty()) return null
        val raw = runCatching { String(data, Charsets.UTF_8) }.getOrNull() ?: return null
        val giftId = runCatching {
            JSONObject(raw).optInt("giftId", 0).takeIf { it > 0 }
        }.getOrNull()
        return giftId
    }

    /**
     * Returns the raw content of the first stored message with this uid, or null for a blank uid,
     * no match, empty bytes or a failure.
     */
    private fun readRawBytesByUid(uid: String?): ByteArray? {
        val normalized = uid?.trim().orEmpty()
        if (normalized.isEmpty()) return null
        return runCatching {
            val messages = NativeClient.getInstance().getMessageByUIds(arrayOf(normalized))
            val raw = messages?.firstOrNull()?.content
            if (raw == null || raw.isEmpty()) null else raw
        }.getOrNull()
    }

    /**
     * Any failure counts as not stored.
     */
    private fun rongUidExistsInLocalDb(uid: String): Boolean =
        runCatching {
            val messages = NativeClient.getInstance().getMessageByUIds(arrayOf(uid))
            messages != null && messages.isNotEmpty()
        }.getOrDefault(false)

    /**
     * Always reads the PRIVATE conversation with this target, at most LOCAL_SCAN_COUNT messages; a
     * failure gives an empty list.
     */
    private fun loadRecentMessages(targetId: String?): List<Message> =
        runCatching {
            NativeClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId,
                "",
                "",
                -1L,
                LOCAL_SCAN_COUNT
            ).orEmpty()
        }.getOrDefault(emptyList())

    private fun rongUid(message: Message?): String {
        if (message == null) return ""
        val direct = message.uId?.trim().orEmpty()
        if (direct.isNotBlank()) return direct
        return runCatching { message.uId?.trim().orEmpty() }.getOrDefault("")
    }

    /**
     * Both sides are trimmed; with no active target nothing matches, which turns off every
     * suppression check that uses this.
     */
    private fun matchesActiveTarget(targetId: String?): Boolean {
        val tid = targetId?.trim().orEmpty()
        if (tid.isEmpty()) return false
        val active = ConversationSendContext.targetId?.trim().orEmpty()
        return active.isNotEmpty() && active == tid
    }

    /**
     * Clears the whole set once it exceeds maxSize, instead of evicting old entries.
     */
    private fun <T> trimSet(set: MutableSet<T>, maxSize: Int) {
        if (set.size > maxSize) {
            set.clear()
        }
    }

    private fun trimPlaceholders() {
        // Nothing is pruned until more than 500 placeholders are held; the merged collections are
        // cleared only from here, each once it holds more than 500 entries.
        if (pendingByMessageId.size <= 500) return
        val cutoff = System.currentTimeMillis() - PLACEHOLDER_MAX_AGE_MS
        // Drops placeholders registered more than 2 minutes ago.
        pendingByMessageId.entries.removeIf { it.value.registeredAt < cutoff }
        if (mergedLocalMessageIds.size > 500) {
            mergedLocalMessageIds.clear()
        }
        if (mergedLocalToServerUid.size > 500) {
            mergedLocalToServerUid.clear()
        }
        if (mergedLocalMessages.size > 500) {
            mergedLocalMessages.clear()
        }
    }
}
