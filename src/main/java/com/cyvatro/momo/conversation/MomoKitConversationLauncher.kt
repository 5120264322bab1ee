/*
 * Opens a chat conversation screen, first checking with the server whether a private chat is
 * allowed. Non-private types open right away. For private ones, start shows a loading dialog,
 * looks up the target's numeric user id by uuid, then asks for the chat room; the result either
 * opens the screen, shows an error, goes to ApiVipCodeHandler, or brings up an unlock dialog that
 * calls the unlock endpoint. Outcomes flow back through one onComplete callback into start, which
 * dismisses the loading dialog and clears the shared in-flight flag. That volatile flag and its
 * start time make repeated taps within 15 seconds do nothing, and each main-thread network
 * callback checks that the activity is still alive before it touches the UI.
 */
package com.cyvatro.momo.conversation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.cyvatro.momo.App
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.request.ChatRoomRequest
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ChatRoom
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.GlobalDialog
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.NetworkErrorHelper
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import java.util.Locale
import kotlin.jvm.JvmStatic

object MomoKitConversationLauncher {

    /**
     * Age in milliseconds after which an unfinished access check stops blocking a new start call.
     */
    private const val ACCESS_CHECK_STALE_MS = 15_000L

    /**
     * Set when a private-chat check begins and cleared when start's callback reports a denial,
     * when finishLaunch runs, or when the check is found stale; Volatile makes a write on one
     * thread visible to reads on others.
     */
    @Volatile
    private var accessCheckInFlight = false

    /**
     * Wall-clock time when the current check began, compared with the current time in start.
     */
    @Volatile
    private var accessCheckStartedAtMs = 0L

    /**
     * Created on first use and then shared by every request in this object.
     */
    private val api: ApiStores by lazy {
        ApiClient.retrofit().create(ApiStores::class.java)
    }

    /**
     * JvmStatic and JvmOverloads let Java call this as a static method, with or without the
     * trailing title and subtitle.
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        conversationType: Conversation.ConversationType,
        targetId: String,
        title: String? = null,
        subTitle: String? = null,
    ) {
        val params = LaunchParams(context, conversationType, targetId, title, subTitle)

        // Only private conversations go through the access check; any other type opens the screen
        // directly.
        if (conversationType != Conversation.ConversationType.PRIVATE) {
            launchActivity(params)
            return
        }

        // An in-flight access check older than ACCESS_CHECK_STALE_MS is treated as stale
        if (accessCheckInFlight) {
            val elapsedMs = System.currentTimeMillis() - accessCheckStartedAtMs
            // A negative value, for example after the clock moves back, counts as stale and falls
            // through. Within 0..14 999 ms the tap is ignored silently.
            if (elapsedMs in 0 until ACCESS_CHECK_STALE_MS) {
                return
            }
            // Cleared here so the early returns below do not leave a stale flag set.
            accessCheckInFlight = false
        }

        // Dialogs need an activity window, so the passed context is used if it is a live activity,
        // else the app's current activity.
        val activity = resolveActivity(context)
        if (activity == null) {
            // No live activity exists, so the application context shows the toast.
            Toast.makeText(context.applicationContext, "无法打开聊天", Toast.LENGTH_SHORT).show()
            return
        }
        if (!isActivityAlive(activity)) {
            return
        }

        // Flag and timestamp are set before the request, so a second tap within 15 s returns early
        // at the elapsed check.
        accessCheckInFlight = true
        accessCheckStartedAtMs = System.currentTimeMillis()
        val loading = GlobalDialog(activity)
        loading.show()

        // Only the grant flag is used here; on any denial the flag is cleared so the next tap
        // starts a fresh check.
        requestChatRoomAccess(activity, targetId, loading) { granted, room, userId ->
            if (!granted || !isActivityAlive(activity)) {
                loading.dismiss()
                accessCheckInFlight = false
                return@requestChatRoomAccess
            }
            finishLaunch(activity, loading, params)
        }
    }

    /**
     * Loading is dismissed and the flag cleared before launching, so state is reset even if
     * startActivity throws; a thrown error becomes a toast.
     */
    private fun finishLaunch(activity: Activity, loading: GlobalDialog, params: LaunchParams) {
        loading.dismiss()
        accessCheckInFlight = false
        if (!isActivityAlive(activity)) {
            return
        }
        try {
            launchActivity(params)
        } catch (throwable: Throwable) {
            Toast.makeText(activity, NetworkErrorHelper.resolveErrorMessage(throwable, activity), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Two chained requests: uuid to user info, then user id to chat room. Every failure path in
     * this method reports false through onComplete, and start then cleans up.
     */
    private fun requestChatRoomAccess(
        activity: Activity,
        targetId: String,
        loading: GlobalDialog,
        onComplete: (Boolean, ChatRoom?, Int) -> Unit,
    ) {
        // The request runs on the IO scheduler and results come back on the main thread, so
        // dialogs and toasts can be shown from the callbacks.
        api.getUserInfo(SystemUtils.getHeader(), hashMapOf("uuid" to targetId))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userResult ->
                if (!isActivityAlive(activity)) {
                    loading.dismiss()
                    onComplete(false, null, 0)
                    return@subscribe
                }
                if (userResult.code != 0) {
                    loading.dismiss()
                    showErrorDialog(activity, userResult.message)
                    onComplete(false, null, 0)
                    return@subscribe
                }
                // A missing data object or user id becomes 0, which the check below rejects; for
                // example, null data gives 0 and a toast.
                val userId = userResult.data?.userId ?: 0
                if (userId <= 0) {
                    loading.dismiss()
                    Toast.makeText(activity, "用户信息异常", Toast.LENGTH_SHORT).show()
                    onComplete(false, null, 0)
                    return@subscribe
                }
                // The room request is nested so it only starts after the first call has produced a
                // positive user id.
                api.getRealChatRoom(SystemUtils.getHeader(), ChatRoomRequest().apply { toUserId = userId })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ roomResult ->
                        if (!isActivityAlive(activity)) {
                            loading.dismiss()
                            onComplete(false, null, userId)
                            return@subscribe
                        }
                        // The loading dialog is left showing here; it is dismissed later by
                        // start's callback or by finishLaunch.
                        handleChatRoomResult(activity, roomResult, userId, onComplete)
                    }, { throwable ->
                        loading.dismiss()
                        if (!isActivityAlive(activity)) {
                            onComplete(false, null, userId)
                            return@subscribe
                        }
                        Toast.makeText(
                            activity,
                            NetworkErrorHelper.resolveErrorMessage(throwable, activity),
                            Toast.LENGTH_SHORT,
                        ).show()
                        onComplete(false, null, userId)
                    })
            }, { throwable ->
                loading.dismiss()
                if (!isActivityAlive(activity)) {
                    onComplete(false, null, 0)
                    return@subscribe
                }
                Toast.makeText(activity, NetworkErrorHelper.resolveErrorMessage(throwable, activity), Toast.LENGTH_SHORT)
                    .show()
                onComplete(false, null, 0)
            })
    }

    private fun handleChatRoomResult(
        activity: Activity,
        model: BaseResult<ChatRoom>,
        userId: Int,
        onComplete: (Boolean, ChatRoom?, Int) -> Unit,
    ) {
        // VIP business codes are tested first, so a code that ApiVipCodeHandler recognises never
        // reaches the generic error dialog.
        when {
            ApiVipCodeHandler.isVipBusinessCode(model.code) -> {
                ApiVipCodeHandler.handle(activity, model.code, model.message, null)
                onComplete(false, null, userId)
            }

            model.code != 0 -> {
                showErrorDialog(activity, model.message)
                onComplete(false, null, userId)
            }

            else -> {
                val room = model.data
                if (room == null) {
                    showErrorDialog(activity, "无法进入聊天")
                    onComplete(false, null, userId)
                    return
                }
                // An unlocked room grants access at once; a locked one waits for the user's choice
                // in the unlock dialog.
                if (room.isUnlock) {
                    onComplete(true, room, userId)
                } else {
                    showUnlockDialog(activity, room, userId, onComplete)
                }
            }
        }
    }

    /**
     * Shows a non-cancelable notice with only a confirm button; a null or blank message falls back
     * to the default text.
     */
    private fun showErrorDialog(activity: Activity, message: String?) {
        if (!isActivityAlive(activity)) {
            return
        }
        val dialog = InfoDialog(activity)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle("温馨提示")
        dialog.setMessage(message?.takeIf { it.isNotBlank() } ?: "无法进入聊天")
        dialog.setEt_Visibility(false)
        dialog.findViewById<View>(R.id.cancle)?.visibility = View.GONE
        dialog.setConfirm("确定") { dialog.dismiss() }
        dialog.show()
    }

    private fun showUnlockDialog(
        activity: Activity,
        room: ChatRoom,
        userId: Int,
        onComplete: (Boolean, ChatRoom?, Int) -> Unit,
    ) {
        if (!isActivityAlive(activity)) {
            onComplete(false, null, userId)
            return
        }
        // Prefers room.avatar, then toUserAvatar; an empty result skips image loading below.
        val avatarUrl = room.avatar?.takeIf { it.isNotBlank() }
            ?: room.toUserAvatar?.takeIf { it.isNotBlank() }
            ?: ""
        val dialog = Dialog(activity, com.cyvatro.momo.R.style.CustomDialogStyle2)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_unlock_chat)

        // Per-dialog guard against repeated taps while an unlock request is pending; reset
        // whatever the result.
        var unlockInFlight = false
        // Closing reports a denial, so start dismisses the loading dialog and clears the in-flight
        // flag.
        dialog.findViewById<FrameLayout>(R.id.iv_unlock_close)?.setOnClickListener {
            dialog.dismiss()
            onComplete(false, null, userId)
        }
        dialog.findViewById<TextView>(R.id.btn_unlock_chat)?.setOnClickListener {
            if (unlockInFlight) {
                return@setOnClickListener
            }
            unlockInFlight = true
            // On failure the dialog stays open for another try and onComplete is not called, so
            // the in-flight flag stays set until the user closes the dialog, unlocks, or the check
            // goes stale.
            requestUnlockChat(activity, userId) { success ->
                unlockInFlight = false
                if (success) {
                    dialog.dismiss()
                    onComplete(true, room, userId)
                }
            }
        }

        val avatarView = dialog.findViewById<ImageView>(R.id.iv_unlock_avatar)
        if (avatarView != null && avatarUrl.isNotBlank()) {
            val loader = GlideImageLoader()
            loader.displayImage(activity, avatarUrl, avatarView, false)
        }

        // The window size is set after show; on a 1080-pixel-wide screen the width is 1080 × 0.92
        // = 993.6, truncated to 993.
        dialog.show()
        val metrics = activity.resources.displayMetrics
        val width = (metrics.widthPixels * 0.92f).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        // The activity background is made transparent while the dialog is open and set back to
        // white when it is dismissed.
        dialog.setOnDismissListener {
            activity.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        activity.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Sends businessId = userId with businessType 1. Code 0 is success, VIP codes go to
     * ApiVipCodeHandler, and anything else shows the server message or a default toast.
     */
    private fun requestUnlockChat(activity: Activity, userId: Int, onResult: (Boolean) -> Unit) {
        val map = HashMap<String, Any?>()
        map["businessId"] = userId
        map["businessType"] = 1
        api.unlockChat(SystemUtils.getHeader(), map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (!isActivityAlive(activity)) {
                    onResult(false)
                    return@subscribe
                }
                when {
                    model.code == 0 -> onResult(true)
                    ApiVipCodeHandler.isVipBusinessCode(model.code) -> {
                        ApiVipCodeHandler.handle(activity, model.code, model.message, null)
                        onResult(false)
                    }

                    else -> {
                        Toast.makeText(activity, model.message.orEmpty().ifBlank { "解锁失败" }, Toast.LENGTH_SHORT)
                            .show()
                        onResult(false)
                    }
                }
            }, { throwable ->
                if (!isActivityAlive(activity)) {
                    onResult(false)
                    return@subscribe
                }
                Toast.makeText(activity, NetworkErrorHelper.resolveErrorMessage(throwable, activity), Toast.LENGTH_SHORT)
                    .show()
                onResult(false)
            })
    }

    private fun launchActivity(params: LaunchParams) {
        val context = params.context
        val builder = Uri.parse("rong://" + context.packageName).buildUpon()
            .appendPath("conversation")
            .appendPath(params.conversationType.name.lowercase(Locale.US))
            .appendQueryParameter("targetId", params.targetId)
        // The title query parameter is added only when non-blank, but the extras below always
        // carry title and subtitle, possibly null.
        if (!params.title.isNullOrBlank()) {
            builder.appendQueryParameter("title", params.title)
        }
        val uri = builder.build()
        val intent = Intent(context, MomoKitConversationActivity::class.java).apply {
            data = uri
            putExtra("targetId", params.targetId)
            putExtra("conversationType", params.conversationType)
            putExtra("extra_title", params.title)
            putExtra("extra_sub_title", params.subTitle)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(intent)
    }

    private fun resolveActivity(context: Context): Activity? {
        if (context is Activity && isActivityAlive(context)) {
            return context
        }
        val current = App.getCurrentActivity()
        return if (current != null && isActivityAlive(current)) current else null
    }

    /**
     * An activity that is finishing or destroyed counts as not alive; this check runs before each
     * dialog, toast or launch.
     */
    private fun isActivityAlive(activity: Activity): Boolean {
        if (activity.isFinishing) {
            return false
        }
        return !activity.isDestroyed
    }

    /**
     * Holds start's arguments so they can pass through the asynchronous chain to launchActivity
     * unchanged.
     */
    private data class LaunchParams(
        val context: Context,
        val conversationType: Conversation.ConversationType,
        val targetId: String,
        val title: String?,
        val subTitle: String?,
    )
}
