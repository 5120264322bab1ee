/*
 * Finds the duration, in whole seconds, of an audio URL with MediaMetadataRetriever and memoizes
 * positive results in a concurrent map keyed by the trimmed URL. resolveDurationSec does its
 * retrieval on the calling thread. The async variant answers from the cache at once, or runs the
 * synchronous call on the io scheduler and delivers the result on the main thread. cacheDuration
 * lets callers seed durations they already know.
 */
package com.cyvatro.momo.utils

import android.media.MediaMetadataRetriever
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

object VoiceIntroDurationResolver {

    private const val TAG = "VoiceIntroDurationResolver"

    private val cache = ConcurrentHashMap<String, Int>()

    fun resolveDurationSec(url: String?): Int? {
        val key = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        cache[key]?.takeIf { it > 0 }?.let { return it }

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(key, HashMap())
            // Milliseconds round up: 1001 ms gives (1001+999)/1000 = 2 s, and 0 ms becomes 1.
            // Missing or non-numeric metadata gives null, which is not cached.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()
                ?.let { (it + 999L) / 1000L }
                ?.toInt()
                ?.coerceAtLeast(1)
                ?.also { cache[key] = it }
        } catch (t: Throwable) {
            Log.w(TAG, "resolveDurationSec failed: $key", t)
            null
        } finally {
            // Release is attempted on every path, and any failure from it is ignored.
            runCatching { retriever.release() }
        }
    }

    fun resolveDurationSecAsync(
        url: String?,
        onResult: (Int?) -> Unit
    ): Disposable? {
        // A null or blank URL triggers the callback synchronously with null, and no Disposable is
        // returned.
        val key = url?.trim()?.takeIf { it.isNotEmpty() } ?: run {
            onResult(null)
            return null
        }

        cache[key]?.takeIf { it > 0 }?.let {
            onResult(it)
            return null
        }

        // In RxJava 2, a null from fromCallable becomes an error, so a failed lookup reaches
        // onResult(null) through the error branch. The returned Disposable lets the caller cancel
        // delivery.
        return Observable.fromCallable { resolveDurationSec(key) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { duration -> onResult(duration) },
                { error ->
                    Log.w(TAG, "resolveDurationSecAsync failed: $key", error)
                    onResult(null)
                }
            )
    }

    fun cacheDuration(url: String?, durationSec: Int) {
        val key = url?.trim()?.takeIf { it.isNotEmpty() } ?: return
        // Non-positive durations are ignored, which keeps the map to positive values only.
        if (durationSec > 0) {
            cache[key] = durationSec
        }
    }
}
