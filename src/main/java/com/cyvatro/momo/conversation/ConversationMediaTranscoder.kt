/*
 * Prepares a picked file for upload according to its message type: images in an accepted format,
 * and mp4 videos that are short and small enough, are returned as they are, while anything else is
 * re-encoded into a new file in the app cache directory. Image conversion decodes a downsampled
 * RGB_565 bitmap and writes it as JPEG. Video conversion first reads the duration with
 * MediaMetadataRetriever, then runs a Media3 Transformer on its own HandlerThread while the
 * calling thread waits on a latch. Rejections and conversion failures detected here are thrown as
 * IllegalStateException with a message meant for the user.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * 根据后缀/时长判断是否转码，转码产物落在缓存目录下。
 *
 * 图片：非 jpg/jpeg/png/gif/svg → Bitmap 转 JPEG（最长边降采样，控制大小）。
 * 视频：时长 ≤1 分钟；非 mp4 或体积超过阈值 → Media3 Transformer 转 mp4。
 */
object ConversationMediaTranscoder {

    private const val TAG = "ConvMediaTranscoder"
    /**
     * Compared against the lowercased extension, so "PNG" or "Jpg" also count as accepted and skip
     * conversion.
     */
    private val ACCEPT_IMAGE = setOf("jpg", "jpeg", "png", "gif", "svg")
    private val ACCEPT_VIDEO = setOf("mp4", "mov", "avi")

    /**
     * One minute; a video exactly 60,000 ms long still passes, because only a longer one is
     * rejected.
     */
    private const val MAX_VIDEO_DURATION_MS = 60_000L
    /**
     * The sample size only halves, so a side can stay above this: a 5000x3000 image keeps sample
     * size 1 and is encoded at 5000x3000.
     */
    private const val MAX_IMAGE_SIDE = 4096
    /**
     * JPEG quality on the 0 to 100 scale passed to Bitmap.compress.
     */
    private const val JPEG_QUALITY = 88
    /** 超过该体积的 mp4 也转码 */
    private const val VIDEO_COMPRESS_TRIGGER_BYTES = 12L * 1024 * 1024
    /** 转码后视频体积 ≤ 25MB */
    private const val VIDEO_MAX_UPLOAD_BYTES = 25L * 1024 * 1024

    /**
     * 内部可能阻塞（视频），**禁止主线程**调用视频分支。
     */
    fun prepareForUpload(
        ctx: Context,
        task: ConversationBusinessSendQueue.Task,
        source: File
    ): File {
        // A missing or zero-length source is rejected before any type dispatch.
        if (!source.exists() || source.length() == 0L) {
            throw IllegalStateException("源文件无效")
        }
        // Type 2 takes the image path, type 3 the video path, and any other type is uploaded
        // unchanged.
        return when (task.messageType) {
            2 -> transcodeImageIfNeeded(ctx, source)
            3 -> transcodeVideoIfNeeded(ctx, source)
            else -> source
        }
    }

    private fun transcodeImageIfNeeded(ctx: Context, source: File): File {
        val ext = source.extension.lowercase(Locale.US)
        if (ext in ACCEPT_IMAGE) {
            return source
        }
        return transcodeImageToJpg(ctx, source)
    }

    private fun transcodeImageToJpg(ctx: Context, source: File): File {
        // The first decode only fills outWidth and outHeight without allocating pixels;
        // non-positive values mean the file could not be read as an image.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        val w = bounds.outWidth
        val h = bounds.outHeight
        if (w <= 0 || h <= 0) {
            throw IllegalStateException("无法识别图片")
        }
        val opts = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(bounds, MAX_IMAGE_SIDE, MAX_IMAGE_SIDE)
            // RGB_565 uses two bytes per pixel and has no alpha channel, which halves memory
            // compared with ARGB_8888.
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        val bmp = BitmapFactory.decodeFile(source.absolutePath, opts)
            ?: throw IllegalStateException("图片解码失败")
        // A nanoTime suffix keeps separate conversions from writing to the same cache file.
        val out = File(ctx.cacheDir, "conv_img_${System.nanoTime()}.jpg")
        try {
            FileOutputStream(out).use { fos ->
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)) {
                    throw IllegalStateException("JPEG 编码失败")
                }
            }
            if (!out.exists() || out.length() == 0L) {
                throw IllegalStateException("图片输出无效")
            }
        } finally {
            // Recycling in finally frees the bitmap even when compression or the output check
            // throws.
            bmp.recycle()
        }
        return out
    }

    private fun transcodeVideoIfNeeded(ctx: Context, source: File): File {
        val ext = source.extension.lowercase(Locale.US)
        // A null duration (metadata unreadable) does not block the upload; only a known duration
        // over the limit is rejected.
        val durationMs = readVideoDurationMs(source)
        if (durationMs != null && durationMs > MAX_VIDEO_DURATION_MS) {
            throw IllegalStateException("视频时长不能超过1分钟")
        }
        // Example: an 8 MB mp4 is returned unchanged, while an 8 MB mov or a 20 MB mp4 is
        // converted (the trigger is 12,582,912 bytes).
        val needConvert = ext != "mp4" || source.length() > VIDEO_COMPRESS_TRIGGER_BYTES
        if (!needConvert) {
            return source
        }
        val out = File(ctx.cacheDir, "conv_vid_${System.nanoTime()}.mp4")
        // Blocks the calling thread until the export finishes, fails, or times out.
        runMedia3TransformerSync(ctx, source, out, "视频转 mp4")
        if (!out.exists() || out.length() <= 0L) {
            throw IllegalStateException("视频压缩失败")
        }
        // There is no retry at a lower quality; an output over 25 MiB is deleted and the send
        // fails.
        if (out.length() > VIDEO_MAX_UPLOAD_BYTES) {
            out.delete()
            throw IllegalStateException("视频文件过大，请选择1分钟内且更小的视频")
        }
        return out
    }

    /**
     * Returns null on any failure, including a missing duration key or a non-numeric value;
     * release errors are ignored.
     */
    private fun readVideoDurationMs(source: File): Long? {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(source.absolutePath)
            r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } catch (t: Throwable) {
            Log.w(TAG, "read video duration failed: ${source.absolutePath}", t)
            null
        } finally {
            try {
                r.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * 必须在独立 HandlerThread 上创建/使用 Transformer（回调线程需有 Looper）。
     */
    private fun runMedia3TransformerSync(ctx: Context, input: File, output: File, label: String) {
        // Removing a stale file means the later existence and length checks reflect only this
        // export.
        if (output.exists()) {
            output.delete()
        }
        val appCtx = ctx.applicationContext
        // The Transformer is built with this thread's looper, so both the start call and the
        // listener callbacks run here rather than on the waiting thread.
        val ht = HandlerThread("conv-media3")
        ht.start()
        val handler = Handler(ht.looper)
        // Counted down exactly once on each outcome: completion, export error, or an exception
        // thrown while building or starting.
        val latch = CountDownLatch(1)
        val error = AtomicReference<Throwable?>(null)
        handler.post {
            try {
                val listener = object : Transformer.Listener {
                    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                        try {
                            // A completion that leaves no file, or an empty one, is turned into an
                            // error.
                            if (!output.exists() || output.length() == 0L) {
                                error.set(IllegalStateException("${label}输出无效"))
                            }
                        } finally {
                            latch.countDown()
                        }
                    }

                    override fun onError(
                        composition: Composition,
                        result: ExportResult,
                        exception: ExportException
                    ) {
                        error.set(exception)
                        latch.countDown()
                    }
                }
                val transformer = Transformer.Builder(appCtx)
                    .setLooper(ht.looper)
                    .addListener(listener)
                    .build()
                val media = EditedMediaItem.Builder(MediaItem.fromUri(Uri.fromFile(input))).build()
                Log.d(TAG, "$label: ${input.absolutePath} -> ${output.absolutePath}")
                transformer.start(media, output.absolutePath)
            } catch (t: Throwable) {
                error.set(t)
                latch.countDown()
            }
        }
        // Waits up to 15 minutes; false means the timeout elapsed before any callback.
        val ok = latch.await(TRANSFORM_TIMEOUT_MIN, TimeUnit.MINUTES)
        // quitSafely lets queued messages run before the looper stops; join waits at most 8
        // seconds, and an interrupt is re-flagged instead of swallowed.
        ht.quitSafely()
        try {
            ht.join(8_000)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // On timeout or error any partly written output is deleted before throwing.
        if (!ok) {
            if (output.exists()) {
                output.delete()
            }
            throw IllegalStateException("${label}超时")
        }
        val e = error.get()
        if (e != null) {
            if (output.exists()) {
                output.delete()
            }
            Log.e(TAG, "$label 失败", e)
            // Only the message of the original exception is carried forward; the full throwable is
            // logged.
            throw IllegalStateException("${label}失败: ${e.message}")
        }
    }

    private const val TRANSFORM_TIMEOUT_MIN = 15L

    /**
     * Doubles the sample size while both halved sides, divided by it, still reach the limit; for
     * 9000x9000 against 4096 the halves are 4500, giving 2, and the image decodes at 4500x4500.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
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
}
