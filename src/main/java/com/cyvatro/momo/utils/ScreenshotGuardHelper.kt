/*
 * Decides from the cached user profile whether an Activity may be captured, and when it may not,
 * sets FLAG_SECURE on its window and shows a rate-limited Toast each time a capture is detected.
 * onResume and onPause must be called from the matching lifecycle callbacks. onResume registers a
 * detector and records it in guardStates, and onPause looks that record up to unregister it. On
 * Android 14 and later, detection uses the platform screen capture callback. Earlier versions
 * watch MediaStore image changes and filter them by age and path name. All activities share one
 * debounce timestamp, so a Toast in one screen suppresses a Toast in another within two seconds.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import com.cyvatro.momo.bean.result.ProfileData
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

/**
 * 统一处理敏感界面的截屏与录屏提示。
 *
 * 提供静态方法，方便 Java / Kotlin Activity 通过生命周期直接复用。
 */
object ScreenshotGuardHelper {

    /**
     * Toast 弹出的防抖间隔，避免在连续触发截屏/录屏回调时重复打扰用户。
     */
    private const val TOAST_DEBOUNCE_MS = 2_000L

    /**
     * 提示文案。
     */
    private const val TOAST_MESSAGE = "为了您的隐私安全，此界面禁止截图"

    /**
     * Wall-clock milliseconds of the last shown Toast; the starting value of 0 lets the first
     * trigger through.
     */
    private var lastToastAt = 0L

    /**
     * Per-Activity registrations, keyed weakly so a discarded Activity's entry can drop out
     * without an explicit remove. Having an entry is what marks a window as secured by this
     * helper.
     */
    private val guardStates = WeakHashMap<Activity, GuardState>()

    /**
     * 判断当前用户信息中是否允许截图。
     * 读取本地缓存里的 `ProfileData.isCanScreenShot` 字段，只有明确为 false 时才禁止。
     */
    @JvmStatic
    fun canUserScreenshot(): Boolean {
        val profile = SharedPreferencesUtils.getInstence().user
        // A null profile also yields true, so a missing cache never blocks capture.
        return profile?.isCanScreenShot != false
    }

    /**
     * 在 Activity `onResume` 阶段调用，用于根据用户权限决定是否开启防截屏能力。
     */
    @JvmStatic
    fun onResume(activity: Activity) {
        // No state is stored on this path, so the matching onPause finds nothing to unregister;
        // a secure flag kept from an earlier guarded resume is lifted here.
        if (canUserScreenshot() || activity.isFinishing || activity.isDestroyed) {
            // The flag is cleared only when an entry existed, so windows that never took the
            // guarded path keep whatever flags they already had.
            guardStates.remove(activity)?.let {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            return
        }

        // FLAG_SECURE makes the system keep the window content out of captures; the detectors
        // registered below only inform the user.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // A fresh state is stored below and replaces any entry left from an earlier resume.
        val state = GuardState()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The callback is delivered on the main executor passed on the next line, so the Toast
            // is shown from the UI thread.
            val callback = Activity.ScreenCaptureCallback { showBlockedToast(activity) }
            activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
            state.screenCaptureCallback = callback
        } else {
            val observer = registerScreenshotObserver(activity) { showBlockedToast(activity) }
            state.contentObserver = observer
        }

        guardStates[activity] = state
    }

    /**
     * 在 Activity `onPause` 阶段调用，用于清理上面 `onResume` 注册的能力。
     */
    @JvmStatic
    fun onPause(activity: Activity) {
        // The secure flag stays set while paused so the still-visible window and the recents
        // snapshot remain protected.
        val state = guardStates[activity] ?: return

        // The branch mirrors the SDK check in onResume, so only the field filled there is read,
        // and any exception from unregistering is swallowed. The entry stays in guardStates, so a
        // later unguarded onResume can still find it and clear FLAG_SECURE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            state.screenCaptureCallback?.let { callback ->
                runCatching { activity.unregisterScreenCaptureCallback(callback) }
            }
        } else {
            state.contentObserver?.let { observer ->
                runCatching { activity.contentResolver.unregisterContentObserver(observer) }
            }
        }
    }

    /**
     * 展示统一的提示文案，并限制在短时间内连续触发时的显示频率。
     */
    private fun showBlockedToast(context: Context) {
        val now = System.currentTimeMillis()
        // Example: a trigger at 10,000 ms after one at 9,000 ms gives 1,000 < 2,000 and is
        // dropped; a trigger at 11,500 ms passes and becomes the new reference.
        if (now - lastToastAt < TOAST_DEBOUNCE_MS) {
            return
        }
        lastToastAt = now
        Toast.makeText(context.applicationContext, TOAST_MESSAGE, Toast.LENGTH_SHORT).show()
    }

    /**
     * Android 14 之前没有官方的截屏回调，使用 ContentObserver 监听相册数据变化来感知截屏。
     */
    private fun registerScreenshotObserver(activity: Activity, onScreenshot: () -> Unit): ContentObserver {
        // Held weakly so the observer, which stays registered until onPause, does not keep the
        // Activity reachable.
        val activityRef = WeakReference(activity)
        val handler = Handler(Looper.getMainLooper())
        // Changes are delivered on the main looper's handler. Each reported URI is inspected, and
        // a change without a URI is ignored.
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                val target = activityRef.get() ?: return
                if (target.isFinishing || target.isDestroyed) {
                    return
                }
                if (uri == null || !isLikelyScreenshot(target, uri)) {
                    return
                }
                onScreenshot()
            }
        }
        // notifyForDescendants is true so changes reported on child URIs of the images collection
        // also reach onChange.
        activity.contentResolver.registerContentObserver(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        return observer
    }

    /**
     * 判断监听到的图片是否可能为截屏。
     * 同时校验添加时间与路径命名，只有刚添加且路径像截图的图片才算。
     */
    private fun isLikelyScreenshot(context: Context, uri: Uri): Boolean {
        // A thrown query error, a null cursor, an empty cursor or a missing column all end in
        // false.
        return runCatching {
            val projection = arrayOf(
                android.provider.MediaStore.Images.Media.DATA,
                android.provider.MediaStore.Images.Media.DATE_ADDED
            )
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return false
                }
                val dataIndex = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA)
                val dateAddedIndex = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATE_ADDED)
                if (dataIndex < 0 || dateAddedIndex < 0) {
                    return false
                }
                // A null DATA value becomes an empty path, which matches no keyword.
                val path = cursor.getString(dataIndex).orEmpty()
                val dateAddedSeconds = cursor.getLong(dateAddedIndex)
                val nowSeconds = System.currentTimeMillis() / 1000
                // DATE_ADDED is in seconds, so the current time is converted to match. An image
                // added at 1000 s and checked at 1002 s gives 2 and counts; checked at 1003 s it
                // gives 3 and does not.
                val isRecent = nowSeconds - dateAddedSeconds <= 2
                val nameLooksLikeScreenshot = isScreenshotPath(path)
                isRecent && nameLooksLikeScreenshot
            } ?: false
        }.getOrDefault(false)
    }

    private fun isScreenshotPath(path: String): Boolean {
        // Latin keywords are matched on a root-locale lowercase copy, so "Screenshots" matches;
        // the Chinese keywords are matched on the path as given.
        val lower = path.lowercase(Locale.ROOT)
        return lower.contains("screenshot") ||
                lower.contains("screen_shot") ||
                lower.contains("screen-shot") ||
                path.contains("截屏") ||
                path.contains("截图")
    }

    /**
     * Holds whichever of the two detectors onResume registered; the other field stays null.
     */
    private data class GuardState(
        var screenCaptureCallback: Activity.ScreenCaptureCallback? = null,
        var contentObserver: ContentObserver? = null
    )
}
