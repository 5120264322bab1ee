/*
 * Shows a full-screen popup in which the user records a short voice clip with MediaRecorder into
 * the cache directory, pauses and resumes it, finishes it, previews it with MediaPlayer, and hands
 * the finished file to a listener. A single uiState field drives everything. Each button handler
 * switches on it, and applyUiState rewrites every view for the new state. One main-thread Handler
 * runs two 100 ms polling runnables: one shows recording time and stops at the limit, the other
 * shows preview progress. The host calls show, forwards permission results to
 * handlePermissionResult, and calls completeSave once it has taken the file; every dismissal
 * releases resources through the dismiss listener.
 */
package com.cyvatro.momo.ui.dialog

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyvatro.momo.R
import com.cyvatro.momo.databinding.LayoutEditVoiceIntroBinding
import com.cyvatro.momo.utils.PopupWindowDimHelper
import com.cyvatro.momo.utils.VoiceIntroDurationResolver
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale

/**
 * 语音介绍编辑底部弹窗。
 *
 * 状态：空状态 / 有录音 / 录制中 / 暂停 / 录制完成 / 试听中
 */
class VoiceIntroPopupWindow(private val activity: AppCompatActivity) {

    /**
     * Receives the finished local file and its duration, rounded up to whole seconds; the popup
     * stays open until completeSave or dismiss is called.
     */
    interface OnSaveRequestListener {
        fun onSaveRequested(file: File, durationSec: Int)
    }

    /**
     * EXISTING means only a remote URL is available and RECORDED means a local file sits in
     * recordFile; PLAYING can hold either, and recordFile tells them apart.
     */
    private enum class UiState {
        IDLE,
        EXISTING,
        RECORDING,
        RECORDING_PAUSED,
        RECORDED,
        PLAYING
    }

    /**
     * Uses the main looper, so both runnables update views on the UI thread.
     */
    private val timerHandler = Handler(Looper.getMainLooper())
    private var binding: LayoutEditVoiceIntroBinding? = null
    private var popupWindow: PopupWindow? = null
    private var onSaveRequestListener: OnSaveRequestListener? = null
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    /**
     * Set only once the recorder has started; cleared and deleted by a new recording, a rerecord,
     * a too-short result or completeSave, but kept when the popup is released.
     */
    private var recordFile: File? = null
    private var existingVoiceUrl: String? = null
    /**
     * Holds the pending duration lookup for the remote voice; it is disposed before a new lookup
     * starts and when the popup is released.
     */
    private var existingDurationDisposable: Disposable? = null

    /**
     * Sum of closed recording segments. Live time is elapsedMs + (now - segmentStartMs), so pause
     * gaps are excluded: 4 s recorded, a pause, then 3 s more gives 4000 + 3000 = 7000 ms.
     */
    private var elapsedMs: Long = 0L
    private var segmentStartMs: Long = 0L
    /**
     * Total length shown in preview states; it comes from finishRecording, from the duration
     * resolver or from the prepared player.
     */
    private var recordedDurationSec: Int = 0
    private var previewProgressMs: Long = 0L
    private var uiState: UiState = UiState.IDLE

    /**
     * Reposts itself only while RECORDING, so pausing just removes it and resuming needs one fresh
     * post.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            updateTimerDisplay()
            if (uiState == UiState.RECORDING) {
                // 达到最长录音时长时自动结束录制
                val liveMs = elapsedMs + (System.currentTimeMillis() - segmentStartMs)
                // Checking the live time here moves the UI to RECORDED; the recorder's own
                // setMaxDuration would stop capture but leave the state unchanged.
                if (liveMs >= MAX_DURATION_MS) {
                    finishRecording()
                    return
                }
                timerHandler.postDelayed(this, 100L)
            }
        }
    }

    private val previewTimerRunnable = object : Runnable {
        override fun run() {
            if (uiState != UiState.PLAYING) return
            // Keeps the last known position if the player has already been released.
            previewProgressMs = player?.currentPosition?.toLong() ?: previewProgressMs
            updateTimerDisplay()
            timerHandler.postDelayed(this, 100L)
        }
    }

    fun show(
        parent: ViewGroup,
        existingVoiceUrl: String? = null,
        onSaveRequested: OnSaveRequestListener
    ) {
        // Tears down any earlier popup first. Its dismiss listener runs releaseResources, which
        // clears the listener and URL, so the new values must be assigned after this call.
        dismiss()
        onSaveRequestListener = onSaveRequested
        this.existingVoiceUrl = existingVoiceUrl?.takeIf { it.isNotBlank() }
        recordedDurationSec = 0
        recordFile = null
        previewProgressMs = 0L
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_edit_voice_intro, parent, false)
        binding = LayoutEditVoiceIntroBinding.bind(contentView)
        initView(binding!!)

        // Content fills the window, and clipping is off so the mask layer can cover the full
        // screen; the mask tap goes through tryDismiss.
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isClippingEnabled = false
            animationStyle = R.style.pw_bottom_anim_style
            // Every dismissal path, including the back key on this focusable window, ends in
            // releaseResources.
            setOnDismissListener { releaseResources() }
        }

        contentView.findViewById<View>(R.id.mask_view)?.setOnClickListener { tryDismiss() }
        PopupWindowDimHelper.applyDimOnShow(popupWindow, activity)
        popupWindow?.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.START, 0, 0)
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /** 删除本地录音文件并关闭弹窗。 */
    fun completeSave() {
        // The caller is expected to have copied or uploaded the file before this, because it is
        // deleted here.
        recordFile?.delete()
        recordFile = null
        dismiss()
    }

    private fun initView(b: LayoutEditVoiceIntroBinding) {
        // An empty listener makes the sheet consume its own taps, so they are not handled by views
        // beneath it such as the dismissing mask.
        b.sheetContent.setOnClickListener { }
        b.btnCenter.setOnClickListener { onCenterAction() }
        b.btnPauseRecord.setOnClickListener { onPauseAction() }
        b.btnRerecord.setOnClickListener { onRerecord() }
        b.tvStatus.setOnClickListener { onListenStatusClick() }
        b.btnSave.setOnClickListener { onSave() }

        val hasExisting = !existingVoiceUrl.isNullOrBlank()
        // The initial state depends only on whether a non-blank URL was passed to show.
        applyUiState(if (hasExisting) UiState.EXISTING else UiState.IDLE)

        if (hasExisting) {
            existingVoiceUrl?.let { resolveExistingVoiceDuration(it) }
        }
    }

    /** 为已有语音异步解析时长，用于底部总时长展示 */
    private fun resolveExistingVoiceDuration(url: String) {
        // Only the latest lookup may write recordedDurationSec.
        existingDurationDisposable?.dispose()
        existingDurationDisposable = VoiceIntroDurationResolver.resolveDurationSecAsync(url) { sec ->
            if (popupWindow == null) return@resolveDurationSecAsync
            if (sec != null && sec > 0 && recordFile == null) {
                recordedDurationSec = sec
                if (uiState == UiState.EXISTING || uiState == UiState.PLAYING) {
                    updateTimerDisplay()
                }
            }
        }
    }

    // region 交互入口

    private fun tryDismiss() {
        // Dismissing is refused while a recording is open, so the user must finish it first.
        if (uiState == UiState.RECORDING || uiState == UiState.RECORDING_PAUSED) {
            Toast.makeText(activity, "请先结束录音", Toast.LENGTH_SHORT).show()
            return
        }
        dismiss()
    }

    private fun onListenStatusClick() {
        when (uiState) {
            UiState.EXISTING,
            UiState.RECORDED -> startPreviewPlayback()
            UiState.PLAYING -> pausePreviewPlayback()
            else -> Unit
        }
    }

    private fun onCenterAction() {
        when (uiState) {
            // From EXISTING this starts a new recording, but existingVoiceUrl survives until
            // finishRecording succeeds, so a failed or too-short take falls back to EXISTING.
            UiState.IDLE, UiState.EXISTING -> requestRecordPermissionAndStart()
            // Finishing works whether the recording is running or paused.
            UiState.RECORDING, UiState.RECORDING_PAUSED -> finishRecording()
            else -> Unit
        }
    }

    private fun onPauseAction() {
        when (uiState) {
            UiState.RECORDING -> pauseRecording()
            UiState.RECORDING_PAUSED -> resumeRecording()
            // The same side button pauses a running preview.
            UiState.PLAYING -> pausePreviewPlayback()
            else -> Unit
        }
    }

    // region 录音控制

    private fun requestRecordPermissionAndStart() {
        // Records immediately when already granted; otherwise a rationale dialog runs before the
        // system prompt.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            startRecording()
            return
        }
        showRecordPermissionRationale()
    }

    /**
     * Marks that this popup asked for the permission, so a grant starts recording only in that
     * case; it is cleared on cancel, on any result and on release.
     */
    private var pendingStartAfterPermission = false

    private fun showRecordPermissionRationale() {
        pendingStartAfterPermission = true
        AlertDialog.Builder(activity)
            .setTitle("麦克风权限说明")
            .setMessage("需要使用麦克风权限录制您的语音介绍，以便其他用户了解您。")
            .setNegativeButton("取消") { _, _ ->
                pendingStartAfterPermission = false
            }
            .setPositiveButton("去授权") { _, _ ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    REQUEST_RECORD_AUDIO
                )
            }
            .show()
    }

    /**
     * The host forwards its permission callback here. Returns false for other request codes so the
     * host can handle them, and true when the result was consumed; only the first result is read
     * because only one permission is requested.
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray): Boolean {
        if (requestCode != REQUEST_RECORD_AUDIO) return false
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val shouldStart = pendingStartAfterPermission
            pendingStartAfterPermission = false
            if (shouldStart) startRecording()
        } else {
            pendingStartAfterPermission = false
            // After a denial, a false rationale flag means the system will not show the prompt
            // again, so the user is sent to the app settings instead.
            val permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.RECORD_AUDIO
            )
            if (permanentlyDenied) {
                AlertDialog.Builder(activity)
                    .setTitle("需要麦克风权限")
                    .setMessage("麦克风权限被拒绝，请前往系统设置开启后再试。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置") { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // A package URI opens this app's own details page.
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        activity.startActivity(intent)
                    }
                    .show()
            } else {
                Toast.makeText(activity, "需要麦克风权限才能录音", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    private fun startRecording() {
        // Any preview is stopped, and any previous recorder and its file are discarded, before a
        // new take begins.
        stopPreviewPlayback()
        releaseRecorder(deleteFile = true)
        runCatching {
            // A timestamped name keeps each take in its own cache file.
            val outFile = File(activity.cacheDir, "voice_intro_${System.currentTimeMillis()}.m4a")
            // API 31 added the context constructor; older versions use the deprecated no-arg one.
            val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(activity)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }.apply {
                // MediaRecorder requires this order: source, then format, then encoder and output,
                // then prepare and start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setMaxDuration(MAX_DURATION_MS.toInt())
                setOutputFile(outFile.absolutePath)
                prepare()
                start()
            }
            recorder = mediaRecorder
            recordFile = outFile
            elapsedMs = 0L
            segmentStartMs = System.currentTimeMillis()
            recordedDurationSec = 0
            applyUiState(UiState.RECORDING)
            // Removing first prevents two runnable chains from running at once.
            timerHandler.removeCallbacks(timerRunnable)
            timerHandler.post(timerRunnable)
        }.onFailure {
            Toast.makeText(activity, "无法开始录音", Toast.LENGTH_SHORT).show()
            releaseRecorder(deleteFile = true)
            applyUiState(previewReadyState())
        }
    }

    private fun pauseRecording() {
        if (uiState != UiState.RECORDING) return
        runCatching {
            recorder?.pause()
            // Folds the segment that just ended into elapsedMs before the timer stops.
            elapsedMs += System.currentTimeMillis() - segmentStartMs
            timerHandler.removeCallbacks(timerRunnable)
            applyUiState(UiState.RECORDING_PAUSED)
        }.onFailure {
            Toast.makeText(activity, "暂停失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun resumeRecording() {
        if (uiState != UiState.RECORDING_PAUSED) return
        runCatching {
            recorder?.resume()
            segmentStartMs = System.currentTimeMillis()
            applyUiState(UiState.RECORDING)
            // No removeCallbacks is needed because pausing already removed the runnable.
            timerHandler.post(timerRunnable)
        }.onFailure {
            Toast.makeText(activity, "继续录音失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun finishRecording() {
        if (uiState != UiState.RECORDING && uiState != UiState.RECORDING_PAUSED) return
        timerHandler.removeCallbacks(timerRunnable)
        if (uiState == UiState.RECORDING) {
            // A paused recording already folded its last segment, so only a running one adds time
            // here.
            elapsedMs += System.currentTimeMillis() - segmentStartMs
        }
        // Rounds up and caps. For example, 3200 ms gives (3200+999)/1000 = 4 s, and a poll
        // overshoot to 15080 ms gives 16, capped to 15.
        val durationSec = ((elapsedMs + 999L) / 1000L).toInt().coerceAtMost(MAX_DURATION_SEC)
        // stop can throw when too little audio was captured; the file checks below decide the
        // outcome.
        runCatching { recorder?.stop() }
        releaseRecorder(deleteFile = false)

        val file = recordFile
        // A missing or empty file, or zero elapsed time, counts as too short, and the take is
        // discarded.
        if (file == null || !file.exists() || file.length() <= 0L || durationSec <= 0) {
            Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show()
            file?.delete()
            recordFile = null
            applyUiState(previewReadyState())
            return
        }
        // The new take replaces the old voice, so the remote URL is forgotten and previews use the
        // local file.
        existingVoiceUrl = null
        recordedDurationSec = durationSec
        previewProgressMs = 0L
        applyUiState(UiState.RECORDED)
    }

    private fun onRerecord() {
        // In IDLE there is nothing to discard.
        if (uiState == UiState.IDLE) return
        // The warning differs depending on whether a local take or the existing remote voice would
        // be lost.
        val msg = if (recordFile != null) {
            "确定要重新录制吗？当前录音将被丢弃。"
        } else {
            "确定要重新录制吗？当前语音介绍将被替换。"
        }
        AlertDialog.Builder(activity)
            .setMessage(msg)
            .setNegativeButton("取消", null)
            .setPositiveButton("重录") { _, _ ->
                stopPreviewPlayback()
                timerHandler.removeCallbacks(timerRunnable)
                releaseRecorder(deleteFile = true)
                recordFile?.delete()
                recordFile = null
                // The URL is cleared before entering IDLE, so the IDLE branch also resets
                // recordedDurationSec.
                existingVoiceUrl = null
                elapsedMs = 0L
                recordedDurationSec = 0
                previewProgressMs = 0L
                applyUiState(UiState.IDLE)
            }
            .show()
    }

    // endregion

    // region 试听

    private fun startPreviewPlayback() {
        // A local recording always takes precedence over the remote voice.
        recordFile?.let { startLocalPreviewPlayback(it); return }

        val url = existingVoiceUrl ?: return
        // A surviving player means the preview was paused, so it resumes from its current position
        // instead of being recreated.
        if (player != null) {
            runCatching {
                if (player?.isPlaying == true) return
                player?.start()
                applyUiState(UiState.PLAYING)
            }.onFailure { stopPreviewPlayback() }
            return
        }
        runCatching {
            // The remote source is prepared asynchronously, and the state switches to PLAYING only
            // once onPrepared starts playback.
            player = MediaPlayer().apply {
                setDataSource(url)
                setOnPreparedListener {
                    // This fills the total only if the resolver has not. For example, 12345 ms
                    // gives (12345+999)/1000 = 13 s.
                    if (recordedDurationSec <= 0 && duration > 0) {
                        recordedDurationSec = ((duration + 999) / 1000).coerceAtMost(MAX_DURATION_SEC)
                    }
                    previewProgressMs = 0L
                    start()
                    applyUiState(UiState.PLAYING)
                }
                setOnCompletionListener {
                    previewProgressMs = 0L
                    // Releasing the player means the next tap prepares the source again from the
                    // start.
                    stopPreviewPlayback()
                    applyUiState(previewReadyState())
                }
                setOnErrorListener { _, _, _ ->
                    Toast.makeText(activity, "无法播放录音", Toast.LENGTH_SHORT).show()
                    stopPreviewPlayback()
                    applyUiState(previewReadyState())
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    true
                }
                prepareAsync()
            }
        }.onFailure {
            Toast.makeText(activity, "无法播放录音", Toast.LENGTH_SHORT).show()
            stopPreviewPlayback()
            applyUiState(previewReadyState())
        }
    }

    /**
     * The local file is prepared synchronously, so playback starts and the state switches to
     * PLAYING within this call.
     */
    private fun startLocalPreviewPlayback(file: File) {
        if (player != null) {
            runCatching {
                if (player?.isPlaying == true) return
                player?.start()
                applyUiState(UiState.PLAYING)
            }.onFailure { stopPreviewPlayback() }
            return
        }
        if (!file.exists()) {
            Toast.makeText(activity, "录音文件不存在", Toast.LENGTH_SHORT).show()
            return
        }
        runCatching {
            player = MediaPlayer().apply {
                setDataSource(file.absolutePath)
                setOnCompletionListener {
                    previewProgressMs = 0L
                    stopPreviewPlayback()
                    // Completion always returns to RECORDED because a local file exists.
                    applyUiState(UiState.RECORDED)
                }
                prepare()
                previewProgressMs = 0L
                start()
            }
            applyUiState(UiState.PLAYING)
        }.onFailure {
            Toast.makeText(activity, "无法播放录音", Toast.LENGTH_SHORT).show()
            stopPreviewPlayback()
            applyUiState(UiState.RECORDED)
        }
    }

    private fun pausePreviewPlayback() {
        if (uiState != UiState.PLAYING) return
        runCatching {
            // The position is saved before pausing. The player is kept, so the next status tap
            // resumes it, and leaving PLAYING stops the progress timer.
            previewProgressMs = player?.currentPosition?.toLong() ?: previewProgressMs
            player?.pause()
            applyUiState(previewReadyState())
        }
    }

    /**
     * Always releases the player. The state changes only if it is still PLAYING, so callers that
     * apply a state of their own afterwards are not overridden.
     */
    private fun stopPreviewPlayback(resetProgress: Boolean = true) {
        stopPreviewTimer()
        runCatching { player?.stop() }
        runCatching { player?.release() }
        player = null
        if (resetProgress) previewProgressMs = 0L
        if (resetProgress && uiState == UiState.PLAYING) {
            applyUiState(previewReadyState())
        }
    }

    /**
     * Priority order is local file, then remote URL, then empty.
     */
    private fun previewReadyState(): UiState = when {
        recordFile != null -> UiState.RECORDED
        !existingVoiceUrl.isNullOrBlank() -> UiState.EXISTING
        else -> UiState.IDLE
    }

    /** 是否已有本地录音文件（区别于仅从网络加载的旧语音） */
    private fun hasLocalRecording(): Boolean = recordFile != null

    // endregion

    private fun onSave() {
        val file = recordFile ?: return
        if (uiState != UiState.RECORDED && uiState != UiState.PLAYING) return
        stopPreviewPlayback()
        onSaveRequestListener?.onSaveRequested(file, recordedDurationSec)
    }

    // region UI 状态切换

    private fun applyUiState(state: UiState) {
        // After release the binding is null, so late callbacks change neither views nor uiState.
        val b = binding ?: return
        uiState = state

        // ── 侧按钮：空闲态置灰且不可点击
        val showSideButtons = state == UiState.EXISTING
            || state == UiState.RECORDING
            || state == UiState.RECORDING_PAUSED
            || state == UiState.RECORDED
            || state == UiState.PLAYING
        // The pause button stays enabled during PLAYING, where it pauses the preview.
        val showPauseButton = state == UiState.RECORDING
            || state == UiState.RECORDING_PAUSED
            || state == UiState.PLAYING
        setSideEnabled(b.btnPauseRecord, showPauseButton)
        // Rerecord is available in every state except IDLE.
        setSideEnabled(b.btnRerecord, showSideButtons)

        when (state) {
            UiState.IDLE -> {
                // 空状态：● 准备录音 / 开始录音
                bindRecordingStatus("● 准备录音")
                b.ivCenter.setImageResource(R.mipmap.iv_record)
                b.tvCenterLabel.text = "开始录音"
                b.tvPauseRecordLabel.text = "暂停"
                b.btnSave.isEnabled = false
                b.btnSave.alpha = 0.45f
                elapsedMs = 0L
                // The total is kept when a remote voice still exists, so its duration stays
                // displayed.
                if (existingVoiceUrl.isNullOrBlank()) {
                    recordedDurationSec = 0
                }
                previewProgressMs = 0L
            }
            UiState.EXISTING -> {
                // 有录音：试听录音 / 重新录制
                bindListenStatus(playing = false)
                b.ivCenter.setImageResource(R.mipmap.iv_record)
                b.tvCenterLabel.text = "重新录制"
                b.tvPauseRecordLabel.text = "暂停"
                b.btnSave.isEnabled = false
                b.btnSave.alpha = 0.45f
            }
            UiState.RECORDING -> {
                // 录制中：● 录制中... / 停止图标
                bindRecordingStatus("● 录制中...")
                b.ivCenter.setImageResource(R.mipmap.iv_record_stop)
                b.tvCenterLabel.text = "结束录制"
                b.tvPauseRecordLabel.text = "暂停"
                b.btnSave.isEnabled = false
                b.btnSave.alpha = 0.45f
            }
            UiState.RECORDING_PAUSED -> {
                // 暂停：● 已暂停 / 停止图标；左按钮文字变为「继续」
                bindRecordingStatus("● 已暂停")
                b.ivCenter.setImageResource(R.mipmap.iv_record_stop)
                b.tvCenterLabel.text = "结束录制"
                b.tvPauseRecordLabel.text = "继续"
                // 重新录制保持可用
                b.btnSave.isEnabled = false
                b.btnSave.alpha = 0.45f
            }
            UiState.RECORDED -> {
                // 录制完成：试听录音 / 可保存
                bindListenStatus(playing = false)
                b.ivCenter.setImageResource(R.mipmap.iv_record_success)
                b.tvCenterLabel.text = "完成录制"
                b.tvPauseRecordLabel.text = "暂停"
                b.btnSave.isEnabled = true
                b.btnSave.alpha = 1f
            }
            UiState.PLAYING -> {
                // 试听中：暂停试听；仅本地录音可保存
                bindListenStatus(playing = true)
                b.ivCenter.setImageResource(R.mipmap.iv_record_success)
                // A remote-only preview gets a different label and cannot be saved.
                b.tvCenterLabel.text = if (hasLocalRecording()) "完成录制" else "已有录音"
                b.tvPauseRecordLabel.text = "暂停"
                val canSave = hasLocalRecording()
                b.btnSave.isEnabled = canSave
                b.btnSave.alpha = if (canSave) 1f else 0.45f
            }
        }

        // Every state change repaints the timer right away instead of waiting for a tick.
        updateTimerDisplay()

        // The progress poll runs only while PLAYING.
        if (state == UiState.PLAYING) startPreviewTimer() else stopPreviewTimer()
    }

    /**
     * 录制状态栏：仅文字展示，不可点击
     */
    private fun bindRecordingStatus(text: CharSequence) {
        val status = binding?.tvStatus ?: return
        status.visibility = View.VISIBLE
        // A non-clickable status keeps taps from toggling playback during recording states.
        status.isClickable = false
        status.isFocusable = false
        status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        status.text = text
    }

    /**
     * 试听状态栏：带图标，可点击切换试听
     */
    private fun bindListenStatus(playing: Boolean) {
        val status = binding?.tvStatus ?: return
        status.visibility = View.VISIBLE
        status.isClickable = true
        status.isFocusable = true
        val iconRes = if (playing) R.mipmap.iv_pause_listen_record else R.mipmap.iv_listen_record
        status.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        status.text = if (playing) "暂停试听" else "试听录音"
    }

    /**
     * Disabled side buttons are dimmed to 0.35 alpha as well as blocked.
     */
    private fun setSideEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.35f
    }

    private fun updateTimerDisplay() {
        // 底部始终展示「当前进度 / 总时长」，编辑态已有资料时总时长来自 recordedDurationSec
        val totalMs = recordedDurationSec * 1000L
        val text = when (uiState) {
            UiState.EXISTING,
            UiState.RECORDED -> timerText(previewProgressMs, totalMs)
            UiState.PLAYING -> timerText(previewProgressMs, totalMs)
            // With nothing recorded the timer shows 00:00 / 00:15.
            UiState.IDLE -> timerText(0L, MAX_DURATION_MS)
            UiState.RECORDING -> {
                val liveMs = elapsedMs + (System.currentTimeMillis() - segmentStartMs)
                timerText(liveMs, MAX_DURATION_MS)
            }
            UiState.RECORDING_PAUSED -> timerText(elapsedMs, MAX_DURATION_MS)
        }
        binding?.tvTimer?.text = text
    }

    private fun timerText(currentMs: Long, totalMs: Long): String =
        "${formatClock(currentMs)} / ${formatClock(totalMs)}"

    private fun startPreviewTimer() {
        // PLAYING can be applied repeatedly, and removing first keeps only one polling chain.
        timerHandler.removeCallbacks(previewTimerRunnable)
        timerHandler.post(previewTimerRunnable)
    }

    private fun stopPreviewTimer() {
        timerHandler.removeCallbacks(previewTimerRunnable)
    }

    private fun formatClock(ms: Long): String {
        // Truncates to whole seconds: 14999 ms shows 00:14 and 75000 ms shows 01:15, while totals
        // derived from recordedDurationSec are already rounded up.
        val totalSec = (ms / 1000L).toInt()
        val m = totalSec / 60
        val s = totalSec % 60
        return String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }

    // endregion

    private fun releaseRecorder(deleteFile: Boolean) {
        // A failure while releasing is ignored, and the field is nulled regardless.
        runCatching { recorder?.release() }
        recorder = null
        if (deleteFile) {
            recordFile?.delete()
            recordFile = null
        }
    }

    private fun releaseResources() {
        timerHandler.removeCallbacks(timerRunnable)
        stopPreviewTimer()
        stopPreviewPlayback()
        // deleteFile=false leaves the local file and recordFile as they are; show resets
        // recordFile on its next call.
        releaseRecorder(deleteFile = false)
        existingDurationDisposable?.dispose()
        existingDurationDisposable = null
        existingVoiceUrl = null
        binding = null
        onSaveRequestListener = null
        // This is set directly because the binding is already gone and applyUiState would return
        // early.
        uiState = UiState.IDLE
        pendingStartAfterPermission = false
    }

    companion object {
        /**
         * Public so the host can route this request code, which is the only one
         * handlePermissionResult accepts.
         */
        const val REQUEST_RECORD_AUDIO = 3001
        /**
         * The millisecond and second limits must describe the same length, since both are used to
         * cap and display durations.
         */
        private const val MAX_DURATION_MS = 15_000L
        private const val MAX_DURATION_SEC = 15
    }
}
