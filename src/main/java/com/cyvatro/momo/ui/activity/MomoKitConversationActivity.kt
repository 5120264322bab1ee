/*
 * Runs a Rong IM chat screen for one target, wrapped with a profile intro card, a quick-message
 * bar, a chat cost label, a level popup and an unlock gate. initView reads the target and
 * conversation type from the intent, claims the process-wide send context through the companion's
 * sendContextOwner and embeds MomoKitConversationFragment. It then starts independent requests for
 * the target's profile, the current user's profile (for an auth check) and a one-time remote
 * history backfill. For private chats the profile reply triggers the chat room request. That reply
 * fills in the cost, the level, the rules, the quick messages and the Rong user caches, and sets
 * the unlock state, which may raise a blocking dialog. The owner checks in onResume and onDestroy
 * keep stacked chat pages from clearing each other's send context.
 */
package com.cyvatro.momo.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.request.ChatRoomRequest
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ChatRoom
import com.cyvatro.momo.bean.result.IntimacyLevelItem
import com.cyvatro.momo.bean.result.OtherUserInfo
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.UserPhotoItem
import com.cyvatro.momo.conversation.ConversationBizSendDuplicateRepairer
import com.cyvatro.momo.conversation.ConversationBusinessSendQueue
import com.cyvatro.momo.conversation.ConversationNativeMessageInterceptor
import com.cyvatro.momo.conversation.ConversationSendContext
import com.cyvatro.momo.conversation.MomoKitConversationLauncher
import com.cyvatro.momo.databinding.ActivityMomoKitConversationBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.ConversationProfileAlbumAdapter
import com.cyvatro.momo.ui.adapter.ConversationQuickMessageAdapter
import com.cyvatro.momo.ui.conversation.ConversationPointsRewardAnimator
import com.cyvatro.momo.ui.fragment.MomoKitConversationFragment
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.DensityUtil
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.ScreenshotGuardHelper
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SingleChoicePopupWindow2
import com.cyvatro.momo.utils.StatusBarUtil
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.bumptech.glide.Glide
import com.wgw.photo.preview.PhotoPreview

import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.conversation.ConversationViewModel
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.ExtendedUserInfo
import io.rong.imkit.userinfo.model.GroupUserInfo
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

/**
 * Per-target state is filled in stages: intent extras in initView, the target profile in
 * bindIntroInfo, then chat room data in fetchBusinessConversationMeta. Most business features only
 * run for PRIVATE conversations.
 */
class MomoKitConversationActivity : BaseActivity<ActivityMomoKitConversationBinding>() {
    /**
     * IM target id from the "targetId" extra. It is also sent as the uuid when loading the target
     * profile, and it keys the history bootstrap marker.
     */
    protected var mTargetId: String? = null
    /**
     * Falls back to PRIVATE when the extra is missing or is not a ConversationType.
     */
    protected var mConversationType: Conversation.ConversationType? = null
    protected var mConversationFragment: ConversationFragment? = null
    private var conversationViewModel: ConversationViewModel? = null
    /**
     * Numeric user id from the profile reply. It stays null until bindIntroInfo runs, and follow,
     * block, report and unlock refuse to act while it is null.
     */
    private var targetUserId: Int? = null
    /**
     * Uuid from the profile reply; openTargetProfile prefers it over mTargetId.
     */
    private var targetUserUuid: String = ""
    /**
     * Local follow flag, flipped after a successful follow call; it picks the follow menu label
     * the next time settings open.
     */
    private var targetIsFollow: Boolean = false
    /**
     * Shown in tvQinmidu. It is set from the profile, then from the chat room reply, then from
     * each send side effect that carries a value.
     */
    private var currentIntimacyValue: Int = 0
    private var currentIntimacyTotal: Int = 100
    /**
     * Level shown in the popup header and after the nickname; it stays 1 when the chat room reply
     * has no rule.
     */
    private var currentIntimacyLevel: Int = 1
    private var currentIntimacyLevelMax: Int = 1
    /**
     * Level thresholds that bindSegmentSeekBars draws; they are read each time the popup opens.
     */
    private var currentIntimacyLevels: List<IntimacyLevelItem> = emptyList()
    /** 简介卡片昵称后等级文字的高亮色 */
    private val intimacyLevelHighlightColor = Color.parseColor("#FFFF981F")
    /**
     * Rules listed in the popup. The server's non-blank rule lines replace them, and this single
     * line is restored when the server sends none.
     */
    private var qinmiduIntroRules: List<String> = listOf("亲密度每增长25点，可解锁一张专属照片")
    /**
     * Starts true, so quick messages are allowed before the chat room reply arrives.
     * fetchBusinessConversationMeta sets it from the reply, and a successful requestUnlockChat
     * sets it back to true.
     */
    private var isCurrentChatUnlocked: Boolean = true
    /**
     * Avatar shown in the unlock dialog, chosen in fetchBusinessConversationMeta.
     */
    private var unlockAvatarUrl: String = ""
    /**
     * Blocks a second unlock request while one is running; it is reset in onFinish.
     */
    private var unlockChatInFlight: Boolean = false
    private var authRequiredDialog: Dialog? = null
    private var unlockChatDialog: Dialog? = null
    /**
     * Limits the auth dialog to one showing per activity instance.
     */
    private var hasShownAuthRequiredDialog: Boolean = false
    /**
     * Shared by follow and block, so only one of these two requests can run at a time.
     */
    private var userActionInFlight: Boolean = false
    /**
     * For private chats, bindTopProfile and the first reveal of the intro card wait on this flag.
     * onPrivateUserInfoRequestFinished sets it exactly once.
     */
    private var firstPrivateUserInfoRequestFinished = false

    /**
     * Created once in setupQuickMessagesBar; the null check there turns repeated setup calls into
     * no-ops.
     */
    private var quickMessageAdapter: ConversationQuickMessageAdapter? = null
    /** 输入区展开时隐藏用户简介 */
    private var inputPanelExpanded = false
    /**
     * Backing list for the album strip and its preview. bindIntroAlbumStrip rebuilds it in place
     * and hands it to the adapter by reference.
     */
    private val albumPhotoUrls = ArrayList<String>()
    /**
     * lateinit: setupIntroAlbumStrip assigns it during initView, before any album request is sent.
     */
    private lateinit var profileAlbumAdapter: ConversationProfileAlbumAdapter
    /**
     * The open popup, if any. It is cleared by dismissQinmiduIntroPopup and by the popup's own
     * dismiss listener.
     */
    private var qinmiduIntroPopup: PopupWindow? = null
    /** conversationId of this page, put back into the send context when the page returns to front */
    private var sendConversationId = 0

    override fun applyStatusBarAfterSetContentView() {
        StatusBarUtil.setSolidLightStatusBar(this)
    }

    override fun initView() {
        mTargetId = intent.getStringExtra("targetId")
        // A missing or wrongly typed extra falls back to PRIVATE.
        mConversationType = (intent.getSerializableExtra("conversationType") as? Conversation.ConversationType)
            ?: Conversation.ConversationType.PRIVATE

        // Points the global send context at this target and records this page as its owner.
        // onResume and onDestroy later compare against sendContextOwner.
        ConversationSendContext.prepareForTarget(mTargetId)
        sendContextOwner = this
        // The interceptor is installed now and once more 800 ms later on the main looper.
        ConversationNativeMessageInterceptor.install()
        Handler(Looper.getMainLooper()).postDelayed({
            ConversationNativeMessageInterceptor.install()
        }, 800)

        // Private chats start with a blank title and a hidden intro card until the first profile
        // request settles. Other types show the title extra or a fixed fallback at once.
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            applyPrivateUserInfoLoadingUi()
        } else {
            viewBinding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: "聊天"
        }

        viewBinding.ivSettings.setOnClickListener { showSettingsActions() }
        viewBinding.clQinmidu.setOnClickListener {
            showQinmiduIntroPopup()
        }
        setupIntroAlbumStrip()
        // On a fresh launch the fragment is not added yet, so the attach step inside returns early
        // and bindQuickMessages attaches the bar later. After recreation the restored fragment may
        // already have a view.
        setupQuickMessagesBar()

        // After recreation the fragment manager already holds the restored fragment. A new one is
        // added only when none is found, so the container never gets two.
        if (supportFragmentManager.findFragmentById(R.id.conversation_fragment_container) == null) {
            val fragment = MomoKitConversationFragment()
            fragment.initConversation(mTargetId, mConversationType, Bundle())
            // commit() is asynchronous, so the fragment's view exists only after the transaction
            // runs.
            supportFragmentManager.beginTransaction().replace(
                R.id.conversation_fragment_container,
                fragment
            ).commit()
        }

        // Registers this page as the receiver of send status effects. onResume re-registers only
        // when ownership has moved to another page.
        installSendStatusListener()

        // The calls below start independent work: the target profile, the own profile for the auth
        // check, the Rong user observer, the view model and a one-time history backfill.
        loadTargetUserInfo()
        fetchCurrentUserInfoForAuthCheck()
        observeUserInfoChange()
        initViewModel()
        syncRemoteHistoryIfNeeded()
    }

    /** 在页面底部播放积分奖励动效 */
    fun showPointsRewardAnimation(points: Int) {
        // Zero or negative points, or a finishing page, show nothing.
        if (points <= 0 || isFinishing) return
        val decor = window.decorView as? ViewGroup ?: return
        // Posting to the decor view runs the animation on the main thread after the current work.
        decor.post {
            ConversationPointsRewardAnimator.playFromActivityBottom(decor, points, PointsRewardDpConverter(this))
        }
    }

    private fun setupQuickMessagesBar() {
        // The guard keeps setup idempotent.
        if (quickMessageAdapter != null) return
        viewBinding.rvQuickMessages.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping a chip sends its text directly through sendQuickMessage.
        quickMessageAdapter = ConversationQuickMessageAdapter { text ->
            sendQuickMessage(text)
        }.also { adapter ->
            viewBinding.rvQuickMessages.adapter = adapter
        }
        attachQuickMessagesAboveInput()
    }

    /** 输入面板展开状态变化时更新用户简介的可见性 */
    fun onInputPanelExpandedChanged(expanded: Boolean) {
        // Unchanged state returns early, so repeated notifications do not redo visibility work.
        if (inputPanelExpanded == expanded) return
        inputPanelExpanded = expanded
        applyUserProfileVisibility()
    }

    private fun applyUserProfileVisibility() {
        // The profile row is never shown while the whole intro card is hidden, for example before
        // the first private profile request settles.
        if (viewBinding.layoutIntroCard.visibility != View.VISIBLE) {
            viewBinding.userProfile.visibility = View.GONE
            return
        }
        // With the card visible, an expanded panel hides the row and a collapsed panel shows it.
        viewBinding.userProfile.visibility = if (inputPanelExpanded) View.GONE else View.VISIBLE
    }

    /** 将快捷语条挂到会话页输入区（rc_extension）上方 */
    fun attachQuickMessagesAboveInput() {
        // The fragment root must be a ConstraintLayout for the constraints below to apply; any
        // other root leaves the bar where it is.
        val fragment = supportFragmentManager.findFragmentById(R.id.conversation_fragment_container) ?: return
        val root = fragment.view as? ConstraintLayout ?: return
        // rc_extension is looked up by name at runtime. getIdentifier returns 0 when no such id
        // exists, and that case stops here.
        val extensionId = resources.getIdentifier("rc_extension", "id", packageName)
        if (extensionId == 0) return
        val extension = root.findViewById<View>(extensionId) ?: return
        val bar = viewBinding.rvQuickMessages
        // Already attached means the bar sits in this root and is chained above the extension. In
        // that case only the list constraints are refreshed, so repeated calls do not add the view
        // twice.
        val alreadyAttached =
            bar.parent === root && (bar.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop == extensionId
        if (alreadyAttached) {
            updateMessageListForQuickMessagesBar()
            return
        }
        (bar.parent as? ViewGroup)?.removeView(bar)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToTop = extensionId
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_6)
        }
        bar.layoutParams = params
        // Inserting at the extension's index puts the bar before the extension in child order, so
        // the extension draws on top where they overlap.
        root.addView(bar, root.indexOfChild(extension))
        updateMessageListForQuickMessagesBar()
    }

    /** 快捷语条显示时：消息列表底边顶到条上；隐藏时：顶到输入扩展区上 */
    private fun updateMessageListForQuickMessagesBar() {
        val fragment = supportFragmentManager.findFragmentById(R.id.conversation_fragment_container) ?: return
        val root = fragment.view as? ConstraintLayout ?: return
        val refreshId = resources.getIdentifier("rc_refresh", "id", packageName)
        val extensionId = resources.getIdentifier("rc_extension", "id", packageName)
        // Both kit view ids are resolved by name; if either is missing, nothing changes.
        if (refreshId == 0 || extensionId == 0) return
        val refresh = root.findViewById<View>(refreshId) ?: return
        val extension = root.findViewById<View>(extensionId) ?: return
        val bar = viewBinding.rvQuickMessages
        // The bar counts as shown only when it is visible and already inside this root. A visible
        // bar still in the activity layout leaves the list chained to the extension.
        val showBar = bar.visibility == View.VISIBLE && bar.parent === root
        val refreshParams = refresh.layoutParams as ConstraintLayout.LayoutParams
        val extensionParams = extension.layoutParams as ConstraintLayout.LayoutParams
        // Shown: the list ends at the bar's top, and the extension loses its top constraint, so it
        // is not pinned right under the list with no room for the bar. Hidden: the list ends at
        // the extension, and the extension's top is tied back to the list's bottom.
        if (showBar) {
            refreshParams.bottomToTop = bar.id
            refreshParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            extensionParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            extensionParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        } else {
            refreshParams.bottomToTop = extensionId
            refreshParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            extensionParams.topToBottom = refreshId
            extensionParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        }
        // Reassigning the params and requesting layout makes ConstraintLayout apply the changed
        // constraints.
        refresh.layoutParams = refreshParams
        extension.layoutParams = extensionParams
        root.requestLayout()
    }

    private fun bindQuickMessages(messages: List<String>?) {
        // Trims each entry and drops blanks, e.g. [" hi ", "", "  "] becomes ["hi"]. A null or
        // fully blank list hides the bar.
        val normalized = messages.orEmpty().mapNotNull { it.trim().takeIf { value -> value.isNotEmpty() } }
        if (normalized.isEmpty()) {
            viewBinding.rvQuickMessages.visibility = View.GONE
            updateMessageListForQuickMessagesBar()
            return
        }
        quickMessageAdapter?.submitList(normalized)
        // Attach runs while the bar may still be GONE, so its inner update applies the hidden
        // chain. The posted update below runs after the bar is VISIBLE and switches to the shown
        // chain.
        attachQuickMessagesAboveInput()
        viewBinding.rvQuickMessages.visibility = View.VISIBLE
        viewBinding.rvQuickMessages.post {
            updateMessageListForQuickMessagesBar()
        }
    }

    private fun sendQuickMessage(text: String) {
        val content = text.trim()
        if (content.isEmpty()) return
        // A locked chat ignores chip taps silently.
        if (!isCurrentChatUnlocked) return
        // Sending needs the global context to be ready. Until then the user gets a toast and
        // nothing is sent.
        if (!ConversationSendContext.isReady()) {
            Toast.makeText(this, "正在同步会话，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        // The target comes from the shared send context rather than mTargetId; a blank target
        // stops the send.
        val targetId = ConversationSendContext.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) return
        val type = mConversationType ?: Conversation.ConversationType.PRIVATE
        val message = Message.obtain(targetId, type, TextMessage.obtain(content))
        // Sent through IMCenter with null push content, push data and callback, so this method
        // sees no result of the send.
        IMCenter.getInstance().sendMessage(message, null, null, null)
    }

    /**
     * Public read of the unlock flag for callers outside this class.
     */
    fun isChatUnlocked(): Boolean = isCurrentChatUnlocked

    private fun observeUserInfoChange() {
        if (!TextUtils.isEmpty(mTargetId)) {
            // onDestroy removes the same observer under the same non-empty check.
            RongUserInfoManager.getInstance().addUserDataObserver(mUserDataObserver)
        }
    }

    private fun installSendStatusListener() {
        // Replaces whatever listener another page set. The callback captures this activity, and
        // onDestroy clears it only while this page is the owner.
        ConversationBusinessSendQueue.setMessageStatusChangedListener { effect ->
            val fragment = supportFragmentManager
                .findFragmentById(R.id.conversation_fragment_container) as? MomoKitConversationFragment
            fragment?.onSendMessageSideEffect(effect)
            // Only effects that carry an intimacy value update the stored value and the label.
            effect.intimacy?.let { intimacy ->
                currentIntimacyValue = intimacy
                viewBinding.tvQinmidu.text = "亲密度:$intimacy"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A chat page opened on top took the global send context; this page takes it back.
        if (sendContextOwner !== this) {
            sendContextOwner = this
            installSendStatusListener()
            ConversationSendContext.prepareForTarget(mTargetId)
            // Conversation meta is restored only after the chat room reply has set a positive id;
            // before that, the context holds only the target.
            if (sendConversationId > 0) ConversationSendContext.setConversationMeta(sendConversationId)
        }
        // Screenshot guarding is switched on here and switched off in onPause.
        ScreenshotGuardHelper.onResume(this)
    }

    override fun onPause() {
        ScreenshotGuardHelper.onPause(this)
        super.onPause()
    }

    /**
     * Dialogs and the popup are dismissed before super.onDestroy so no window outlives the
     * activity. The send context, the send queue listener (a global that holds this activity) and
     * pending sends are cleared only while this page owns the context, so closing a chat page
     * opened on top does not clear the one below.
     */
    override fun onDestroy() {
        dismissQinmiduIntroPopup()
        dismissUnlockChatDialog()
        dismissAuthRequiredDialog()
        if (sendContextOwner === this) {
            sendContextOwner = null
            ConversationSendContext.clear()
            ConversationBusinessSendQueue.setMessageStatusChangedListener(null)
            ConversationBusinessSendQueue.clearPending()
        }
        super.onDestroy()
        // The observer is removed after super.onDestroy, under the same guard used in
        // observeUserInfoChange.
        if (!TextUtils.isEmpty(mTargetId)) {
            RongUserInfoManager.getInstance().removeUserDataObserver(mUserDataObserver)
        }
    }

    /**
     * User and group updates are matched by id against mTargetId, and each match moves the title
     * update onto the UI thread.
     */
    private val mUserDataObserver = object : RongUserInfoManager.UserDataObserver {
        override fun onUserUpdate(info: UserInfo) {
            if (TextUtils.equals(mTargetId, info.userId)) {
                runOnUiThread { setTitle() }
            }
        }

        override fun onGroupUserInfoUpdate(groupUserInfo: GroupUserInfo) = Unit

        override fun onGroupUpdate(group: Group) {
            if (TextUtils.equals(mTargetId, group.id)) {
                runOnUiThread { setTitle() }
            }
        }
    }


    private fun setTitle() {
    }

    /**
     * Blank title and hidden intro card while a private chat waits for its first profile reply.
     */
    private fun applyPrivateUserInfoLoadingUi() {
        viewBinding.tvTitle.text = ""
        viewBinding.layoutIntroCard.visibility = View.GONE
    }

    /**
     * Takes the title from Rong's caches. It waits for the first private profile request, uses the
     * cached group name for groups, and otherwise the cached user name and portrait, then mirrors
     * the title into the intro name. Blank cache values leave the current text.
     */
    private fun bindTopProfile() {
        if (mConversationType == Conversation.ConversationType.PRIVATE && !firstPrivateUserInfoRequestFinished) {
            return
        }
        if (!TextUtils.isEmpty(mTargetId) && mConversationType == Conversation.ConversationType.GROUP) {
            val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(mTargetId)
            if (!groupInfo?.name.isNullOrBlank()) {
                viewBinding.tvTitle.text = groupInfo?.name
            }
            return
        }
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId)
        if (!userInfo?.name.isNullOrBlank()) {
            viewBinding.tvTitle.text = userInfo?.name
        }
        userInfo?.portraitUri?.toString()?.takeIf { it.isNotBlank() }?.let {
            GlideImageLoader().displayImage(this, it, viewBinding.ivIntroAvatar, false)
        }
        viewBinding.tvIntroName.text = viewBinding.tvTitle.text
    }

    private fun loadTargetUserInfo() {
        val targetUuid = mTargetId
        // A blank target skips the request and ends the private loading state as a failure, so the
        // intro card and the fallback title still appear.
        if (targetUuid.isNullOrBlank()) {
            onPrivateUserInfoRequestFinished(false)
            return
        }

        // Non-private chats bind the profile on success but never touch the private loading state.
        if (mConversationType != Conversation.ConversationType.PRIVATE) {
            addSubscription(apiStores.getUserInfo(SystemUtils.getHeader(),hashMapOf("uuid" to targetUuid)), object :
                ApiCallback<BaseResult<OtherUserInfo>>() {
                override fun onSuccess(model: BaseResult<OtherUserInfo>) {
                    if (model.code != 0) return
                    bindIntroInfo(model.data)
                }

                override fun onFailure(msg: String?) {
                    Log.e(TAG, "loadTargetUserInfo failed: $msg",)
                }

                override fun onFinish() {
                }
            })
            return
        }

        // Private chats: a nonzero code, a failure and a success each end the loading state once.
        // Success binds first, so the real title is set before the fallback check.
        addSubscription(apiStores.getUserInfo(SystemUtils.getHeader(),hashMapOf("uuid" to targetUuid)), object : ApiCallback<BaseResult<OtherUserInfo>>() {
            override fun onSuccess(model: BaseResult<OtherUserInfo>) {
                if (model.code != 0) {
                    onPrivateUserInfoRequestFinished(false)
                    return
                }
                bindIntroInfo(model.data)
                onPrivateUserInfoRequestFinished(true)
            }

            override fun onFailure(msg: String?) {
                Log.e(TAG, "loadTargetUserInfo failed: $msg",)
                onPrivateUserInfoRequestFinished(false)
            }

            override fun onFinish() {
            }
        })
    }

    private fun onPrivateUserInfoRequestFinished(success: Boolean) {
        // Only the first call for a private chat has an effect; later calls stop at the guard.
        if (mConversationType != Conversation.ConversationType.PRIVATE) return
        if (firstPrivateUserInfoRequestFinished) return
        firstPrivateUserInfoRequestFinished = true
        // The card is revealed on success and on failure alike.
        viewBinding.layoutIntroCard.visibility = View.VISIBLE
        applyUserProfileVisibility()
        if (!success) {
            // On failure the title falls back to the title extra, then to a fixed string, but only
            // when nothing has been written to the title yet.
            val fallbackTitle = intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotBlank() } ?: "聊天"
            if (viewBinding.tvTitle.text.isNullOrBlank()) {
                viewBinding.tvTitle.text = fallbackTitle
            }
        }
    }

    private fun bindIntroInfo(info: OtherUserInfo) {
        // Stores the ids and follow state that settings, report and unlock use.
        targetUserUuid = info.uuid ?: ""
        targetUserId = info.userId
        targetIsFollow = info.isFollow
        // A blank nickname or avatar leaves the current views unchanged.
        info.nickname?.takeIf { it.isNotBlank() }?.let {
            viewBinding.tvTitle.text = it
            viewBinding.tvIntroName.text = it
        }
        info.avatar?.takeIf { it.isNotBlank() }?.let {
            GlideImageLoader().displayImage(this, it, viewBinding.ivAvatar, false)
            GlideImageLoader().displayImage(this, it, viewBinding.ivIntroAvatar, false)
        }
        // Missing values show as dashes. For example, age 0, weight null and height 170 give "--岁
        // --kg   170CM".
        val age = if (info.age > 0) "${info.age}岁" else "--岁"
        val weight = info.weight?.let { "${it}kg" } ?: "--kg"
        val height = info.height?.let { "${it}CM" } ?: "--CM"
        viewBinding.tvIntroSubTitle.text = "$age   $weight   $height"
        // Negative or missing intimacy is shown as 0; for example, -5 becomes 0.
        currentIntimacyValue = (info.intimacy?.toInt() ?: 0).coerceAtLeast(0)
        viewBinding.tvQinmidu.text = "亲密度:$currentIntimacyValue"
        val introText = info.intro?.takeIf { it.isNotBlank() } ?: "这家伙很懒，什么也没有留下"
        viewBinding.tvIntroContent.text = "自我介绍:$introText"
        // Chat room data is requested only for private chats, and only after the profile arrives,
        // because the request needs info.userId.
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            fetchBusinessConversationMeta(info)
        }
        // A vipLevel above 0 shows the badge. Level 1 uses vip_title and any other level uses
        // svip_title.
        viewBinding.vipMask.visibility = if (info.vipLevel > 0) View.VISIBLE else View.GONE
        viewBinding.vipMask.setImageResource(if (info.vipLevel == 1) R.mipmap.vip_title else R.mipmap.svip_title)
        viewBinding.userProfile.setOnClickListener { openTargetProfile() }
        // Album photos load on every profile bind, for all conversation types.
        loadUserAlbumPhotos(info.userId)
    }

    private fun setupIntroAlbumStrip() {
        // Thumbnail taps pass the tapped view, so the preview can animate from it.
        profileAlbumAdapter = ConversationProfileAlbumAdapter { thumbView, position ->
            openIntroAlbumPhotoPreview(thumbView, position)
        }
        viewBinding.rvIntroAlbum.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvIntroAlbum.adapter = profileAlbumAdapter
        viewBinding.rvIntroAlbum.setHasFixedSize(true)
        viewBinding.rvIntroAlbum.isNestedScrollingEnabled = false
    }

    private fun loadUserAlbumPhotos(userId: Int) {
        // A non-positive user id clears and hides the strip without sending a request.
        if (userId <= 0) {
            bindIntroAlbumStrip(emptyList())
            return
        }
        // Requests the first page with a page size of 100.
        val body = hashMapOf<String, Any>(
            "page" to 1,
            "pageSize" to 100,
            "userId" to userId
        )
        addSubscription(
            apiStores.getUserPhotos(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<ArrayList<UserPhotoItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserPhotoItem>>) {
                    if (model.code != 0) {
                        bindIntroAlbumStrip(emptyList())
                        return
                    }
                    val imageUrls = ArrayList<String>()
                    // Keeps only items with type 1 and a non-blank trimmed url, in server order. A
                    // failure or a nonzero code leaves the strip empty.
                    for (item in model.data.orEmpty()) {
                        if (item.type == 1) {
                            val url = item.url?.trim().orEmpty()
                            if (url.isNotEmpty()) {
                                imageUrls.add(url)
                            }
                        }
                    }
                    bindIntroAlbumStrip(imageUrls)
                }

                override fun onFailure(msg: String?) {
                    bindIntroAlbumStrip(emptyList())
                    Log.w(TAG, "loadUserAlbumPhotos failed: $msg")
                }

                override fun onFinish() {
                }
            }
        )
    }

    private fun bindIntroAlbumStrip(urls: List<String>) {
        // Copies into the shared list first, then hands that same list to the adapter. The strip
        // is hidden when the list is empty.
        albumPhotoUrls.clear()
        albumPhotoUrls.addAll(urls)
        profileAlbumAdapter.setPhotoUrls(albumPhotoUrls)
        viewBinding.rvIntroAlbum.visibility = if (albumPhotoUrls.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun openIntroAlbumPhotoPreview(thumbnailView: View, position: Int) {
        if (albumPhotoUrls.isEmpty()) return
        // Clamps the tapped index into the list; with three photos, position 5 opens photo 2. An
        // empty list opens nothing.
        val safePos = position.coerceIn(0, albumPhotoUrls.lastIndex)
        // The preview receives a copy of the urls, loads each one with Glide, and opens at the
        // clamped position from the tapped thumbnail.
        PhotoPreview.with(this)
            .imageLoader { _, source, imageView ->
                Glide.with(imageView.context).load(source).into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(safePos)
            .sources(ArrayList(albumPhotoUrls))
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(thumbnailView)
    }

    private fun fetchCurrentUserInfoForAuthCheck() {
        // Only private chats check the current user.
        if (mConversationType != Conversation.ConversationType.PRIVATE) return
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code != 0) return
                // Writes the user's own uuid, nickname and avatar into the Rong cache before the
                // auth check.
                refreshRongSelfUserCache(
                    imUserId = model.data.uuid.toString(),
                    nickname = model.data.nickname ?: "",
                    avatarUrl = model.data.avatar
                )
                maybeShowAuthRequiredDialog(model.data)
            }

            override fun onFailure(msg: String?) {
                Log.w(TAG, "fetchCurrentUserInfoForAuthCheck failed: $msg")
            }

            override fun onFinish() {
            }
        })
    }

    private fun maybeShowAuthRequiredDialog(currentUserInfo: ProfileData) {
        if (hasShownAuthRequiredDialog) return
        // Auth is needed only when chatCost is above 0, gender equals 2 and isAuth is exactly
        // false. A null isAuth or a null chatCost does not trigger it.
        val needAuth = (currentUserInfo.chatCost ?: 0.0) > 0.0 &&
            currentUserInfo.gender == 2 &&
            currentUserInfo.isAuth == false
        Log.w(TAG, "fetchCurrentUserInfoForAuthCheck needAuth: $needAuth${currentUserInfo.chatCost} ${currentUserInfo.gender} ${currentUserInfo.isAuth}", )
        if (!needAuth) return
        // The flag is set before showing, so later profile replies never raise the dialog again.
        hasShownAuthRequiredDialog = true
        showAuthRequiredDialog()
    }

    /**
     * 把本机用户的昵称/头像写入融云用户信息缓存。
     */
    private fun refreshRongSelfUserCache(imUserId: String, nickname: String, avatarUrl: String?) {
        refreshRongUserCache(imUserId, nickname, avatarUrl, "refreshRongSelfUserCache")
    }

    private fun refreshRongTargetUserCache(nickname: String, avatarUrl: String?) {
        // Does nothing when the target id is blank.
        val targetImUserId = mTargetId?.takeIf { it.isNotBlank() } ?: return
        refreshRongUserCache(targetImUserId, nickname, avatarUrl, "refreshRongTargetUserCache")
    }

    private fun refreshRongUserCache(
        imUserId: String,
        nickname: String,
        avatarUrl: String?,
        sourceTag: String
    ) {
        // A blank avatar becomes a null Uri.
        val avatarUri = avatarUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        // Any Throwable from building or caching the user info is logged with the caller's tag
        // instead of propagating.
        try {
            val userInfo = UserInfo(imUserId, nickname, avatarUri)
            RongUserInfoManager.getInstance().refreshUserInfoCache(ExtendedUserInfo.obtain(userInfo))
        } catch (t: Throwable) {
            Log.w(TAG, "$sourceTag: ${t.message}")
        }
    }

    private fun showAuthRequiredDialog() {
        // Skipped once the page is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        if (authRequiredDialog == null) {
            // Built once and reused. Back and outside taps cannot close it, so the ways out are
            // the close icon, which also finishes the page, or the certification button.
            authRequiredDialog = Dialog(this, R.style.CustomDialogStyle2).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.dialog_chat_need_auth)
                findViewById<View>(R.id.iv_auth_close)?.setOnClickListener {
                    dismissAuthRequiredDialog()
                    finish()
                }
                findViewById<View>(R.id.btn_go_auth)?.setOnClickListener {
                    jumpActivity(MyCertificationActivity::class.java)
                }
            }
        }
        authRequiredDialog?.apply {
            // The dismiss listener is set on each show and resets the activity window background
            // to white.
            setOnDismissListener {
                this@MomoKitConversationActivity.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
            }
            show()
            // setLayout runs after show, so the width applies to the shown window. On a 1080 px
            // screen the dialog is 950 px wide (1080 × 0.88 = 950.4, truncated).
            window?.setLayout((resources.displayMetrics.widthPixels * 0.88f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun dismissAuthRequiredDialog() {
        // Dropping the reference means the next show builds a new dialog.
        authRequiredDialog?.dismiss()
        authRequiredDialog = null
    }

    private fun dismissQinmiduIntroPopup() {
        qinmiduIntroPopup?.dismiss()
        qinmiduIntroPopup = null
    }

    /** 点击亲密度区域：在其下方弹出当前等级、分段进度与规则说明 */
    private fun showQinmiduIntroPopup() {
        val anchor = viewBinding.clQinmidu
        // Needs a visible, attached anchor. Any earlier popup is closed before a new one is built.
        if (anchor.visibility != View.VISIBLE || anchor.windowToken == null) return
        dismissQinmiduIntroPopup()

        // The build runs now if the anchor already has a size, or after the anchor's next layout
        // via post otherwise, and it rechecks its conditions in both cases.
        val attach = Runnable {
            if (anchor.visibility != View.VISIBLE || anchor.windowToken == null || anchor.width <= 0 || anchor.height <= 0) {
                return@Runnable
            }
            val popupView = layoutInflater.inflate(
                R.layout.popup_qinmidu_intro,
                viewBinding.root,
                false
            )
            popupView.findViewById<TextView>(R.id.tv_curr_label).text = "当前亲密度 LV.$currentIntimacyLevel"
            // The value line and its parent are hidden, so only the level label, the segment bars
            // and the rules show.
            popupView.findViewById<TextView>(R.id.tv_popup_intimacy_value).apply {
                visibility = View.GONE
                (parent as? View)?.visibility = View.GONE
            }
            bindSegmentSeekBars(
                popupView.findViewById(R.id.ll_seek_segments),
                currentIntimacyLevels
            )
            popupView.findViewById<View>(R.id.btn_popup_close).setOnClickListener {
                dismissQinmiduIntroPopup()
            }
            val rvRules = popupView.findViewById<RecyclerView>(R.id.rv_intro_rules)
            rvRules.layoutManager = LinearLayoutManager(this)
            rvRules.isNestedScrollingEnabled = false
            rvRules.adapter = QinmiduRuleAdapter(qinmiduIntroRules)

            val margin = DensityUtil.dip2px(this, 12f)
            val screenW = resources.displayMetrics.widthPixels
            val popupWidth = resources.getDimensionPixelSize(R.dimen.dp_255)
            // Measured at the fixed width with unbounded height, so its real width is known before
            // placement.
            popupView.measure(
                View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val measuredW = popupView.measuredWidth

            val loc = IntArray(2)
            anchor.getLocationOnScreen(loc)
            val anchorW = anchor.width
            val anchorH = anchor.height
            val gap = DensityUtil.dip2px(this, 6f)
            // Right-aligns the popup to the anchor and clamps it inside the screen margins.
            // Example: screen 1080, margin 36, measured width 765, anchor x 800 and width 200 give
            // 800 + 200 − 765 = 235, which lies within [36, 279], so x = 235. coerceAtLeast keeps
            // the range valid when the popup is wider than the screen minus the margins.
            val x = (loc[0] + anchorW - measuredW).coerceIn(
                margin,
                (screenW - margin - measuredW).coerceAtLeast(margin)
            )
            // Placed 6 dp below the anchor's bottom edge, in screen coordinates.
            val y = loc[1] + anchorH + gap

            // Focusable with a transparent background, so outside taps and back dismiss it. The
            // listener clears the field when the popup closes by itself.
            qinmiduIntroPopup = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                isFocusable = true
                elevation = 24f
                setOnDismissListener { qinmiduIntroPopup = null }
            }
            // Shown on the decor view with TOP|START gravity, so x and y are offsets from the
            // top-left of the screen.
            qinmiduIntroPopup?.showAtLocation(window.decorView, Gravity.TOP or Gravity.START, x, y)
        }
        if (anchor.width > 0 && anchor.height > 0) {
            attach.run()
        } else {
            anchor.post(attach)
        }
    }

    private fun showSettingsActions() {
        // Settings actions exist only for private chats.
        if (mConversationType != Conversation.ConversationType.PRIVATE) {
            Toast.makeText(this, "仅私聊支持该操作", Toast.LENGTH_SHORT).show()
            return
        }

        // The labels double as the action keys in the when below, so a label change must be made
        // in both places.
        val items = listOf("个人资料", if (targetIsFollow) "已关注" else "关注", "屏蔽", "举报")
        SingleChoicePopupWindow2.show(
            this,
            viewBinding.root,
            items
        ) { selected ->
            when (selected) {
                "个人资料" -> openTargetProfile()
                "关注", "已关注" -> toggleFollow()
                "屏蔽" -> blockTargetUser()
                "举报" -> openTargetReport()
            }
        }
    }

    private fun openTargetReport() {
        // Needs the numeric id from the profile reply.
        val complaintUserId = targetUserId
        if (complaintUserId == null) {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        // Opens the report page with scene 1 and the target's numeric id as the business id.
        startActivity(
            Intent(this, UserReportActivity::class.java).apply {
                putExtra(
                    "extra_complaint_scene",
                    1,
                )
                putExtra(
                    "extra_complaint_business_id",
                    complaintUserId,
                )
            },
        )
    }

    private fun openTargetProfile() {
        // Prefers the uuid from the profile reply, then the IM target id. A blank result or the
        // literal text "null" shows a toast instead.
        val targetUuid = targetUserUuid.takeIf { it.isNotBlank() } ?: mTargetId?.takeIf { it.isNotBlank() }.orEmpty()
        if (targetUuid.isNotBlank() && targetUuid != "null") {
            startActivity(Intent(this, RenwuDetailActivity::class.java).putExtra("uuid", targetUuid))
        } else {
            Toast.makeText(this, "用户资料不可用", Toast.LENGTH_SHORT).show()
        }
    }

    /** 会话内消息列表头像：与用户简介卡片点击一致，进入对方主页 */
    fun openTargetProfileFromMessageAvatar() {
        openTargetProfile()
    }

    private fun toggleFollow() {
        val targetId = targetUserId
        if (targetId == null) {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        // The shared in-flight flag drops taps while a follow or block request is running;
        // onFinish resets it.
        if (userActionInFlight) return
        userActionInFlight = true
        // The same body and endpoint are sent whether the label read follow or followed. On code 0
        // the local flag flips, and the server's message is shown whatever the code.
        val body = hashMapOf("businessType" to 1, "businessId" to targetId)
        addSubscription(apiStores.follow(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    targetIsFollow = !targetIsFollow
                }
                Toast.makeText(this@MomoKitConversationActivity, model.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(msg: String?) {
                Toast.makeText(this@MomoKitConversationActivity, msg ?: "请求失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                userActionInFlight = false
            }
        })
    }

    private fun blockTargetUser() {
        val targetId = targetUserId
        if (targetId == null) {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        if (userActionInFlight) return
        userActionInFlight = true
        // Block sends the same body shape as follow. It changes no local state and only shows the
        // server's message.
        val body = hashMapOf("businessType" to 1, "businessId" to targetId)
        addSubscription(apiStores.block(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                Toast.makeText(this@MomoKitConversationActivity, model.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(msg: String?) {
                Toast.makeText(this@MomoKitConversationActivity, msg ?: "请求失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                userActionInFlight = false
            }
        })
    }

    private fun fetchBusinessConversationMeta(info: OtherUserInfo) {
        // Asks for the chat room with info.userId. A nonzero code shows a blocking dialog whose
        // confirm button finishes the page.
        val request = ChatRoomRequest().apply { toUserId = info.userId }
        addSubscription(apiStores.getRealChatRoom(SystemUtils.getHeader(), request), object : ApiCallback<BaseResult<ChatRoom>>() {
            override fun onSuccess(model: BaseResult<ChatRoom>) {
                if (model.code != 0) {
                    Log.w(TAG, "getChatRoom biz meta code=${model.code} ${model.message}")
                    showBusinessConversationMetaErrorDialog(model.message)
                    return
                }
                val room = model.data
                // Colors just the amount. For example, chatCost "5" gives "每条消息5金币" with the span
                // from index 4 to 5; a null cost shows 0.
                val costStr = (room.chatCost ?: 0).toString()
                val costFull = "每条消息${costStr}金币"
                val costSpannable = SpannableString(costFull).apply {
                    val start = costFull.indexOf(costStr)
                    if (start >= 0) {
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF6CED")),
                            start,
                            start + costStr.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                viewBinding.tvChatCost.text = costSpannable
                // The label is visible only when the cost parses to a number above 0; a null cost
                // leaves its visibility unchanged.
                room.chatCost?.let {
                    viewBinding.tvChatCost.visibility = if ((it.toDoubleOrNull() ?: 0.0) > 0.0) View.VISIBLE else View.GONE
                }
                // The id is kept for onResume. It goes into the send context now only if this page
                // still owns that context.
                sendConversationId = room.conversationId
                if (sendContextOwner === this@MomoKitConversationActivity) ConversationSendContext.setConversationMeta(room.conversationId)
                currentIntimacyValue = room.intimacy
                // A non-positive total falls back to 100.
                currentIntimacyTotal = room.intimacyTotal.takeIf { it > 0 } ?: 100
                currentIntimacyLevel = room.intimacyRule?.currentLevel ?: 1
                // Appends the level after the nickname and styles only that tail. For example,
                // nickname "Amy" at level 3 gives "Amy  LV.3"; lvText is 6 long, so the spans run
                // from 3 to 9.
                val lvText = "  LV.$currentIntimacyLevel"
                val fullNameWithLv = "${info.nickname}$lvText"
                val lvStart = fullNameWithLv.length - lvText.length
                viewBinding.tvIntroName.text = SpannableString(fullNameWithLv).apply {
                    setSpan(
                        ForegroundColorSpan(intimacyLevelHighlightColor),
                        lvStart,
                        fullNameWithLv.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_12)),
                        lvStart,
                        fullNameWithLv.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                currentIntimacyLevels = room.intimacyRule?.level ?: emptyList()
                // Number of levels, at least 1 when the list is missing or empty.
                currentIntimacyLevelMax = room.intimacyRule?.level?.size?.takeIf { it > 0 } ?: 1
                // Trims rule lines and drops blanks; if no lines remain, the default rule is
                // restored.
                qinmiduIntroRules = room.intimacyRule?.rule
                    ?.mapNotNull { it?.trim()?.takeIf { value -> value.isNotEmpty() } }
                    ?.takeIf { it.isNotEmpty() }
                    ?: listOf("亲密度每增长25点，可解锁一张专属照片")
                viewBinding.tvQinmidu.text = "亲密度:$currentIntimacyValue"
                // This flag decides, at the end of this callback, whether the unlock dialog is
                // shown or closed.
                isCurrentChatUnlocked = room.isUnlock
                // 优先用 getChatRoom 的对方头像，融云缓存再回退 OtherUserInfo
                val chatRoomToAvatar = room.toUserAvatar?.takeIf { it.isNotBlank() }
                chatRoomToAvatar?.let {
                    GlideImageLoader().displayImage(this@MomoKitConversationActivity, it, viewBinding.ivAvatar, false)
                    GlideImageLoader().displayImage(this@MomoKitConversationActivity, it, viewBinding.ivIntroAvatar, false)
                }
                // Rong cache entry for the target. The name comes from the room, then the profile
                // nickname, then empty; the avatar comes from the room, then the profile.
                val targetNicknameForRong = room.toUserName?.takeIf { it.isNotBlank() } ?: info.nickname ?: ""
                val targetAvatarForRong = chatRoomToAvatar ?: info.avatar?.takeIf { it.isNotBlank() }
                refreshRongTargetUserCache(targetNicknameForRong, targetAvatarForRong)
                // The message list is force-refreshed after the cache write.
                val fragment = supportFragmentManager.findFragmentById(R.id.conversation_fragment_container) as? MomoKitConversationFragment
                fragment?.forceRefreshMessageList()
                bindQuickMessages(room.quickMessages)
                // Unlock dialog avatar order: room.avatar, then room.toUserAvatar, then the
                // profile avatar, then empty.
                unlockAvatarUrl =
                    room.avatar?.takeIf { it.isNotBlank() }
                        ?: room.toUserAvatar?.takeIf { it.isNotBlank() }
                        ?: info.avatar.orEmpty()
                if (!isCurrentChatUnlocked) {
                    showUnlockChatDialog()
                } else {
                    dismissUnlockChatDialog()
                }
            }

            override fun onFailure(msg: String?) {
                Log.w(TAG, "getChatRoom biz meta failed: $msg",)
            }

            override fun onFinish() {
            }
        })
    }

    private fun showBusinessConversationMetaErrorDialog(message: String?) {
        // The error dialog has no cancel button, and back or outside taps cannot dismiss it.
        // Confirming closes both the dialog and the page.
        if (isFinishing || isDestroyed) return
        InfoDialog(this).run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle("温馨提示")
            setMessage(message?.takeIf { it.isNotBlank() } ?: "无法进入聊天")
            setEt_Visibility(false)
            findViewById<View>(R.id.cancle)?.visibility = View.GONE
            setConfirm("确定") {
                dismiss()
                finish()
            }
            show()
        }
    }

    private fun showUnlockChatDialog() {
        // Does nothing when the chat is already unlocked or the page is closing.
        if (isCurrentChatUnlocked || isFinishing || isDestroyed) return
        // Built once. Close finishes the page, and the button sends the unlock request.
        if (unlockChatDialog == null) {
            unlockChatDialog = Dialog(this, R.style.CustomDialogStyle2).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.dialog_unlock_chat)
                findViewById<FrameLayout>(R.id.iv_unlock_close)?.setOnClickListener {
                    dismissUnlockChatDialog()
                    finish()
                }
                findViewById<TextView>(R.id.btn_unlock_chat)?.setOnClickListener {
                    requestUnlockChat()
                }
            }
            unlockChatDialog?.setOnDismissListener {
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                }
        }
        // The avatar is loaded on every show, because unlockAvatarUrl can change between chat room
        // replies.
        unlockChatDialog?.findViewById<ImageView>(R.id.iv_unlock_avatar)?.let { avatarView ->
            if (unlockAvatarUrl.isNotBlank()) {
                GlideImageLoader().displayImage(this, unlockAvatarUrl, avatarView, false)
            }
        }
        unlockChatDialog?.show()

        // This listener replaces the one set at creation, so closing the dialog resets the window
        // background to white.
        unlockChatDialog?.setOnDismissListener {
            window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
        }
        // Width is 92% of the screen, applied after show; a 1080 px screen gives 993 px.
        unlockChatDialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.92f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun dismissUnlockChatDialog() {
        unlockChatDialog?.dismiss()
        unlockChatDialog = null
    }

    private fun requestUnlockChat() {
        // Ignores repeated taps while a request is running, and needs the numeric id.
        if (unlockChatInFlight) return
        val targetId = targetUserId
        if (targetId == null) {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        unlockChatInFlight = true
        val body = hashMapOf("businessId" to targetId, "businessType" to 1)
        addSubscription(apiStores.unlockChat(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                // Code 0 unlocks and closes the dialog. Codes accepted by
                // ApiVipCodeHandler.isVipBusinessCode get no toast here. Other codes show the
                // server message, or a default when it is blank.
                if (model.code == 0) {
                    isCurrentChatUnlocked = true
                    dismissUnlockChatDialog()
                } else if (!ApiVipCodeHandler.isVipBusinessCode(model.code)) {
                    Toast.makeText(
                        this@MomoKitConversationActivity,
                        model.message.orEmpty().ifBlank { "解锁失败" },
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Cancelling the VIP dialog finishes the chat page.
            override fun onVipDialogCancel(
                baseResult: BaseResult<Any>,
                vipBizResult: BaseResult<*>,
            ) {
                // 取消 VIP 弹窗时关闭会话页
                finish()
            }

            override fun onFailure(msg: String?) {
                Toast.makeText(this@MomoKitConversationActivity, msg ?: "请求失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                unlockChatInFlight = false
            }
        })
    }

    /**
     * Builds three aligned rows: level labels, one disabled seek bar per gap between consecutive
     * levels, and each gap's end value. For example, 4 levels give 3 segments. Row one shows LV of
     * levels 0 and 1 in the first cell, then levels 2 and 3. Row three shows the values of levels
     * 1, 2 and 3.
     */
    private fun bindSegmentSeekBars(container: LinearLayout, levels: List<IntimacyLevelItem>) {
        container.removeAllViews()
        // Fewer than two levels leave the container empty after clearing.
        if (levels.isEmpty()) return
        val segmentCount = levels.size - 1
        if (segmentCount <= 0) return
        val dividerWidth = DensityUtil.dip2px(this, 1.5f)
        val barHeight = resources.getDimensionPixelSize(R.dimen.dp10_5)
        val grayText = Color.parseColor("#B8B8B8")
        val textSize = resources.getDimension(R.dimen.sp10)
        container.orientation = LinearLayout.VERTICAL

        // In all three rows each segment cell has weight 1 and dividers have the same fixed width,
        // so labels, bars and values line up column by column.
        val first = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        val second = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        val third = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        for (i in 0 until segmentCount) {
            // The first cell holds two labels, one at the start and one at the end, because it
            // spans the first two levels. Later cells add only their end level.
            if (i == 0) {
                val firstContainer = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                firstContainer.addView(
                    TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        gravity = Gravity.START
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        setTextColor(grayText)
                        text = "LV${levels[0].number}"
                    }
                )
                firstContainer.addView(
                    TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        gravity = Gravity.END
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        setTextColor(grayText)
                        text = "LV${levels[1].number}"
                    }
                )
                first.addView(firstContainer)
            } else {
                first.addView(
                    TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        gravity = Gravity.END
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        setTextColor(grayText)
                        text = "LV${levels[i + 1].number}"
                    }
                )
            }

            val seekBar = SeekBar(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, barHeight, 1f)
                // The drawable depends on position: start for the first bar, end for the last and
                // the plain one between. With a single segment, the first branch wins.
                progressDrawable = when {
                    i == 0 -> ContextCompat.getDrawable(this@MomoKitConversationActivity, R.drawable.qinmidu_popup_progress_start)
                    i == segmentCount - 1 -> ContextCompat.getDrawable(this@MomoKitConversationActivity, R.drawable.qinmidu_popup_progress_end)
                    else -> ContextCompat.getDrawable(this@MomoKitConversationActivity, R.drawable.qinmidu_popup_progress)
                }
                // No thumb, no padding, disabled, touches consumed and hidden from accessibility,
                // so each bar only displays; progress stays at 0 of 100.
                thumb = null
                thumbOffset = 0
                setPadding(0, 0, 0, 0)
                isEnabled = false
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setOnTouchListener { _, _ -> true }
                max = 100
                progress = 0
            }
            second.addView(seekBar)

            third.addView(
                TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    gravity = Gravity.END
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setTextColor(grayText)
                    text = levels[i + 1].value.toString()
                }
            )
            // Dividers go between segments only, never after the last one; the divider in the bar
            // row is white.
            if (i < segmentCount - 1) {
                first.addView(View(this).apply { layoutParams = LinearLayout.LayoutParams(dividerWidth, 1) })
                second.addView(
                    View(this).apply {
                        layoutParams = LinearLayout.LayoutParams(dividerWidth, barHeight)
                        setBackgroundColor(Color.WHITE)
                    }
                )
                third.addView(View(this).apply { layoutParams = LinearLayout.LayoutParams(dividerWidth, 1) })
            }
        }
        container.addView(first)
        container.addView(second)
        container.addView(third)
    }

    private fun initViewModel() {
        // The view model is scoped to this activity.
        conversationViewModel = ViewModelProvider(this).get(ConversationViewModel::class.java)
    }

    private fun syncRemoteHistoryIfNeeded() {
        // Runs once per signed-in user, conversation type and target, only for private chats, and
        // only until the marker is stored.
        val conversationType = mConversationType ?: return
        val targetId = mTargetId?.takeIf { it.isNotBlank() } ?: return
        if (conversationType != Conversation.ConversationType.PRIVATE) return
        val markerKey = remoteHistoryBootstrapKey(conversationType, targetId)
        if (isRemoteHistoryBootstrapped(markerKey)) return

        // Reads one local message, passing -1 as the starting id. Any local message means history
        // already exists, so the marker is stored without a remote pull.
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            targetId,
            -1,
            1,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val localMessages = messages.orEmpty()
                    if (localMessages.isNotEmpty()) {
                        markRemoteHistoryBootstrapped(markerKey)
                        return
                    }
                    pullRemoteHistoryPage(conversationType, targetId, markerKey, recordTime = 0L, round = 0)
                }

                // A local read error stores no marker, so the check runs again on the next open.
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "check local history failed: $errorCode",)
                }
            }
        )
    }

    private fun pullRemoteHistoryPage(
        conversationType: Conversation.ConversationType,
        targetId: String,
        markerKey: String,
        recordTime: Long,
        round: Int
    ) {
        // Caps the pull at 10 rounds of 20, so at most 200 messages per bootstrap, then stores the
        // marker.
        if (round >= REMOTE_HISTORY_MAX_PULL_ROUNDS) {
            markRemoteHistoryBootstrapped(markerKey)
            return
        }
        RongIMClient.getInstance().getRemoteHistoryMessages(
            conversationType,
            targetId,
            recordTime,
            REMOTE_HISTORY_PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val pulled = messages.orEmpty()
                    Log.i(TAG, "remote history pulled size=${pulled.size} targetId=$targetId round=$round")
                    // An empty page ends the pull and stores the marker.
                    if (pulled.isEmpty()) {
                        markRemoteHistoryBootstrapped(markerKey)
                        return
                    }
                    val fragment = supportFragmentManager.findFragmentById(R.id.conversation_fragment_container) as? MomoKitConversationFragment
                    fragment?.forceRefreshMessageList()
                    // Each non-empty page refreshes the list and schedules the duplicate repair
                    // for this conversation.
                    ConversationBizSendDuplicateRepairer.scheduleRepairWithRetries(conversationType, targetId)
                    // The next page starts from the oldest sentTime in this page. A full page of
                    // 20 whose oldest time is T continues from T. Fewer than 20 messages, a zero
                    // time, or the same time as before stops the pull and stores the marker.
                    val nextRecordTime = pulled.minOfOrNull { it.sentTime } ?: 0L
                    val shouldContinue = pulled.size >= REMOTE_HISTORY_PAGE_SIZE && nextRecordTime > 0L && nextRecordTime != recordTime
                    if (shouldContinue) {
                        pullRemoteHistoryPage(conversationType, targetId, markerKey, nextRecordTime, round + 1)
                    } else {
                        markRemoteHistoryBootstrapped(markerKey)
                    }
                }

                // Only the roaming-unavailable error stores the marker. Any other error leaves it
                // unset, so the next open starts again from recordTime 0.
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "pull remote history failed targetId=$targetId error=$errorCode",)
                    /** 漫游服务不可用时标记为已处理，避免每次进会话重复拉取 */
                    if (shouldSkipRemoteHistoryBootstrapForError(errorCode)) {
                        markRemoteHistoryBootstrapped(markerKey)
                    }
                }
            }
        )
    }

    private fun shouldSkipRemoteHistoryBootstrapForError(errorCode: RongIMClient.ErrorCode?): Boolean {
        // Compares the enum name as a string; a null code counts as not skippable.
        val name = errorCode?.name ?: return false
        return name == "MSG_ROAMING_SERVICE_UNAVAILABLE"
    }

    private fun remoteHistoryBootstrapKey(
        conversationType: Conversation.ConversationType,
        targetId: String
    ): String {
        // Key per signed-in user, type and target: user 42, PRIVATE and target abc give
        // "v1_42_PRIVATE_abc". Changing the prefix makes every stored marker unread.
        val uid = SharedPreferencesUtils.getInstence().userId
        return "${REMOTE_HISTORY_BOOTSTRAP_PREFIX}_${uid}_${conversationType.name}_$targetId"
    }

    private fun isRemoteHistoryBootstrapped(markerKey: String): Boolean {
        // Markers live in their own private preferences file and default to false.
        return getSharedPreferences(REMOTE_HISTORY_BOOTSTRAP_SP, MODE_PRIVATE).getBoolean(markerKey, false)
    }

    private fun markRemoteHistoryBootstrapped(markerKey: String) {
        // apply() writes the marker asynchronously.
        getSharedPreferences(REMOTE_HISTORY_BOOTSTRAP_SP, MODE_PRIVATE)
            .edit()
            .putBoolean(markerKey, true)
            .apply()
    }

    companion object {
        private const val REMOTE_HISTORY_BOOTSTRAP_SP = "im_remote_history_bootstrap"
        private const val REMOTE_HISTORY_BOOTSTRAP_PREFIX = "v1"
        /**
         * The page size and the round cap bound the backfill in pullRemoteHistoryPage.
         */
        private const val REMOTE_HISTORY_PAGE_SIZE = 20
        private const val REMOTE_HISTORY_MAX_PULL_ROUNDS = 10
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SUB_TITLE = "extra_sub_title"
        /** The chat page whose target and conversationId the global send context holds */
        private var sendContextOwner: MomoKitConversationActivity? = null

        /**
         * Only forwards its arguments to MomoKitConversationLauncher.start.
         */
        fun start(
            context: Context,
            conversationType: Conversation.ConversationType,
            targetId: String,
            title: String? = null,
            subTitle: String? = null
        ) {
            MomoKitConversationLauncher.start(context, conversationType, targetId, title, subTitle)
        }
    }

    /**
     * Shows the rule lines, one item_simple row per rule. The list is fixed for the adapter's
     * life, so each popup opening creates a new adapter.
     */
    private class QinmiduRuleAdapter(
        private val rules: List<String>
    ) : RecyclerView.Adapter<QinmiduRuleAdapter.RuleViewHolder>() {
        class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val content: TextView = itemView.findViewById(R.id.tv_simple_content)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false)
            return RuleViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
            holder.content.text = rules[position]
        }

        override fun getItemCount(): Int = rules.size
    }

}
