/*
 * Sends chat messages to a business API one at a time through a single-consumer queue, with one
 * timeout over the whole chain for each task. Each Task is turned into media (an uploaded or
 * prefetched URL plus a base64 JPEG thumbnail), then a request body, then one send call. Only one
 * chain runs at a time: drainIfIdle claims the draining flag, and finishOne, reached from the
 * chain's doFinally, releases it and starts the next queued task. The server result goes to
 * onResponse on the main thread, which releases the interceptor's enqueue guard, writes SENT or
 * FAILED into the local Rong message and, on success, notifies an optional listener after a delay.
 * Temporary conv_upload_ copies made from content URIs are deleted once the upload or thumbnail
 * step ends.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.cyvatro.momo.App
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.NetworkErrorHelper
import com.cyvatro.momo.utils.SystemUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.IMCenter
import io.rong.imkit.feature.resend.ResendManager
import io.rong.imkit.manager.SendImageManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.VoiceMessage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 业务接口串行发送：单任务整条链路 timeout(90s)，一条完成才执行下一条（媒体先上传再发）。
 */
object ConversationBusinessSendQueue {
    private const val TAG = "ConvBizSendQueue"
    /**
     * Applied once to the whole resolve, build and send chain, so a slow upload and a slow send
     * call share the same 90 seconds.
     */
    private const val SEND_CHAIN_TIMEOUT_SEC = 90L
    private const val REFRESH_DELAY_MS = 500L
    private const val VIDEO_THUMB_MAX_SIDE = 240
    /**
     * Upper bound on the base64 text length (10240 characters) of an inline thumbnail; JPEG
     * quality is stepped down until the encoded text fits.
     */
    private const val IMAGE_THUMB_MAX_BASE64_LEN = 10 * 1024
    /**
     * Extensions an uploaded image or video name may keep; any other extension is replaced by jpg
     * or mp4 in backendUploadFileName.
     */
    private val BACKEND_IMAGE_EXT = setOf("jpg", "jpeg", "png", "gif", "svg")
    private val BACKEND_VIDEO_EXT = setOf("mp4", "mov", "avi")

    /**
     * Volatile so a listener set or cleared on one thread is seen when a success result is
     * handled; only the value read at that moment is captured for the delayed post.
     */
    @Volatile
    private var messageStatusChangedListener:((ConversationSendSideEffect) -> Unit)? = null

    /**
     * Created on first use and shared by the upload and send calls.
     */
    internal val api: ApiStores by lazy { ApiClient.retrofit().create(ApiStores::class.java) }

    /**
     * There is a single slot, so a later call replaces the earlier listener, and null stops
     * success side effects from being delivered.
     */
    fun setMessageStatusChangedListener(listener:((ConversationSendSideEffect) -> Unit)?) {
        messageStatusChangedListener = listener
    }

    /**
     * One queued send. Type 1 carries text, types 2 and 3 carry an image or a video plus a
     * thumbnail, and type 5 carries a remote URL and a duration; any other type fails the chain.
     */
    data class Task(
        /** 同时作为本地 messageId 用于状态回写 */
        val clientMessageUid: Long,
        val rongMessageUId: String,
        val messageType: Int,
        val conversationId: Int,
        val targetIdForApi: String,
        /** messageType=1 */
        val text: String?,
        /** 图/视/语 待上传的 file://、content://、或 http */
        val mediaSource: String?,
        /** 已有的 http 地址，有则跳过上传 */
        val prefetchedUrl: String?,
        val durationSec: Int?
    )

    /**
     * Tasks may be offered from any thread, but only pollAndRun takes them out.
     */
    private val queue = ConcurrentLinkedQueue<Task>()
    /**
     * True while a chain is subscribed; the compareAndSet in drainIfIdle keeps at most one chain
     * running.
     */
    private val draining = AtomicBoolean(false)
    /**
     * Counter used only to label the log lines of each started task.
     */
    private val activeTaskId = AtomicInteger(0)

    /**
     * Held so clearPending can cancel the running chain; the chain's doFinally sets it back to
     * null.
     */
    @Volatile
    private var activeDisposable: io.reactivex.disposables.Disposable? = null

    fun enqueue(task: Task) {
        queue.offer(task)
        Log.d(TAG, "enqueue task msgId=${task.clientMessageUid}, queueSize=${queue.size}")
        // Starts this task at once only if nothing is running; otherwise it waits until the
        // current task's finishOne polls it.
        drainIfIdle()
    }

    /** 清空待发并取消当前任务 */
    fun clearPending() {
        // Each dropped task gets the same cleanup as a failed one: its guard is released and its
        // local message is marked FAILED.
        while (true) {
            val pending = queue.poll() ?: break
            releaseTaskGuards(pending)
            markRongMessageAsFailed(pending)
        }
        // Disposing skips the error callback, so the cancelled task gets no toast; its
        // doOnDispose releases the guard and marks it failed. Its doFinally still calls
        // finishOne, which finds the cleared queue empty.
        activeDisposable?.dispose()
        activeDisposable = null
        // Cleared here so a later enqueue can start a new chain without waiting for the disposed
        // chain's doFinally.
        draining.set(false)
    }

    private fun drainIfIdle() {
        // Only the caller that flips false to true goes on to poll; every other caller returns
        // because a chain already owns the queue.
        if (!draining.compareAndSet(false, true)) return
        pollAndRun()
    }

    /**
     * Reached once per task through finishTask. Clearing the flag before checking the queue means
     * a task offered meanwhile is started either by its own drainIfIdle or by the check below.
     */
    internal fun finishOne() {
        draining.set(false)
        if (queue.isNotEmpty()) {
            drainIfIdle()
        }
    }

    private fun pollAndRun() {
        val task = queue.poll()
        // The queue can be empty here when another caller drained it; the recheck after clearing
        // the flag keeps a task offered in that gap from being left unstarted.
        if (task == null) {
            draining.set(false)
            if (queue.isNotEmpty()) drainIfIdle()
            return
        }
        // Increments for every started task; used only in log lines.
        val taskId = activeTaskId.incrementAndGet()
        // Guards finishOne so it runs at most once for this task, even if finishTask is reached
        // more than once.
        val finished = AtomicBoolean(false)
        fun finishTask(reason:String) {
            if (finished.compareAndSet(false, true)) {
                Log.d(TAG, "finish task#$taskId reason=$reason msgId=${task.clientMessageUid}")
                finishOne()
            }
        }
        Log.d(TAG, "start task#$taskId msgId=${task.clientMessageUid} queueLeft=${queue.size}")

        // Deferred so the file copying and bitmap decoding in resolveMediaPayload run at
        // subscription on the io scheduler, not on the caller's thread.
        val bodyObs = Observable.defer { resolveMediaPayload(task) }
            .flatMap { media ->
                Observable.fromCallable {
                    // buildSendBody throws on blank text or a non-http media URL; fromCallable
                    // turns that throw into onError, which fails the task.
                    buildSendBody(task, media) to media
                }
            }
            .flatMap { (body, media) ->
                api.sendConversationMessage(SystemUtils.getHeader(), body).map { it to media }
            }
            .timeout(SEND_CHAIN_TIMEOUT_SEC, TimeUnit.SECONDS)
            .doOnDispose {
                // Runs only when the chain is disposed before it terminates, as clearPending does;
                // success and errors are handled in subscribe instead.
                releaseTaskGuards(task)
                markRongMessageAsFailed(task)
            }
            .doFinally {
                // doFinally runs after success, error or dispose, so the reference is cleared and
                // the next task started in every case.
                activeDisposable = null
                finishTask("finally")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Both callbacks run on the main thread because of observeOn. A server answer, even a
        // non-zero code, goes to onResponse; thrown errors and timeouts go to the error branch.
        activeDisposable = bodyObs.subscribe({ (result, media) ->
            onResponse(task, result, media)
        }, { err ->
            Log.e(TAG, "send failed uid=${task.clientMessageUid}", err)
            // Turns the throwable, for example a TimeoutException from the 90-second limit, into
            // text for the user.
            val msg = NetworkErrorHelper.resolveErrorMessage(err)
            toast(msg, task)
            releaseTaskGuards(task)
            markRongMessageAsFailed(task)
        })
    }

    /**
     * For text the url is empty; contentBase64 is set only for image and video thumbnails.
     */
    internal data class ResolvedMedia(
        val url: String,
        val contentBase64: String? = null
    )

    private fun resolveMediaPayload(task: Task): Observable<ResolvedMedia> {
        /**
         * Type 1 needs no media. Types 2, 3 and 5 reuse a prefetched URL when present, otherwise
         * upload the local source.
         */
        return when (task.messageType) {
            1 -> Observable.just(ResolvedMedia(""))
            2, 3, 5 -> {
                val pref = task.prefetchedUrl?.trim() ?: ""
                // The "http" prefix check also accepts https URLs.
                if (pref.startsWith("http", ignoreCase = true)) {
                    Observable.fromCallable {
                        // Even when the URL is reused, a thumbnail is still built from the local
                        // source if there is one.
                        ResolvedMedia(pref, resolveInlineMediaThumb(task))
                    }
                } else {
                    uploadMediaThenUrl(task)
                }
            }
            else -> Observable.error(IllegalStateException("不支持的 messageType=${task.messageType}"))
        }
    }

    private fun uploadMediaThenUrl(task: Task): Observable<ResolvedMedia> {
        // Each early return becomes an error of the returned Observable, so the task fails through
        // the subscriber's error branch instead of throwing here.
        val ctx = App.context ?: return Observable.error(IllegalStateException("无应用上下文"))
        val src = task.mediaSource?.trim() ?: ""
        if (src.isEmpty()) return Observable.error(IllegalStateException("无本地媒体路径"))
        val rawFile = resolveLocalFileFromUri(ctx, src)
            ?: return Observable.error(IllegalStateException("无法读取媒体文件"))
        val uploadFile = try {
            // The transcoder may return rawFile itself or a new file; both cases are handled in
            // the cleanup below.
            ConversationMediaTranscoder.prepareForUpload(ctx, task, rawFile)
        } catch (e: Exception) {
            // Only conv_upload_ files are copies made by resolveLocalFileFromUri; the user's
            // original file is left in place.
            if (rawFile.name.startsWith("conv_upload_")) rawFile.delete()
            return Observable.error(e)
        }
        val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), uploadFile)
        val name = backendUploadFileName(task, uploadFile)
        // Every message type is uploaded under the form field "image".
        val part = MultipartBody.Part.createFormData("image", name, body)
        // The thumbnail is built before the upload starts, while the files still exist. The
        // prepared file is preferred when it is non-empty, then the raw file, then a 4x4
        // placeholder, so images and videos always send some content.
        val thumbBase64 = when (task.messageType) {
            2 -> {
                val imageSource = if (uploadFile.exists() && uploadFile.length() > 0L) uploadFile else rawFile
                buildImageThumbBase64(imageSource) ?: buildImageThumbBase64(rawFile) ?: buildFallbackImageThumbBase64()
            }
            3 -> {
                val videoSource = if (uploadFile.exists() && uploadFile.length() > 0L) uploadFile else rawFile
                buildVideoThumbBase64(videoSource) ?: buildVideoThumbBase64(rawFile) ?: buildFallbackImageThumbBase64()
            }
            else -> null
        }
        return api
            .postFile(SystemUtils.getHeader(), part)
            .doFinally {
                // The prepared file is deleted only when it is a separate file, and only once the
                // upload has finished, failed or been disposed.
                if (uploadFile != rawFile) {
                    uploadFile.delete()
                }
                if (rawFile.name.startsWith("conv_upload_")) {
                    rawFile.delete()
                }
            }
            .flatMap { res ->
                if (res.code != 0) {
                    val msg = res.message?.takeIf { it.isNotBlank() } ?: "上传失败(${res.code})"
                    Observable.error(RuntimeException(msg))
                } else {
                    val u = res.data?.url
                    if (u.isNullOrBlank()) Observable.error(RuntimeException("上传未返回 url"))
                    else Observable.just(ResolvedMedia(u.trim(), thumbBase64))
                }
            }
    }

    /**
     * Builds the JSON body: messageContent plus messageType, conversationId and toUserId. Linked
     * maps keep keys in insertion order.
     */
    internal fun buildSendBody(task: Task, media: ResolvedMedia): LinkedHashMap<String, Any> {
        val messageContent = LinkedHashMap<String, Any>()
        when (task.messageType) {
            1 -> {
                val c = task.text?.trim() ?: ""
                // Blank or null text throws, which fails the task before any send call.
                if (c.isEmpty()) throw IllegalArgumentException("空文本")
                messageContent["content"] = c
            }
            2 -> {
                val u = media.url.trim()
                if (!u.startsWith("http", ignoreCase = true)) {
                    throw IllegalStateException("媒体 url 无效")
                }
                messageContent["imageUri"] = u
                // The thumbnail goes under "content"; an empty string is sent when none was built.
                messageContent["content"] = media.contentBase64 ?: ""
            }
            3 -> {
                val u = media.url.trim()
                if (!u.startsWith("http", ignoreCase = true)) {
                    throw IllegalStateException("媒体 url 无效")
                }
                messageContent["sightUrl"] = u
                messageContent["content"] = media.contentBase64 ?: ""
                // The duration key is added only for positive values, so a null or 0 duration
                // omits it.
                task.durationSec?.takeIf { it > 0 }?.let { messageContent["duration"] = it }
            }
            5 -> {
                val u = media.url.trim()
                if (!u.startsWith("http", ignoreCase = true)) {
                    throw IllegalStateException("媒体 url 无效")
                }
                // Type 5 sends the duration as a string and defaults to "0", while type 3 sends it
                // as a number.
                messageContent["duration"] = (task.durationSec ?: 0).toString()
                messageContent["remoteUrl"] = u
            }
            else -> throw IllegalStateException("不支持的 messageType=${task.messageType}")
        }
        return linkedMapOf(
            "messageContent" to messageContent,
            "messageType" to task.messageType,
            "conversationId" to task.conversationId,
            "toUserId" to task.targetIdForApi
        )
    }

    /**
     * Thumbnail for a task whose URL was prefetched. Only types 2 and 3 with a local source get
     * one; a remote-only or unreadable source yields null, and the body then carries an empty
     * content string.
     */
    private fun resolveInlineMediaThumb(task: Task): String? {
        if (task.messageType != 2 && task.messageType != 3) return null
        val ctx = App.context ?: return null
        val src = task.mediaSource?.trim() ?: ""
        if (src.isBlank() || src.startsWith("http", ignoreCase = true)) return null
        val localFile = resolveLocalFileFromUri(ctx, src) ?: return null
        return try {
            when (task.messageType) {
                2 -> buildImageThumbBase64(localFile) ?: buildFallbackImageThumbBase64()
                3 -> buildVideoThumbBase64(localFile) ?: buildFallbackImageThumbBase64()
                else -> null
            }
        } finally {
            // Deletes the temporary copy even when thumbnail building throws.
            if (localFile.name.startsWith("conv_upload_")) {
                localFile.delete()
            }
        }
    }

    /**
     * Reads the image bounds, picks an inSampleSize for about 512x512, then tries up to six decode
     * rounds, doubling the sample size each round. Within a round, quality steps 82, 74, 66, 58,
     * 50, 42 until the base64 fits. Example: a 4000x3000 image gets sample size 4 (about
     * 1000x750); if no quality fits, the next round uses 8.
     */
    private fun buildImageThumbBase64(file: File): String? {
        return try {
            if (!file.exists() || file.length() <= 0L) return null
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            // A file that does not decode as an image returns null so the caller can fall back.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

            var sampleSize = calculateImageInSampleSize(bounds, 512, 512)
            repeat(6) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply {
                    inSampleSize = sampleSize.coerceAtLeast(1)
                    // RGB_565 uses half the memory of ARGB_8888, and JPEG output has no alpha to
                    // lose.
                    inPreferredConfig = Bitmap.Config.RGB_565
                }) ?: return null
                try {
                    val out = ByteArrayOutputStream()
                    var quality = 82
                    while (quality >= 35) {
                        out.reset()
                        val ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                        // A failed compress ends this quality ladder, but the next round still
                        // tries a larger sample size.
                        if (!ok) break
                        val raw = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                            .replace("\r", "")
                            .replace("\n", "")
                        if (raw.length <= IMAGE_THUMB_MAX_BASE64_LEN) {
                            return raw
                        }
                        quality -= 8
                    }
                } finally {
                    // Recycled at the end of every round, including the round that returns a
                    // result.
                    bitmap.recycle()
                }
                sampleSize *= 2
            }
            // No round produced a small enough string.
            null
        } catch (e: Exception) {
            Log.w(TAG, "buildImageThumbBase64 failed: ${file.absolutePath}", e)
            null
        }
    }

    /**
     * Takes the sync frame nearest time 0, or any frame the retriever chooses when that fails,
     * scales it to at most 240 pixels a side and encodes it with the same quality ladder.
     */
    private fun buildVideoThumbBase64(file: File): String? {
        if (!file.exists() || file.length() <= 0L) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: retriever.getFrameAtTime()
                ?: return null
            val thumb = scaleBitmapIfNeeded(frame, VIDEO_THUMB_MAX_SIDE, VIDEO_THUMB_MAX_SIDE)
            try {
                encodeBitmapAsBase64(thumb)
            } finally {
                // scaleBitmapIfNeeded may return the same instance; frame is recycled separately
                // only when a new bitmap was made, so nothing is recycled twice.
                if (thumb !== frame) frame.recycle()
                thumb.recycle()
            }
        } catch (e: Exception) {
            Log.w(TAG, "buildVideoThumbBase64 failed: ${file.absolutePath}", e)
            null
        } finally {
            try {
                // Release errors are ignored so they cannot replace the result or the caught
                // exception.
                retriever.release()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Quality ladder without downscaling: returns null when even quality 42 exceeds the length
     * limit, which lets callers use the fallback thumbnail.
     */
    private fun encodeBitmapAsBase64(bitmap: Bitmap): String? {
        val out = ByteArrayOutputStream()
        var quality = 82
        while (quality >= 35) {
            out.reset()
            val ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (!ok) return null
            val raw = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                .replace("\r", "")
                .replace("\n", "")
            if (raw.length <= IMAGE_THUMB_MAX_BASE64_LEN) return raw
            quality -= 8
        }
        return null
    }

    /**
     * Scales by the smaller ratio to keep the aspect ratio. Example: 1920x1080 with a 240 limit
     * gives ratio min(0.125, 0.222) = 0.125, so 240x135.
     */
    private fun scaleBitmapIfNeeded(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val ratio = minOf(maxWidth.toFloat() / bitmap.width.toFloat(), maxHeight.toFloat() / bitmap.height.toFloat())
        val targetWidth = (bitmap.width * ratio).toInt().coerceAtLeast(1)
        val targetHeight = (bitmap.height * ratio).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    /**
     * A blank 4x4 JPEG, so image and video bodies never lack a thumbnail.
     */
    private fun buildFallbackImageThumbBase64(): String {
        val bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565)
        return try {
            val out = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, out)
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP).replace("\r", "").replace("\n", "")
        } finally {
            bmp.recycle()
        }
    }

    /**
     * Largest power of two that keeps both halved dimensions at or above the request. Example:
     * 1024x1024 against 512 gives halves of 512; 512/1 ≥ 512 doubles to 2, then 512/2 = 256 stops,
     * so 2.
     */
    private fun calculateImageInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize.coerceAtLeast(1)
    }

    /**
     * Names carry the current time; type 5 keeps the local file name when it is not blank.
     */
    private fun backendUploadFileName(task: Task, file: File): String {
        val ts = System.currentTimeMillis()
        return when (task.messageType) {
            2 -> {
                val ext = file.extension.lowercase(Locale.US)
                val safeExt = if (BACKEND_IMAGE_EXT.contains(ext)) ext else "jpg"
                "upload_${ts}.$safeExt"
            }
            3 -> {
                val ext = file.extension.lowercase(Locale.US)
                val safeExt = if (BACKEND_VIDEO_EXT.contains(ext)) ext else "mp4"
                "upload_${ts}.$safeExt"
            }
            5 -> {
                val n = file.name
                if (n.isNotBlank()) n else "upload_$ts"
            }
            else -> "upload_${ts}.bin"
        }
    }

    private fun resolveLocalFileFromUri(ctx: Context, uriStr: String): File? {
        return try {
            when {
                uriStr.startsWith("http", true) -> null
                uriStr.startsWith("/") && File(uriStr).exists() -> File(uriStr)
                else -> {
                    val uri = Uri.parse(uriStr)
                    when {
                        uri.scheme?.lowercase(Locale.US) == "content" -> {
                            val ext = uri.lastPathSegment.orEmpty().let {
                                val dot = it.lastIndexOf('.')
                                // The extension is kept only when the dot is neither first nor
                                // last: "a.mp4" gives ".mp4", while ".hidden" and "name." give "".
                                if (dot > 0 && dot < it.length - 1) ".${it.substring(dot + 1)}" else ""
                            }
                            val tmp = File(ctx.cacheDir, "conv_upload_${System.nanoTime()}$ext")
                            ctx.contentResolver.openInputStream(uri)?.use { input ->
                                tmp.outputStream().use { output -> input.copyTo(output) }
                            }
                            // A copy that failed to open or came out empty yields null.
                            tmp.takeIf { it.exists() && it.length() > 0L }
                        }
                        else -> uri.path?.let { p -> File(p).takeIf { it.exists() } }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "resolveLocalFileFromUri failed: $uriStr", e)
            null
        }
    }

    /**
     * Every branch releases the task guard. Codes recognized by ApiVipCodeHandler are checked
     * first, even before 0. A 401 logs the user out without changing the message status.
     */
    internal fun onResponse(task: Task, result: BaseResult<*>, media: ResolvedMedia?) {
        when {
            ApiVipCodeHandler.isVipBusinessCode(result.code) -> {
                ApiVipCodeHandler.handle(App.getCurrentActivity(), result.code, result.message)
                releaseTaskGuards(task)
                markRongMessageAsFailed(task)
                return
            }
            result.code == 0 -> {
                Log.d(TAG, "biz send ok uid=${task.clientMessageUid}")
                // Only an http URL is written back into the local message content, so text sends,
                // which have an empty url, skip this.
                media?.url
                    ?.takeIf { it.startsWith("http", ignoreCase = true) }
                    ?.let { syncMediaContentRemoteUrl(task, it) }
                releaseTaskGuards(task)
                markRongMessageAsSent(task)
                // The success side effect carries intimacy, points, message type and reply score,
                // each null when absent or unparsable.
                notifyMessageListRefreshDelayed(
                    ConversationSendSideEffect(
                        extractIntimacy(result.data),
                        extractPointsReward(result.data),
                        task.messageType,
                        extractReplySettleScore(result.data)
                    )
                )
            }
            result.code == 401 -> {
                val msg = result.message?.takeIf { it.isNotBlank() } ?: "登录已失效，请重新登录"
                toast(msg, task)
                releaseTaskGuards(task)
                forceLogout()
            }
            result.code == 403 -> {
                val msg = result.message?.takeIf { it.isNotBlank() } ?: "无权限发送"
                toast(msg, task)
                releaseTaskGuards(task)
                markRongMessageAsFailed(task)
            }
            // 402 and 429 share the same fallback text.
            result.code == 402 || result.code == 429 -> {
                val msg = result.message?.takeIf { it.isNotBlank() } ?: "请求过于频繁，请稍后再试"
                toast(msg, task)
                releaseTaskGuards(task)
                markRongMessageAsFailed(task)
            }
            else -> {
                val msg = result.message?.takeIf { it.isNotBlank() } ?: "发送失败(${result.code})"
                toast(msg, task)
                releaseTaskGuards(task)
                markRongMessageAsFailed(task)
            }
        }
    }

    /**
     * Non-map data, or a missing or unparsable field, gives null.
     */
    private fun extractIntimacy(data: Any?): Int? {
        val map = data as? Map<*, *> ?: return null
        return parseIntField(map["intimacy"])
    }

    private fun extractReplySettleScore(data: Any?): Int? {
        val map = data as? Map<*, *> ?: return null
        return parseIntField(map["replySettleScore"])
    }

    /**
     * A positive rewardAmount wins when rewardType is null or 2; otherwise the first positive
     * value among the listed keys, in order. Example: {rewardAmount: 5, rewardType: 1, points:
     * "3"} returns 3.
     */
    private fun extractPointsReward(data: Any?): Int? {
        val map = data as? Map<*, *> ?: return null
        val rewardAmount = parseIntField(map["rewardAmount"])
        if (rewardAmount != null && rewardAmount > 0) {
            val rewardType = parseIntField(map["rewardType"])
            if (rewardType == null || rewardType == 2) {
                return rewardAmount
            }
        }

        val keys = listOf("pointReward", "pointsReward", "points", "integral", "score", "point")
        keys.forEach { key ->
            val value = parseIntField(map[key])
            if (value != null && value > 0) {
                return value
            }
        }
        return null
    }

    /**
     * Numbers are truncated by toInt; strings are parsed as an int, or as a double rounded to
     * nearest, so " 2.6 " gives 3. Any other type gives null.
     */
    private fun parseIntField(raw: Any?): Int? {
        return when (raw) {
            null -> null
            is Number -> raw.toInt()
            is String -> {
                val text = raw.trim()
                text.toIntOrNull() ?: text.toDoubleOrNull()?.roundToInt()
            }
            else -> null
        }
    }

    /**
     * Releases the enqueue guard held by ConversationBusinessMessageInterceptor for this message
     * id.
     */
    internal fun releaseTaskGuards(task: Task) {
        ConversationBusinessMessageInterceptor.releaseEnqueueGuard(task.clientMessageUid)
    }

    private fun markRongMessageAsSent(task: Task) {
        applySentStatusAndRefresh(task, Message.SentStatus.SENT)
    }

    internal fun markRongMessageAsFailed(task: Task) {
        // The pending placeholder is released only on the failure path, not when marking SENT.
        ConversationMessageDeduper.releasePendingPlaceholder(task.clientMessageUid.toInt())
        applySentStatusAndRefresh(task, Message.SentStatus.FAILED)
    }

    /**
     * Looks the message up by Rong UID first and falls back to the local id when the UID is blank,
     * not found or the lookup errors. Both lookups are asynchronous, so the status lands after
     * this returns.
     */
    private fun applySentStatusAndRefresh(task: Task, status: Message.SentStatus) {
        val uid = task.rongMessageUId
        if (uid.isNotBlank()) {
            RongIMClient.getInstance().getMessageByUid(uid, object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        applySentStatusAndRefresh(message, status)
                    } else {
                        Log.w(TAG, "getMessageByUid returned null uid=$uid, fallback by messageId")
                        applySentStatusByMessageId(task.clientMessageUid.toInt(), status)
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "getMessageByUid failed uid=$uid code=$errorCode")
                    applySentStatusByMessageId(task.clientMessageUid.toInt(), status)
                }
            })
            return
        }
        applySentStatusByMessageId(task.clientMessageUid.toInt(), status)
    }

    internal fun applySentStatusByMessageId(messageId: Int, status: Message.SentStatus) {
        // Non-positive ids cannot name a stored message, so nothing is looked up.
        if (messageId <= 0) {
            Log.w(TAG, "invalid messageId=$messageId for status=$status")
            return
        }
        RongIMClient.getInstance().getMessage(messageId, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(message: Message?) {
                // A null message is ignored by the overload it is passed to.
                applySentStatusAndRefresh(message, status)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.w(TAG, "getMessage failed id=$messageId code=$errorCode status=$status")
            }
        })
    }

    /**
     * Image content gets both the remote and the media URL, video content the media URL, voice
     * content the uri; any other content type is left unchanged.
     */
    private fun syncMediaContentRemoteUrl(task: Task, remoteUrl: String) {
        applyMessageByTask(task) { message ->
            val uri = runCatching { Uri.parse(remoteUrl) }.getOrNull() ?: return@applyMessageByTask
            val content = message.content
            when (content) {
                is ImageMessage -> {
                    content.setRemoteUri(uri)
                    content.setMediaUrl(uri)
                    message.setContent(content)
                    IMCenter.getInstance().refreshMessage(message)
                    Log.d(TAG, "sync image remote url success id=${message.messageId}")
                }
                is SightMessage -> {
                    content.setMediaUrl(uri)
                    message.setContent(content)
                    IMCenter.getInstance().refreshMessage(message)
                    Log.d(TAG, "sync sight remote url success id=${message.messageId}")
                }
                is VoiceMessage -> {
                    content.setUri(uri)
                    message.setContent(content)
                    IMCenter.getInstance().refreshMessage(message)
                    Log.d(TAG, "sync voice remote url success id=${message.messageId}")
                }
            }
        }
    }

    /**
     * Same UID-then-local-id lookup as the status path, but it runs any action on the message
     * found.
     */
    private fun applyMessageByTask(task: Task, action: (Message) -> Unit) {
        val uid = task.rongMessageUId
        if (uid.isNotBlank()) {
            RongIMClient.getInstance().getMessageByUid(uid, object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        action(message)
                    } else {
                        applyMessageByMessageId(task.clientMessageUid.toInt(), action)
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    applyMessageByMessageId(task.clientMessageUid.toInt(), action)
                }
            })
            return
        }
        applyMessageByMessageId(task.clientMessageUid.toInt(), action)
    }

    internal fun applyMessageByMessageId(messageId: Int, action: (Message) -> Unit) {
        // No lookup for non-positive ids; a null or failed lookup skips the action.
        if (messageId <= 0) return
        RongIMClient.getInstance().getMessage(messageId, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(message: Message?) {
                if (message != null) {
                    action(message)
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.w(TAG, "applyMessageByMessageId failed id=$messageId code=$errorCode")
            }
        })
    }

    /**
     * Sets the status on the message object before persisting it. The refresh is posted to the
     * main thread on both success and error, so the list always redraws with the in-memory status.
     */
    private fun applySentStatusAndRefresh(message: Message?, status: Message.SentStatus) {
        if (message == null) return
        message.sentStatus = status
        // 进入终态后停止重发标记与图片上传中覆盖层
        stopImageUploadingOverlayIfNeed(message)
        IMCenter.getInstance().setMessageSentStatus(message, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "setMessageSentStatus success uid=${message.uId} id=${message.messageId} status=$status")
                    IMCenter.getInstance().refreshMessage(message)
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Handler(Looper.getMainLooper()).post {
                    Log.w(TAG, "setMessageSentStatus failed uid=${message.uId} id=${message.messageId} status=$status code=$errorCode")
                    // 失败时同样刷新消息
                    IMCenter.getInstance().refreshMessage(message)
                }
            }
        })
    }

    /**
     * 1) ResendManager 移除重发状态
     * 2) 图片消息时 SendImageManager 取消发送中的图片
     */
    private fun stopImageUploadingOverlayIfNeed(message: Message) {
        // Without a positive id there is no resend entry or sending image to clear.
        if (message.messageId <= 0) return
        try {
            ResendManager.getInstance().removeResendMessage(message.messageId)
            Log.d(TAG, "remove resend state id=${message.messageId}")
        } catch (e: Throwable) {
            Log.w(TAG, "remove resend state failed id=${message.messageId}", e)
        }

        val content = message.content ?: return
        if (content !is ImageMessage) return

        try {
            // Cancels this image and also every image still sending in the same conversation.
            SendImageManager.getInstance().cancelSendingImage(message.conversationType, message.targetId, message.messageId)
            SendImageManager.getInstance().cancelSendingImages(message.conversationType, message.targetId)
            Log.d(TAG, "cancel image uploading overlay id=${message.messageId}")
        } catch (e: Throwable) {
            Log.w(TAG, "cancel image uploading overlay failed id=${message.messageId}", e)
        }
    }

    /**
     * Does nothing when there is no application context.
     */
    internal fun toast(msg: String, task: Task? = null) {
        if (shouldSuppressToast(msg, task)) {
            Log.w(TAG, "suppress toast for msgType=${task?.messageType}: $msg")
            return
        }
        val ctx = App.context ?: return
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    private fun shouldSuppressToast(msg: String, task: Task?): Boolean {
        // Suppression applies only to type 5 tasks whose message contains this exact server text,
        // compared in lower case.
        if (task?.messageType != 5) return false
        val normalized = msg.lowercase(Locale.US)
        return normalized.contains("json_decode() expects parameter 1 to be string, array given")
    }

    private fun forceLogout() {
        App.logoutToSignIn()
    }

    private fun notifyMessageListRefreshDelayed(sideEffect: ConversationSendSideEffect) {
        val listener = messageStatusChangedListener ?: return
        // The listener captured above is called after 500 ms, even if it has been replaced or
        // cleared since.
        Handler(Looper.getMainLooper()).postDelayed({
            listener(sideEffect)
        }, REFRESH_DELAY_MS)
    }
}
