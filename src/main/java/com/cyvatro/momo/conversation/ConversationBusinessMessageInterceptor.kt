/*
 * Takes outgoing private-chat messages away from the Rong SDK's own send path and hands them to a
 * business send queue, and it also filters or repairs incoming messages. interceptOnSendMessage
 * checks the target and readiness and classifies the content into an Outgoing payload. Then, on
 * the main thread, scheduleBizSendWithoutRong makes sure the message has a local messageId,
 * inserting it if needed, before tryEnqueue builds a queue Task, retrying with growing delays
 * while media paths stay unresolved. enqueuedMessageIds stops a messageId from being enqueued
 * twice, and retryFailedMessage clears that entry before resending. Media inserts are re-inserted
 * by the interceptor itself, with a thread-local flag that lets the nested insert pass through.
 */
package com.cyvatro.momo.conversation

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.cyvatro.momo.App
import com.cyvatro.momo.utils.RongImReconnectHelper
import io.rong.imkit.IMCenter
import io.rong.imkit.MessageInterceptor
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UnknownMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 会话内出站消息拦截：
 * - 文本/图片/视频/音频 → 自建队列经业务 API 发送
 * - 礼物 → 本拦截器跳过，走 Rong 默认流程
 */
object ConversationBusinessMessageInterceptor : MessageInterceptor {

  private const val TAG = "ConvBizInterceptor"

  /** [IMCenter.insertOutgoingMessage] 在同一线程重入再次触发拦截时直接放行。 */
  private val insertOutgoingReentryGuard =
    ThreadLocal<Boolean?>()

  /**
   * Concurrent set of local messageIds already handed to the queue; a failed add means a
   * duplicate. It is cleared wholesale once it passes 5000 entries, after which an old id would no
   * longer be seen as a duplicate.
   */
  private val enqueuedMessageIds =
    Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

  /**
   * Retry delay grows linearly: leaving attempt n waits 120*n ms, so the waits from attempt 1 to 8
   * are 120, 240, …, 840 ms, 3360 ms in all, plus any store-load time.
   */
  private const val MEDIA_RESOLVE_RETRY_DELAY_MS = 120L
  /**
   * Counts the first attempt, so there are at most seven retries before the message is marked
   * failed.
   */
  private const val MAX_MEDIA_RESOLVE_RETRY = 8

  /** 出站消息载荷；messageType：1 文本，2 图片，3 视频，5 音频。 */
  internal data class Outgoing(
    val messageType: Int,
    val text: String?,
    val mediaSource: String?,
    val prefetchedUrl: String?,
    val durationSec: Int?
  )

  /**
   * Returning true drops the message from the SDK's normal handling; false lets it continue,
   * possibly after an in-place repair.
   */
  override fun interceptReceivedMessage(
    message: Message?,
    left: Int,
    hasPackage: Boolean,
    offline: Boolean
  ): Boolean {
    message ?: return false
    /**
     * Messages flagged by the deduper are swallowed. A gift seen with SEND direction while online
     * still gets its animation, posted to the main thread.
     */
    if (ConversationMessageDeduper.shouldSuppressReceived(message)) {
      Log.d(
        TAG,
        "suppress received target=${message.targetId} uid=${message.uId} dir=${message.messageDirection}"
      )
      if (ConversationBusinessMessageBridge.isGiftMessage(message) &&
        message.messageDirection == Message.MessageDirection.SEND &&
        !offline
      ) {
        Handler(Looper.getMainLooper()).post {
          notifyIncomingGiftAnimation(message)
        }
      }
      return true
    }
    /**
     * Pickup repair is tried first and gift repair only if it did not apply; either success
     * refreshes the message on the main thread. The method still returns false, so the repaired
     * object is delivered.
     */
    when (val content = message.content) {
      is UnknownMessage -> {
        ConversationBusinessMessageBridge.noteUnknownObjectName(message.objectName)
        ConversationBusinessMessageBridge.logRongMessageDetails(
          message,
          "intercept_received_unknown",
          "ConversationBusinessMessageInterceptor left=$left offline=$offline"
        )
        if (PickupMessageRepairer.repairMessageIfNeeded(message)) {
          Handler(Looper.getMainLooper()).post {
            IMCenter.getInstance().refreshMessage(message)
          }
        } else if (GiftMessageRepairer.repairMessageIfNeeded(message)) {
          Handler(Looper.getMainLooper()).post {
            IMCenter.getInstance().refreshMessage(message)
            if (!offline) {
              notifyIncomingGiftAnimation(message)
            }
          }
        }
      }
      is GiftMessage -> {
        // Animations play only for live messages, not for offline catch-up.
        if (!offline) {
          notifyIncomingGiftAnimation(message)
        }
      }
    }
    return false
  }

  /**
   * Returning true stops Rong from sending, and the business queue then owns delivery. Non-private
   * chats, other targets, gifts, unclassified content and empty text return false, so Rong sends
   * them normally.
   */
  override fun interceptOnSendMessage(message: Message?): Boolean {
    message ?: return false
    val contentClass = message.content?.javaClass?.name ?: "null"
    Log.d(
      TAG,
      "interceptOnSendMessage start target=${message.targetId} type=${message.conversationType} " +
        "msgId=${message.messageId} content=$contentClass"
    )
    if (message.conversationType != Conversation.ConversationType.PRIVATE) {
      return false
    }
    // ConversationSendContext.targetId must match exactly; a blank or null current target disables
    // the business path entirely.
    val current = ConversationSendContext.targetId
    if (current.isNullOrBlank() || message.targetId != current) {
      Log.w(TAG, "skip biz send: target mismatch current=$current incoming=${message.targetId}")
      return false
    }
    // When the context is not ready, the message is still blocked (true) and marked failed on the
    // main thread, so it does not stay in a sending state.
    if (!ConversationSendContext.isReady()) {
      Handler(Looper.getMainLooper()).post {
        App.context?.let {
          Toast.makeText(it, "正在同步会话，请稍后再试", Toast.LENGTH_SHORT).show()
        }
        markLocalOutgoingFailed(message)
      }
      Log.w(TAG, "skip biz send: context not ready target=$current")
      return true
    }
    if (message.content is GiftMessage) {
      Log.d(TAG, "skip biz send: gift message already sent via biz api")
      return false
    }
    val payload = classifyOutgoing(message.content)
    if (payload == null) {
      Log.w(TAG, "skip biz send: unsupported content=$contentClass")
      return false
    }
    // Text messages also need non-blank text here.
    if (payload.messageType == 1 &&
      payload.text.isNullOrBlank()
    ) {
      Log.w(TAG, "skip biz send: empty text")
      return false
    }

    // Enqueueing is deferred to the main thread; this returns true before the message reaches the
    // queue.
    Handler(Looper.getMainLooper()).post {
      scheduleBizSendWithoutRong(message)
    }
    return true
  }

  /**
   * 先确保消息已写入本地库（有 messageId），再经业务接口发送。
   */
  private fun scheduleBizSendWithoutRong(original: Message) {
    // This handler is passed down so that every retry in tryEnqueue is posted on the main looper.
    val main = Handler(Looper.getMainLooper())
    fun enqueueForMessage(message: Message) {
      tryEnqueue(original, main, message, attempt = 1)
    }

    try {
      // A positive messageId means the message is already stored, so it is enqueued directly.
      // Otherwise a stored copy is inserted as SENDING, and that copy is enqueued while original
      // is kept as a content fallback.
      if (original.messageId > 0) {
        enqueueForMessage(original)
        return
      }
      IMCenter.getInstance().insertOutgoingMessage(
        original.conversationType,
        original.targetId,
        Message.SentStatus.SENDING,
        original.content,
        object : RongIMClient.ResultCallback<Message>() {
          override fun onSuccess(message: Message?) {
            if (message != null) {
              enqueueForMessage(message)
            } else {
              Log.e(TAG, "insertOutgoingMessage returned null")
            }
          }

          // On insert failure the user sees a toast and a reconnect is triggered; nothing is
          // enqueued.
          override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Log.e(TAG, "insertOutgoingMessage failed code=$errorCode")
            App.context?.let {
              Toast.makeText(it, "消息未能写入会话，请重试", Toast.LENGTH_SHORT).show()
            }
            RongImReconnectHelper.reconnect()
          }
        }
      )
    } catch (t: Throwable) {
      // Any exception here is only logged.
      Log.e(TAG, "scheduleBizSendWithoutRong failed", t)
    }
  }

  private fun tryEnqueue(
    original: Message,
    main: Handler,
    message: Message,
    attempt: Int
  ) {
    // clientMessageUid is the local messageId, and rongMessageUId is empty until the SDK assigns a
    // uId. Conversation and target ids are read from ConversationSendContext when the task is
    // built.
    fun bizTask(m: Message, outgoing: Outgoing): ConversationBusinessSendQueue.Task {
      return ConversationBusinessSendQueue.Task(
        clientMessageUid = m.messageId.toLong(),
        rongMessageUId = m.uId.orEmpty(),
        messageType = outgoing.messageType,
        conversationId = ConversationSendContext.conversationId,
        targetIdForApi = ConversationSendContext.targetId.orEmpty(),
        text = outgoing.text,
        mediaSource = outgoing.mediaSource,
        prefetchedUrl = outgoing.prefetchedUrl,
        durationSec = outgoing.durationSec
      )
    }

    // The stored copy's payload is preferred, and the original's content is used only if the
    // stored one is not ready.
    val outgoing = classifyOutgoing(message.content)
    val fromOriginal = classifyOutgoing(original.content)
    val resolved = when {
      isOutgoingPayloadReady(outgoing) -> outgoing
      isOutgoingPayloadReady(fromOriginal) -> fromOriginal
      else -> null
    }
    if (resolved != null) {
      // isAlreadyEnqueued both checks the id and records it, so only the first caller for a given
      // id reaches the queue.
      if (isAlreadyEnqueued(message.messageId)) {
        Log.d(TAG, "skip duplicate enqueue msgId=${message.messageId}")
        return
      }
      val task = bizTask(message, resolved)
      Log.d(
        TAG,
        "enqueue biz type=${resolved.messageType} uid=${message.uId} msgId=${message.messageId}"
      )
      // After the enqueue, the local row is set to SENDING and registered as a pending placeholder
      // with ConversationMessageDeduper, in that order.
      ConversationBusinessSendQueue.enqueue(task)
      markLocalOutgoingSending(message)
      ConversationMessageDeduper.registerPendingPlaceholder(message)
      return
    }

    // With an id, each retry reads the message afresh from the store. An unresolved read schedules
    // the next attempt from inside the callback.
    if (attempt < MAX_MEDIA_RESOLVE_RETRY && message.messageId > 0) {
      loadOutgoingFromMessageStore(message.messageId) { fromStore ->
        if (isOutgoingPayloadReady(fromStore)) {
          if (isAlreadyEnqueued(message.messageId)) {
            Log.d(TAG, "skip duplicate enqueue-from-store msgId=${message.messageId}")
            return@loadOutgoingFromMessageStore
          }
          // fromStore is non-null here because isOutgoingPayloadReady returns false for null.
          val task = bizTask(message, fromStore!!)
          Log.d(
            TAG,
            "enqueue-from-store type=${fromStore.messageType} uid=${message.uId} msgId=${message.messageId}"
          )
          ConversationBusinessSendQueue.enqueue(task)
          markLocalOutgoingSending(message)
          ConversationMessageDeduper.registerPendingPlaceholder(message)
        } else {
          Log.w(
            TAG,
            "media unresolved, retry=$attempt uid=${message.uId} msgId=${message.messageId}"
          )
          // Example: attempt 3 unresolved schedules attempt 4 after 360 ms.
          main.postDelayed(
            { tryEnqueue(original, main, message, attempt + 1) },
            MEDIA_RESOLVE_RETRY_DELAY_MS * attempt
          )
        }
      }
      return
    }
    // Without an id, the same objects are simply re-classified after the delay.
    if (attempt < MAX_MEDIA_RESOLVE_RETRY) {
      Log.w(
        TAG,
        "media unresolved (no messageId), retry=$attempt uid=${message.uId} msgId=${message.messageId}"
      )
      main.postDelayed(
        { tryEnqueue(original, main, message, attempt + 1) },
        MEDIA_RESOLVE_RETRY_DELAY_MS * attempt
      )
      return
    }
    // Reached on attempt 8: the user gets a toast and the message is marked failed.
    Log.e(
      TAG,
      "media source missing after retry uid=${message.uId} msgId=${message.messageId}"
    )
    App.context?.let {
      Toast.makeText(it, "媒体路径无效，请重试发送", Toast.LENGTH_SHORT).show()
    }
    markLocalOutgoingFailed(message)
  }

  /**
   * The callback gets null on error or when the stored message is missing; tryEnqueue treats that
   * as unresolved and retries.
   */
  private fun loadOutgoingFromMessageStore(
    messageId: Int,
    callback: (Outgoing?) -> Unit
  ) {
    RongIMClient.getInstance().getMessage(
      messageId,
      object : RongIMClient.ResultCallback<Message>() {
        override fun onSuccess(message: Message?) {
          callback(classifyOutgoing(message?.content))
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
          Log.w(
            TAG,
            "load message for resend failed id=$messageId code=$errorCode"
          )
          callback(null)
        }
      }
    )
  }

  /**
   * Text needs non-blank text. Media needs either a prefetched URL or a media source, and duration
   * is never required.
   */
  private fun isOutgoingPayloadReady(outgoing: Outgoing?): Boolean {
    outgoing ?: return false
    if (outgoing.messageType == 1) {
      return !outgoing.text.isNullOrBlank()
    }
    return !outgoing.prefetchedUrl.isNullOrBlank() || !outgoing.mediaSource.isNullOrBlank()
  }

  /**
   * Ids of zero or below are never treated as duplicates. Example: the first call for id 42 adds
   * it and returns false, and the second call returns true.
   */
  private fun isAlreadyEnqueued(messageId: Int): Boolean {
    if (messageId <= 0) return false
    val added = enqueuedMessageIds.add(messageId.toLong())
    if (enqueuedMessageIds.size > 5000) {
      enqueuedMessageIds.clear()
    }
    return !added
  }

  /**
   * Removing the id lets the same message be enqueued again, which retryFailedMessage relies on.
   */
  fun releaseEnqueueGuard(messageId: Long) {
    if (messageId <= 0L) return
    enqueuedMessageIds.remove(messageId)
  }

  /**
   * Repeats the target and readiness gates with toasts but does not mark failure. It releases the
   * guard and then reschedules, and since the message usually already has an id, no new insert
   * happens.
   */
  fun retryFailedMessage(message: Message?) {
    message ?: return
    if (message.conversationType != Conversation.ConversationType.PRIVATE) return
    val current = ConversationSendContext.targetId
    if (current.isNullOrBlank() || message.targetId != current) {
      App.context?.let {
        Toast.makeText(it, "当前会话未就绪，请稍后重试", Toast.LENGTH_SHORT).show()
      }
      return
    }
    if (!ConversationSendContext.isReady()) {
      App.context?.let {
        Toast.makeText(it, "正在同步会话，请稍后重试", Toast.LENGTH_SHORT).show()
      }
      return
    }
    releaseEnqueueGuard(message.messageId.toLong())
    Handler(Looper.getMainLooper()).post {
      scheduleBizSendWithoutRong(message)
    }
  }

  override fun interceptOnSentMessage(message: Message?): Boolean = false

  /**
   * The variant without a callback only runs the deduper check; true drops the insert.
   */
  override fun interceptOnInsertOutgoingMessage(
    type: Conversation.ConversationType?,
    targetId: String?,
    sentStatus: Message.SentStatus?,
    content: MessageContent?,
    time: Long
  ): Boolean {
    Log.d(
      TAG,
      "interceptOnInsertOutgoingMessage(no-callback) type=$type target=$targetId status=$sentStatus " +
        "content=${content?.javaClass?.name}"
    )
    return ConversationMessageDeduper.shouldSuppressOutgoingInsert(
      targetId,
      sentStatus,
      content,
      time
    )
  }

  override fun interceptOnInsertIncomingMessage(
    type: Conversation.ConversationType?,
    targetId: String?,
    senderId: String?,
    receivedStatus: Message.ReceivedStatus?,
    content: MessageContent?,
    time: Long
  ): Boolean = false

  /**
   * The variant with a callback also takes over media inserts for the open, ready chat.
   */
  override fun interceptOnInsertOutgoingMessage(
    type: Conversation.ConversationType?,
    targetId: String?,
    sentStatus: Message.SentStatus?,
    content: MessageContent?,
    time: Long,
    callback: RongIMClient.ResultCallback<Message>?
  ): Boolean {
    Log.d(
      TAG,
      "interceptOnInsertOutgoingMessage(with-callback) type=$type target=$targetId status=$sentStatus " +
        "content=${content?.javaClass?.name}"
    )
    // A suppressed echo completes the caller's callback with onSuccess(null) rather than with an
    // error.
    if (ConversationMessageDeduper.shouldSuppressOutgoingInsert(targetId, sentStatus, content, time)) {
      Log.d(TAG, "suppress persisted outgoing echo (merged into local) target=$targetId")
      callback?.onSuccess(null)
      return true
    }
    // Text and unclassified content fall through to the SDK's own insert.
    if (!shouldHandleMediaInsert(type, targetId, content)) {
      return false
    }
    // The nested insert below re-enters here with the flag set and returns false, so the SDK does
    // the real insert. The ThreadLocal starts as null, which == true treats as unset.
    if (insertOutgoingReentryGuard.get() == true) {
      return false
    }

    // The flag is set before the nested call and reset in finally, so an exception cannot leave
    // this thread's flag stuck.
    insertOutgoingReentryGuard.set(true)
    try {
      Log.d(
        TAG,
        "biz insert-outgoing type=$targetId content=${content?.javaClass?.name}"
      )
      // Status is forced to SENDING whatever sentStatus was passed in. The stored result has an
      // id, so scheduleBizSendWithoutRong enqueues it without inserting again.
      IMCenter.getInstance().insertOutgoingMessage(
        type,
        targetId,
        Message.SentStatus.SENDING,
        content,
        object : RongIMClient.ResultCallback<Message>() {
          override fun onSuccess(message: Message?) {
            if (message == null) {
              Log.e(TAG, "insert-fallback returned null")
              callback?.onError(null)
              return
            }
            Log.d(
              TAG,
              "biz insert success uid=${message.uId} msgId=${message.messageId}"
            )
            Handler(Looper.getMainLooper()).post {
              scheduleBizSendWithoutRong(message)
            }
            callback?.onSuccess(message)
          }

          override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Log.e(TAG, "insert-fallback failed code=$errorCode")
            RongImReconnectHelper.reconnect()
            callback?.onError(errorCode)
          }
        }
      )
    } finally {
      insertOutgoingReentryGuard.set(false)
    }
    // True means the SDK's own insert is replaced by the nested one above.
    return true
  }

  /**
   * Only stored messages get a status write, and the UI is refreshed whether or not the write
   * succeeds.
   */
  private fun markLocalOutgoingSending(message: Message) {
    if (message.messageId <= 0) return
    message.sentStatus = Message.SentStatus.SENDING
    IMCenter.getInstance().setMessageSentStatus(
      message,
      object : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(t: Boolean?) {
          IMCenter.getInstance().refreshMessage(message)
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
          IMCenter.getInstance().refreshMessage(message)
        }
      }
    )
  }

  /**
   * Without an id only the UI is refreshed, and sentStatus is left as it was.
   */
  private fun markLocalOutgoingFailed(message: Message) {
    if (message.messageId <= 0) {
      IMCenter.getInstance().refreshMessage(message)
      return
    }
    message.sentStatus = Message.SentStatus.FAILED
    IMCenter.getInstance().setMessageSentStatus(
      message,
      object : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(t: Boolean?) {
          IMCenter.getInstance().refreshMessage(message)
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
          Log.w(
            TAG,
            "setMessageSentStatus (!ready) failed uid=${message.uId} code=$errorCode"
          )
          IMCenter.getInstance().refreshMessage(message)
        }
      }
    )
  }

  /**
   * Applies the same gates as interceptOnSendMessage and also requires a non-null classification.
   */
  private fun shouldHandleBizInsert(
    type: Conversation.ConversationType?,
    targetId: String?,
    content: MessageContent?
  ): Boolean {
    if (type != Conversation.ConversationType.PRIVATE) return false
    val current = ConversationSendContext.targetId
    if (current.isNullOrBlank() || targetId.isNullOrBlank() || current != targetId) {
      return false
    }
    if (!ConversationSendContext.isReady()) {
      return false
    }
    if (content is GiftMessage) return false
    return classifyOutgoing(content) != null
  }

  /** 仅图片/视频/音频等媒体盲插拦截；文本走 [interceptOnSendMessage] + 业务 API。 */
  private fun shouldHandleMediaInsert(
    type: Conversation.ConversationType?,
    targetId: String?,
    content: MessageContent?
  ): Boolean {
    if (!shouldHandleBizInsert(type, targetId, content)) return false
    val outgoing = classifyOutgoing(content) ?: return false
    // Text (type 1) is excluded, so text inserts go through the SDK.
    return outgoing.messageType != 1
  }

  /**
   * 对已知的 Rong 出站 SDK 类型做精确分类；其余类型交给 [classifyByReflection] 兜底识别。
   */
  internal fun classifyOutgoing(content: MessageContent?): Outgoing? {
    // Gifts are never classified, so every caller treats them as unsupported.
    if (content is GiftMessage) return null
    when (content) {
      is TextMessage -> {
        // Blank text returns null directly without trying reflection.
        val text = content.content?.trim().orEmpty()
        return if (text.isNotEmpty()) {
          Outgoing(
            messageType = 1,
            text = text,
            mediaSource = null,
            prefetchedUrl = null,
            durationSec = null
          )
        } else {
          null
        }
      }
      is ImageMessage -> {
        // prefetchedUrl is the remote URI only when it starts with "http" (case-insensitive), and
        // mediaSource prefers the local URI. Example: an empty local URI with an http remote sets
        // both fields to the remote string.
        val remote = content.remoteUri?.toString()?.trim().orEmpty()
        val local = content.localUri?.toString()?.trim().orEmpty()
        val prefetchedUrl = remote.takeIf { it.startsWith("http", ignoreCase = true) }
        val mediaSource = local.ifBlank { remote }.takeIf { it.isNotBlank() }
        // Null only when neither a URL nor a source exists.
        if (prefetchedUrl == null && mediaSource.isNullOrBlank()) return null
        return Outgoing(
          messageType = 2,
          text = null,
          mediaSource = mediaSource,
          prefetchedUrl = prefetchedUrl,
          durationSec = null
        )
      }
      is SightMessage -> {
        val remoteSight = content.mediaUrl?.toString()?.trim().orEmpty()
        val localSight = content.localPath?.toString()?.trim().orEmpty()
        val prefetchedUrl = remoteSight.takeIf { it.startsWith("http", ignoreCase = true) }
        val mediaSource = localSight.ifBlank { remoteSight }.takeIf { it.isNotBlank() }
        // Durations of zero or below become null.
        val duration = content.duration?.takeIf { it > 0 }
        if (prefetchedUrl == null && mediaSource.isNullOrBlank()) return null
        return Outgoing(
          messageType = 3,
          text = null,
          mediaSource = mediaSource,
          prefetchedUrl = prefetchedUrl,
          durationSec = duration
        )
      }
      is HQVoiceMessage -> {
        // fileUrl is preferred and mediaUrl is used only when fileUrl is blank.
        val remoteHq = content.fileUrl?.toString()?.trim().orEmpty()
          .ifBlank { content.mediaUrl?.toString()?.trim().orEmpty() }
        val localHq = content.localPath?.toString()?.trim().orEmpty()
        val prefetchedUrl = remoteHq.takeIf { it.startsWith("http", ignoreCase = true) }
        // 已有 http 链接时不设本地源；否则优先本地路径
        val mediaSource = if (prefetchedUrl != null) {
          null
        } else {
          localHq.ifBlank { remoteHq }.takeIf { it.isNotBlank() }
        }
        val duration = content.duration?.takeIf { it > 0 }
        if (prefetchedUrl == null && mediaSource.isNullOrBlank()) return null
        return Outgoing(
          messageType = 5,
          text = null,
          mediaSource = mediaSource,
          prefetchedUrl = prefetchedUrl,
          durationSec = duration
        )
      }
      is VoiceMessage -> {
        // http 链接作为预取地址，其余非空 uri 作为本地源
        val uriStr = content.uri?.toString()?.trim().orEmpty()
        // The single URI fills exactly one of the two fields: an http link goes to prefetchedUrl,
        // anything else non-blank to mediaSource.
        val prefetchedUrl = uriStr.takeIf { it.startsWith("http", ignoreCase = true) }
        val mediaSource = if (prefetchedUrl == null && uriStr.isNotBlank()) uriStr else null
        val duration = content.duration?.takeIf { it > 0 }
        if (prefetchedUrl == null && mediaSource.isNullOrBlank()) return null
        return Outgoing(
          messageType = 5,
          text = null,
          mediaSource = mediaSource,
          prefetchedUrl = prefetchedUrl,
          durationSec = duration
        )
      }
      else -> {
        // 其余类型交给反射兜底识别
      }
    }
    // Unmatched content types and null content end up here; null returns null.
    return classifyByReflection(content)
  }

  /**
   * 兜底：按类名与无参 getter 反射识别常见媒体类型。
   */
  private fun classifyByReflection(content: MessageContent?): Outgoing? {
    content ?: return null
    if (content is GiftMessage) return null
    val className = content.javaClass.simpleName.orEmpty()
    val normalizedName = className.lowercase()
    // Getters are tried in order, and the first non-blank result wins because invokeNoArgToString
    // returns null for blank values.
    val remote = invokeNoArgToString(content, "getRemoteUri")
      ?: invokeNoArgToString(content, "getMediaUrl")
      ?: invokeNoArgToString(content, "getFileUrl")
      ?: invokeNoArgToString(content, "getUri")
    val local = invokeNoArgToString(content, "getLocalUri")
      ?: invokeNoArgToString(content, "getLocalPath")
    val duration = invokeNoArgInt(content, "getDuration")

    // The order decides ties: a class name holding both "voice" and "video" becomes 5. "gif" is
    // ignored when "gift" is present, so gift classes are not taken for images. Unmatched names
    // return null.
    val messageType = when {
      normalizedName.contains("voice") ||
          normalizedName.contains("audio")
      -> 5

      normalizedName.contains("sight") ||
          normalizedName.contains("video")
      -> 3

      normalizedName.contains("image") ||
          normalizedName.contains("img") ||
          (normalizedName.contains("gif") && !normalizedName.contains("gift"))
      -> 2

      else -> return null
    }
    if (messageType == 1) {
      return null
    }
    val dur = duration?.takeIf { it > 0 }
    val prefetchedUrl = remote?.takeIf { it.startsWith("http", ignoreCase = true) }
    val mediaSource = local?.takeIf { it.isNotBlank() } ?: remote?.takeIf { it.isNotBlank() }
    // Unlike the typed branches, this returns a payload with no source. isOutgoingPayloadReady
    // rejects it, so tryEnqueue retries, but shouldHandleMediaInsert still counts it as media.
    if (prefetchedUrl == null && mediaSource.isNullOrBlank()) {
      return Outgoing(
        messageType = messageType,
        text = null,
        mediaSource = null,
        prefetchedUrl = null,
        durationSec = dur
      )
    }
    return Outgoing(
      messageType = messageType,
      text = null,
      mediaSource = mediaSource,
      prefetchedUrl = prefetchedUrl,
      durationSec = dur
    )
  }

  /**
   * Looks only at public methods, inherited ones included. Any reflective failure or a blank
   * result becomes null.
   */
  private fun invokeNoArgToString(target: Any, methodName: String): String? {
    return runCatching {
      val method = target.javaClass.methods.firstOrNull {
        it.name == methodName && it.parameterTypes.isEmpty()
      } ?: return@runCatching null
      method.isAccessible = true
      method.invoke(target)?.toString()?.trim()?.takeIf { it.isNotBlank() }
    }.getOrNull()
  }

  /**
   * Numbers are truncated with toInt, numeric strings are parsed, and anything else gives null.
   */
  private fun invokeNoArgInt(target: Any, methodName: String): Int? {
    return runCatching {
      val method = target.javaClass.methods.firstOrNull {
        it.name == methodName && it.parameterTypes.isEmpty()
      } ?: return@runCatching null
      method.isAccessible = true
      when (val value = method.invoke(target)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
      }
    }.getOrNull()
  }

  private fun notifyIncomingGiftAnimation(message: Message) {
    // Non-gift messages are ignored, so callers may pass any message.
    if (!ConversationBusinessMessageBridge.isGiftMessage(message)) return
    ConversationGiftAnimationNotifier.notify(message)
  }
}
