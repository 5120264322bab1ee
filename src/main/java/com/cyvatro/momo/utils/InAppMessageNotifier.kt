/*
 * Shows a banner at the top of the foreground activity when a private chat message arrives through
 * RongIMClient, and opens that conversation when the banner is tapped. The receive listener
 * filters each message and builds a BannerPayload, then posts to the main handler. On the main
 * thread, showBanner attaches the banner view to the current activity's decor view and schedules
 * an auto-dismiss. Activity lifecycle callbacks detach the banner when its host pauses and re-show
 * the pending payload on the next resumed activity. A background user-info request fills in a
 * missing name or avatar and rebinds the live banner. register must run before any banner appears.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyvatro.momo.App
import com.cyvatro.momo.R
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.ui.activity.FristEditProfileActivity
import com.cyvatro.momo.ui.activity.LoginActivity
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.activity.SignInActivity
import com.cyvatro.momo.ui.activity.SplashScreenActivity
import com.cyvatro.momo.utils.glide.GlideImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.ExtendedUserInfo
import io.rong.imlib.RongIMClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import io.rong.imlib.model.UserInfo

/**
 * 应用内新消息提醒：App 处于前台时，在当前页面顶部展示提醒条。
 */
object InAppMessageNotifier {

    /**
     * The banner stays up for 4000 ms after each show, and every new show restarts this countdown.
     */
    private const val AUTO_DISMISS_MS = 4000L
    private const val SHOW_ANIM_MS = 280L
    private const val HIDE_ANIM_MS = 220L

    @Volatile
    private var registered = false

    /**
     * This flag is written through setConversationListVisible and read both in the receive
     * listener and on the main thread.
     */
    @Volatile
    private var conversationListVisible = false

    /**
     * All view work is posted here, so it runs on the main thread whatever thread delivered the
     * message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val glideImageLoader = GlideImageLoader()
    private val api by lazy {
        ApiClient.retrofit().create(ApiStores::class.java)
    }
    /**
     * Holds the target ids that have a user-info request in flight, so repeated banners for one
     * sender send only one request. It is touched only on the main thread.
     */
    private val pendingUserInfoRequests = mutableSetOf<String>()

    /**
     * currentBannerView and currentHostActivity are set together in showBannerOnActivity and
     * cleared together. A non-null pair means a banner is attached to that activity.
     */
    private var currentBannerView: View? = null
    private var currentHostActivity: Activity? = null
    /**
     * Holds the payload that should still be shown. It survives a pause so the next resumed
     * activity can re-show it, and it is cleared only by hideBanner.
     */
    private var pendingPayload: BannerPayload? = null

    /**
     * A single shared instance, so removeCallbacks can cancel the pending auto-dismiss.
     */
    private val hideRunnable = Runnable { hideBanner(animated = true) }

    private val receiveMessageListener = object : OnReceiveMessageWrapperListener() {
        override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
            message ?: return
            if (!shouldNotify(message)) return
            val payload = buildPayload(message) ?: return
            mainHandler.post { showBanner(payload) }
        }
    }

    fun register(application: Application) {
        if (registered) return
        registered = true
        RongIMClient.addOnReceiveMessageListener(receiveMessageListener)
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) {
                    // These checks repeat showBanner's filters, because the newly resumed screen
                    // may be a login screen or the same conversation. currentBannerView is null
                    // after a pause removed the banner, so in that case it animates in again.
                    pendingPayload?.let { payload ->
                        if (shouldSkipActivity(activity)) return
                        if (conversationListVisible) return
                        if (shouldSkipForCurrentConversation(activity, payload)) return
                        showBannerOnActivity(activity, payload, animate = currentBannerView == null)
                    }
                }

                // Detaching here keeps pendingPayload, so the banner follows the user to the next
                // resumed screen. It also cancels hideRunnable, so the 4 s timer starts over
                // there.
                override fun onActivityPaused(activity: Activity) {
                    if (currentHostActivity === activity) {
                        removeBannerFromHost(animated = false)
                    }
                }

                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                // Drops the references so the destroyed activity is no longer held. The view goes
                // away with its window.
                override fun onActivityDestroyed(activity: Activity) {
                    if (currentHostActivity === activity) {
                        mainHandler.removeCallbacks(hideRunnable)
                        currentBannerView = null
                        currentHostActivity = null
                    }
                }
            },
        )
    }

    /**
     * Making the list visible hides the banner and clears the pending payload, so it does not come
     * back on the next resume.
     */
    fun setConversationListVisible(visible: Boolean) {
        conversationListVisible = visible
        if (visible) {
            mainHandler.post { hideBanner(animated = true) }
        }
    }

    /**
     * A message with a blank target id is rejected. If App reports no current activity, the
     * message is dropped outright rather than kept pending.
     */
    private fun shouldNotify(message: Message): Boolean {
        if (!isLoggedIn()) return false
        if (message.messageDirection != Message.MessageDirection.RECEIVE) return false
        if (message.conversationType != Conversation.ConversationType.PRIVATE) return false
        if (!isChatMessage(message)) return false
        if (message.targetId?.trim().orEmpty().isEmpty()) return false
        val host = App.getCurrentActivity() ?: return false
        if (shouldSkipActivity(host)) return false
        if (conversationListVisible) return false
        return !shouldSkipForCurrentConversation(host, message.targetId, message.conversationType)
    }

    private fun buildPayload(message: Message): BannerPayload? {
        val targetId = message.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) return null
        // A blank sender id falls back to targetId. The Rong cache is searched by sender first and
        // then by target. A missing name becomes the placeholder title, and a blank avatar becomes
        // null.
        val senderUserId = message.senderUserId?.trim().orEmpty().ifBlank { targetId }
        val cached = RongUserInfoManager.getInstance().getUserInfo(senderUserId)
            ?: RongUserInfoManager.getInstance().getUserInfo(targetId)
        val senderName = cached?.name?.trim().orEmpty().ifBlank { "新消息" }
        val avatarUrl = cached?.portraitUri?.toString()?.trim()?.takeIf { it.isNotBlank() }
        return BannerPayload(
            conversationType = message.conversationType,
            targetId = targetId,
            senderName = senderName,
            avatarUrl = avatarUrl,
        )
    }

    private fun showBanner(payload: BannerPayload) {
        // The payload is stored before the checks. A message that arrives on SplashScreenActivity
        // is therefore shown later, when a screen that is not skipped resumes.
        pendingPayload = payload
        val host = App.getCurrentActivity() ?: return
        if (shouldSkipActivity(host)) return
        if (conversationListVisible) return
        if (shouldSkipForCurrentConversation(host, payload)) return
        showBannerOnActivity(host, payload, animate = true)
    }

    private fun showBannerOnActivity(
        activity: Activity,
        payload: BannerPayload,
        animate: Boolean,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        // A banner still attached to another activity is removed without animation before moving
        // to this one.
        if (currentHostActivity != null && currentHostActivity !== activity) {
            removeBannerFromHost(animated = false)
        }
        val decor = activity.window?.decorView as? ViewGroup ?: return
        // An existing banner in this decor is reused, so a second message replaces the text
        // instead of stacking a second view.
        val banner = decor.findViewById<View>(R.id.in_app_message_banner_root)
            ?: LayoutInflater.from(activity).inflate(
                R.layout.layout_in_app_message_banner,
                decor,
                false,
            )

        bindBannerContent(activity, banner, payload)
        ensureUserInfoLoaded(payload)
        if (banner.parent == null) {
            // The top margin is the status bar height plus 8 dp. For example, 72 px plus 8 dp at
            // density 3 (24 px) gives 96 px.
            val statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(activity)
            val topInset = statusBarHeight + DensityUtil.dip2px(activity, 8f)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                topMargin = topInset
            }
            decor.addView(banner, layoutParams)
        }
        currentBannerView = banner
        currentHostActivity = activity
        pendingPayload = payload

        // Cancels the earlier timeout, so each message gets its full display time.
        mainHandler.removeCallbacks(hideRunnable)
        if (animate) {
            banner.alpha = 0f
            // The banner starts above its final position by at least 72 dp. A newly added view has
            // height 0 before layout, so at density 3 it starts 216 px up.
            banner.translationY = -banner.height.toFloat()
                .coerceAtLeast(DensityUtil.dip2px(activity, 72f).toFloat())
            banner.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(SHOW_ANIM_MS)
                .start()
        } else {
            banner.alpha = 1f
            banner.translationY = 0f
        }
        mainHandler.postDelayed(hideRunnable, AUTO_DISMISS_MS)
    }

    /**
     * 拉取用户详情后更新融云缓存与当前横幅。
     */
    private fun ensureUserInfoLoaded(payload: BannerPayload) {
        // A request is sent only when the name is blank or the placeholder, or the avatar is
        // missing. It is keyed by targetId, not by the sender.
        val uuid = payload.targetId.trim()
        if (uuid.isEmpty()) return
        val needName = payload.senderName.isBlank() || payload.senderName == "新消息"
        val needAvatar = payload.avatarUrl.isNullOrBlank()
        if (!needName && !needAvatar) return
        if (pendingUserInfoRequests.contains(uuid)) return

        pendingUserInfoRequests.add(uuid)
        api.getUserInfo(
            SystemUtils.getHeader(),
            hashMapOf("uuid" to uuid),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { baseResult ->
                    pendingUserInfoRequests.remove(uuid)
                    // A non-zero code or null data is ignored, but the id has already left
                    // pendingUserInfoRequests, so a later banner can retry.
                    if (baseResult.code != 0) return@subscribe
                    val data = baseResult.data ?: return@subscribe
                    val nickname = data.nickname?.trim().orEmpty()
                    val avatar = data.avatar?.trim().orEmpty().takeIf { it.isNotBlank() }
                    refreshRongUserCache(uuid, nickname, avatar)

                    val current = pendingPayload ?: return@subscribe
                    // The banner is rebound only if the pending payload is still for this target.
                    // A newer banner from someone else is left alone, and a blank nickname keeps
                    // the current name.
                    if (current.targetId.trim() != uuid) return@subscribe
                    val updated = current.copy(
                        senderName = nickname.ifBlank { current.senderName },
                        avatarUrl = avatar ?: current.avatarUrl,
                    )
                    pendingPayload = updated
                    val banner = currentBannerView ?: return@subscribe
                    val activity = currentHostActivity ?: return@subscribe
                    bindBannerContent(activity, banner, updated)
                },
                {
                    // Failures also free the id, so a later banner can request again.
                    pendingUserInfoRequests.remove(uuid)
                },
            )
    }

    private fun refreshRongUserCache(imUserId: String, nickname: String, avatarUrl: String?) {
        // A blank avatar gives a null portrait. runCatching swallows any exception thrown while
        // building or storing the cache entry.
        val portraitUri = avatarUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { Uri.parse(it) }
        runCatching {
            val userInfo = UserInfo(imUserId, nickname, portraitUri)
            RongUserInfoManager.getInstance().refreshUserInfoCache(ExtendedUserInfo.obtain(userInfo))
        }
    }

    private fun bindBannerContent(activity: Activity, banner: View, payload: BannerPayload) {
        val ivAvatar = banner.findViewById<ImageView>(R.id.iv_avatar)
        val tvTitle = banner.findViewById<TextView>(R.id.tv_title)
        val contentRoot = banner.findViewById<View>(R.id.ll_banner_content)
        tvTitle.text = payload.senderName
        glideImageLoader.displayImage(activity, payload.avatarUrl, ivAvatar, false)
        // A tap clears the pending payload first, then opens the conversation from the activity
        // captured at bind time.
        contentRoot.setOnClickListener {
            hideBanner(animated = true)
            MomoKitConversationActivity.start(
                activity,
                payload.conversationType,
                payload.targetId,
                payload.senderName,
            )
        }
    }

    private fun hideBanner(animated: Boolean) {
        // Unlike removeBannerFromHost, this drops pendingPayload, so nothing reappears on the next
        // resume.
        pendingPayload = null
        removeBannerFromHost(animated)
    }

    private fun removeBannerFromHost(animated: Boolean) {
        mainHandler.removeCallbacks(hideRunnable)
        val banner = currentBannerView ?: return
        val host = currentHostActivity
        // References are cleared before any animation runs, so calls made during the fade already
        // see no banner.
        currentBannerView = null
        currentHostActivity = null
        // A banner without a parent cannot be removed and is only hidden.
        val parent = banner.parent as? ViewGroup ?: run {
            banner.visibility = View.GONE
            return
        }
        // The hide animation runs only when the host is still alive. The end action removes the
        // view from whichever parent it has by then.
        if (animated && host != null && !host.isFinishing && !host.isDestroyed) {
            banner.animate()
                .translationY(-banner.height.toFloat())
                .alpha(0f)
                .setDuration(HIDE_ANIM_MS)
                .withEndAction {
                    (banner.parent as? ViewGroup)?.removeView(banner)
                }
                .start()
        } else {
            parent.removeView(banner)
        }
    }

    /**
     * No banner is shown over these screens.
     */
    private fun shouldSkipActivity(activity: Activity): Boolean {
        return activity is LoginActivity ||
            activity is SignInActivity ||
            activity is SplashScreenActivity ||
            activity is FristEditProfileActivity
    }

    private fun shouldSkipForCurrentConversation(
        activity: Activity,
        payload: BannerPayload,
    ): Boolean = shouldSkipForCurrentConversation(
        activity,
        payload.targetId,
        payload.conversationType,
    )

    private fun shouldSkipForCurrentConversation(
        activity: Activity,
        targetId: String?,
        conversationType: Conversation.ConversationType,
    ): Boolean {
        // Returns true only on a conversation screen whose intent extras name the same target and
        // type. A missing type extra counts as PRIVATE, and an empty current target never matches.
        if (activity !is MomoKitConversationActivity) return false
        val intent = activity.intent
        val currentTarget = intent?.getStringExtra("targetId")?.trim().orEmpty()
        val currentType = intent?.getSerializableExtra("conversationType")
            as? Conversation.ConversationType
            ?: Conversation.ConversationType.PRIVATE
        return currentTarget.isNotEmpty() &&
            currentTarget == targetId?.trim().orEmpty() &&
            currentType == conversationType
    }

    private fun isChatMessage(message: Message): Boolean {
        // Notification contents are excluded by class-name substring, and null content is not
        // treated as a chat message.
        val className = message.content?.javaClass?.name.orEmpty()
        if (className.contains("InformationNotification", ignoreCase = true)) return false
        if (className.contains("RecallNotification", ignoreCase = true)) return false
        return message.content != null
    }

    private fun isLoggedIn(): Boolean {
        // Treats the session as logged in when the stored token is non-empty and is not the
        // literal "default".
        val token = SharedPreferencesUtils.getInstence().getToken()
        return token.isNotEmpty() && token != "default"
    }

    /**
     * The payload is immutable, and updates replace it through copy.
     */
    private data class BannerPayload(
        val conversationType: Conversation.ConversationType,
        val targetId: String,
        val senderName: String,
        val avatarUrl: String?,
    )
}
