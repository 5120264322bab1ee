/*
 * Moves a profile audio clip row through hidden, downloading, ready and playing states. bind()
 * clears earlier work, then starts two async jobs: a duration lookup through
 * VoiceIntroDurationResolver and a download on an IO thread into a cache folder named by the URL's
 * MD5. Either job's result is dropped once voiceUrl has changed or the row is no longer visible,
 * so a stale response cannot overwrite a newer bind. Clicks switch a MediaPlayer between READY and
 * PLAYING, and during playback a main-thread handler refreshes the elapsed seconds. release()
 * frees the player and both subscriptions and hides the row.
 */
package com.cyvatro.momo.ui.profile

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyvatro.momo.R
import com.cyvatro.momo.ui.widget.VoiceWaveformView
import com.cyvatro.momo.utils.VoiceIntroDurationResolver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.security.MessageDigest

/**
 * 个人详情「语音自述」条：绑定后下载音频 → 可播放 → 播放中变暂停。
 */
class ProfileVoiceIntroBar(
    private val activity: AppCompatActivity,
    root: View
) {

    /**
     * Clicks act only in READY and PLAYING; HIDDEN is also the state left behind by release().
     */
    private enum class State {
        HIDDEN,
        DOWNLOADING,
        READY,
        PLAYING
    }

    private val container: View = root
    private val ivAction: ImageView = root.findViewById(R.id.iv_voice_action)
    private val waveform: VoiceWaveformView = root.findViewById(R.id.voice_waveform)
    private val tvDuration: TextView = root.findViewById(R.id.tv_voice_duration)

    private var state: State = State.HIDDEN
    /**
     * Async callbacks compare against this to spot stale results; it becomes null on release, so
     * any late callback is ignored.
     */
    private var voiceUrl: String? = null
    /**
     * Set only by a successful download.
     */
    private var cacheFile: File? = null
    private var mediaPlayer: MediaPlayer? = null
    private var downloadDisposable: Disposable? = null
    private var durationDisposable: Disposable? = null
    private var loadingAnimation: Animation? = null
    /**
     * Zero means the length is unknown, and the label then shows empty text.
     */
    private var durationSec: Int = 0

    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 200 ms and stops by itself once state leaves PLAYING.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (state != State.PLAYING) return
            updateDurationText()
            progressHandler.postDelayed(this, 200L)
        }
    }

    init {
        // The whole row is the click target, not only the icon.
        container.setOnClickListener { onActionClick() }
        waveform.setAnimating(false)
    }

    fun bind(url: String?) {
        // Leaves visibility untouched here; the branch below decides whether the row is shown.
        release(keepContainer = true)
        // Whitespace-only input such as "  " trims to empty, becomes null and hides the row.
        val normalized = url?.trim()?.takeIf { it.isNotEmpty() }
        if (normalized.isNullOrEmpty()) {
            container.visibility = View.GONE
            state = State.HIDDEN
            return
        }
        voiceUrl = normalized
        container.visibility = View.VISIBLE
        // Clears any earlier duration from the label before the new lookups report back.
        durationSec = 0
        updateDurationText()
        applyState(State.DOWNLOADING)
        resolveDuration(normalized)
        downloadVoice(normalized)
    }

    fun pauseIfPlaying() {
        if (state == State.PLAYING) {
            pausePlayback()
        }
    }

    fun release() {
        release(keepContainer = false)
    }

    private fun onActionClick() {
        when (state) {
            State.READY -> startPlayback()
            State.PLAYING -> pausePlayback()
            State.DOWNLOADING, State.HIDDEN -> Unit
        }
    }

    /**
     * Only a positive result replaces durationSec, so a null or 0 keeps the current value.
     */
    private fun resolveDuration(url: String) {
        durationDisposable?.dispose()
        durationDisposable = VoiceIntroDurationResolver.resolveDurationSecAsync(url) { sec ->
            if (voiceUrl != url || container.visibility != View.VISIBLE) return@resolveDurationSecAsync
            if (sec != null && sec > 0) {
                durationSec = sec
                updateDurationText()
            }
        }
    }

    private fun downloadVoice(url: String) {
        downloadDisposable?.dispose()
        downloadDisposable = Observable.fromCallable {
            val dir = File(activity.cacheDir, "profile_voice_intro").apply { mkdirs() }
            // For example ".../clip.MP3?t=1" becomes the 32-char MD5 hex plus ".mp3", so each URL
            // maps to one stable cache file.
            val fileName = md5Hex(url) + voiceExt(url)
            val out = File(dir, fileName)
            // A non-empty file means a finished download, because data is written to a temporary
            // file that is renamed only once complete.
            if (out.exists() && out.length() > 0) {
                return@fromCallable out
            }
            // A unique temp name keeps two downloads of the same URL from writing into one partial
            // file.
            val part = File.createTempFile(fileName, ".part", dir)
            try {
                URL(url).openStream().use { input ->
                    FileOutputStream(part).use { output ->
                        input.copyTo(output)
                    }
                }
                // A failed rename is sent to the catch below, which removes the temp file.
                if (!part.renameTo(out)) throw IOException("rename failed")
            } catch (e: Throwable) {
                // Drop a partial download so it is not taken as a cached file later
                part.delete()
                throw e
            }
            out
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file ->
                    if (voiceUrl != url || container.visibility != View.VISIBLE) return@subscribe
                    // Both guards above must pass before the file is stored: same URL and row
                    // still visible.
                    cacheFile = file
                    // Fallback when the async lookup has not yet given a positive length: the
                    // local file is read on the main thread.
                    if (durationSec <= 0) {
                        VoiceIntroDurationResolver.resolveDurationSec(file.absolutePath)?.let { sec ->
                            durationSec = sec
                            updateDurationText()
                        }
                    }
                    applyState(State.READY)
                },
                {
                    // On error the row still goes READY with no cacheFile, so the next click
                    // reaches startPlayback, which downloads again.
                    if (voiceUrl != url) return@subscribe
                    applyState(State.READY)
                }
            )
    }

    private fun startPlayback() {
        val file = cacheFile
        // Covers a failed download or a cache file deleted since; the bar returns to DOWNLOADING.
        if (file == null || !file.exists()) {
            voiceUrl?.let { downloadVoice(it) }
            applyState(State.DOWNLOADING)
            return
        }
        // Frees any earlier player before a new one is created.
        stopPlayer()
        runCatching {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(file.absolutePath)
                setOnCompletionListener {
                    stopProgressUpdates()
                    stopPlayer()
                    applyState(State.READY)
                }
                prepare()
                if (durationSec <= 0 && duration > 0) {
                    // Rounds up to whole seconds, with at least 1: 4001 ms gives (4001+999)/1000 =
                    // 5, and 1 ms gives 1.
                    durationSec = ((duration + 999) / 1000).coerceAtLeast(1)
                    updateDurationText()
                }
                start()
            }
            applyState(State.PLAYING)
        }.onFailure {
            stopPlayer()
            applyState(State.READY)
        }
    }

    /**
     * Sets state directly rather than through applyState; setting it before updateDurationText
     * makes the label show the total length, not the elapsed time.
     */
    private fun pausePlayback() {
        runCatching {
            mediaPlayer?.let { player ->
                if (player.isPlaying) player.pause()
            }
        }
        stopProgressUpdates()
        waveform.setAnimating(false)
        ivAction.setImageResource(R.mipmap.details_voice_play)
        state = State.READY
        updateDurationText()
    }

    /**
     * Each call is wrapped on its own, so release() still runs if stop() throws, for example when
     * the player was never started.
     */
    private fun stopPlayer() {
        stopProgressUpdates()
        runCatching { mediaPlayer?.stop() }
        runCatching { mediaPlayer?.release() }
        mediaPlayer = null
    }

    /**
     * Only DOWNLOADING disables the row, and HIDDEN does not change the icon.
     */
    private fun applyState(next: State) {
        state = next
        when (next) {
            State.DOWNLOADING -> {
                container.isEnabled = false
                ivAction.setImageResource(R.drawable.details_voice_loading_arc)
                startLoadingAnimation()
                waveform.setAnimating(false)
            }
            State.READY -> {
                container.isEnabled = true
                stopLoadingAnimation()
                ivAction.setImageResource(R.mipmap.details_voice_play)
                waveform.setAnimating(false)
                updateDurationText()
            }
            State.PLAYING -> {
                container.isEnabled = true
                stopLoadingAnimation()
                ivAction.setImageResource(R.mipmap.details_voice_pause)
                waveform.setAnimating(true)
                startProgressUpdates()
                updateDurationText()
            }
            State.HIDDEN -> {
                container.visibility = View.GONE
                stopLoadingAnimation()
                waveform.setAnimating(false)
            }
        }
    }

    private fun startProgressUpdates() {
        // Removing first keeps at most one progress chain queued.
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.post(progressRunnable)
    }

    private fun stopProgressUpdates() {
        progressHandler.removeCallbacks(progressRunnable)
    }

    private fun startLoadingAnimation() {
        // Clears any running rotation before a fresh one is loaded.
        stopLoadingAnimation()
        loadingAnimation = AnimationUtils.loadAnimation(
            activity,
            R.anim.details_voice_loading_rotate
        )
        ivAction.startAnimation(loadingAnimation)
    }

    private fun stopLoadingAnimation() {
        ivAction.clearAnimation()
        loadingAnimation = null
    }

    private fun updateDurationText() {
        // Elapsed time rounds up: 1500 ms shows 2 and 0 ms shows 0; with no player it falls back
        // to 0.
        if (state == State.PLAYING) {
            val elapsedSec = mediaPlayer?.let { player ->
                ((player.currentPosition + 999) / 1000)
            } ?: 0
            tvDuration.text = "${elapsedSec.coerceAtLeast(0)}\""
            return
        }
        tvDuration.text = if (durationSec > 0) "${durationSec}\"" else ""
    }

    private fun release(keepContainer: Boolean) {
        // Subscriptions are disposed first so no download or duration callback arrives after the
        // reset.
        downloadDisposable?.dispose()
        downloadDisposable = null
        durationDisposable?.dispose()
        durationDisposable = null
        stopProgressUpdates()
        stopPlayer()
        stopLoadingAnimation()
        waveform.setAnimating(false)
        voiceUrl = null
        cacheFile = null
        durationSec = 0
        state = State.HIDDEN
        // bind() passes true and sets visibility itself right after.
        if (!keepContainer) {
            container.visibility = View.GONE
        }
    }

    private fun voiceExt(url: String): String {
        val path = url.substringBefore('?').substringAfterLast('/', "")
        val ext = path.substringAfterLast('.', "").lowercase()
        return when (ext) {
            "m4a", "aac", "mp3", "wav", "ogg" -> ".$ext"
            else -> ".m4a"
        }
    }

    private fun md5Hex(text: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Each byte becomes two lowercase hex digits, a negative byte included (-1 gives "ff"), so
        // the name is always 32 characters.
        return digest.digest(text.toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }
    }
}
