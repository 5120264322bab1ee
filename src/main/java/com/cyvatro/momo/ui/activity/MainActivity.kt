package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvatro.momo.App
import com.cyvatro.momo.BuildConfig
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.AppConfig
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.UserInfoEnumData
import com.cyvatro.momo.databinding.ActivityMainBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.FragmentAdapter
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.StatusBarUtil
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.UserInfoEnumCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import io.rong.imkit.IMCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.ExtendedUserInfo
import io.rong.imlib.RongIMClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import io.rong.imlib.model.UserInfo
import kotlin.math.abs

class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener  {

    private var profileForIm: ProfileData? = null
    private var lastTabBeforeMessage = 0
    private var previousMainTab = 0

    private val unreadMessageListener = object : OnReceiveMessageWrapperListener() {
        override fun onReceivedMessage(
            message: Message,
            profile: ReceivedProfile
        ) {
            refreshTotalUnreadBadge()
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position == 3 && previousMainTab != 3) {
                lastTabBeforeMessage = previousMainTab
            }
            previousMainTab = position
            syncBottomTabWithPage(position)
        }
    }

    override fun initView() {
        viewBinding.vp2.adapter = FragmentAdapter(supportFragmentManager, lifecycle)
        viewBinding.vp2.offscreenPageLimit = 10
        mainPagerTouchSlop = ViewConfiguration.get(this).scaledTouchSlop
        applyMainPagerInputEnabled()
        viewBinding.vp2.registerOnPageChangeCallback(pageChangeCallback)
        initBottomTab()
        updateUnreadBadge(0)
        refreshAppConfigAndConnectIm()
        prefetchUserInfoEnum()
        checkRemoteConfigAccessGate()
        StatusBarUtil.setTransparentStatusBar(this, true)

    }

    private var remoteConfigChecked = false

    private fun checkRemoteConfigAccessGate() {
        if (remoteConfigChecked) return
        remoteConfigChecked = true
        val remoteConfig = buildRemoteConfigOrNull() ?: return
        val minIntervalSeconds = if (BuildConfig.DEBUG) 0L else 3600L
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minIntervalSeconds)
                .build()
        )
        remoteConfig.setDefaultsAsync(
            mapOf(
                "app_access_allowed" to true,
                "app_restriction_message" to "已欠费"
            )
        )
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "remote config fetch failed, allow pass")
                return@addOnCompleteListener
            }
            val allow = remoteConfig.getBoolean("app_access_allowed")
            if (allow) return@addOnCompleteListener
            val msg = remoteConfig.getString("app_restriction_message").ifBlank { "已欠费" }
            handleRemoteRestricted(msg)
        }
    }

    private fun buildRemoteConfigOrNull(): FirebaseRemoteConfig? {
        val appId = "YOUR_FIREBASE_APP_ID".trim()
        val apiKey = "YOUR_FIREBASE_API_KEY".trim()
        val projectId = "YOUR_FIREBASE_PROJECT_ID".trim()

        if (appId.isEmpty() || apiKey.isEmpty() || projectId.isEmpty()) {
            Log.i(TAG, "remote config skipped: firebase options not configured")
            return null
        }

        val appName = "remote_config_gate"
        val app = FirebaseApp.getApps(this).find { it.name == appName } ?: run {
            val options = FirebaseOptions.Builder()
                .setApplicationId(appId)
                .setApiKey(apiKey)
                .setProjectId(projectId)
                .build()
            FirebaseApp.initializeApp(this, options, appName)
        }
        return FirebaseRemoteConfig.getInstance(app)
    }

    private fun handleRemoteRestricted(message: String) {
        if (isFinishing || isDestroyed) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        SharedPreferencesUtils.getInstence().apply {
            setToken("default")
            setUserId("default")
        }
        runCatching { IMCenter.getInstance().disconnect() }
        startActivity(
            Intent(this, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
        finish()
    }

    private fun connectIM(token: String, forceReconnect: Boolean = false) {
        if (forceReconnect) {
            runCatching { IMCenter.getInstance().disconnect() }
        }
        IMCenter.getInstance().connect(token, 0, object : RongIMClient.ConnectCallback() {
            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                if (code == RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS) {
                    Log.e(TAG, "cyjjj onDatabaseOpened--------------->>>sss\$")
                } else {
                    Log.e(TAG, "cyjjj onDatabaseOpened--------------->>>fff\$")
                }
            }

            override fun onSuccess(userId: String) {
                Log.e(TAG, "cyjjj onSuccess--------------->>>" + userId)
                profileForIm?.let {
                    syncMyUserProfileToIm(it)
                    resolveImUserId(it)?.let { imUid ->
                        refreshRongSelfUserCache(imUid, it.nickname.orEmpty(), it.avatar)
                    }
                }
                refreshTotalUnreadBadge()
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
                Log.e(TAG, "cyjjj onError--------------->>>" + errorCode)
                when (errorCode) {
                    RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST -> {
                        Log.w(TAG, "IM already connected, ignore RC_CONNECTION_EXIST")
                    }
                    RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE -> {
                        App.logoutToSignIn("登录已失效，请重新登录")
                    }
                    RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT -> {
                        App.logoutToSignIn("登录超时，请重新登录")
                    }
                    else -> {
                        App.logoutToSignIn("登录失败，请重新登录 ::$errorCode")
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        RongIMClient.addOnReceiveMessageListener(unreadMessageListener)
        refreshTotalUnreadBadge()
    }

    override fun onPause() {
        RongIMClient.removeOnReceiveMessageListener(unreadMessageListener)
        super.onPause()
    }

    private fun refreshTotalUnreadBadge() {
        RongIMClient.getInstance().getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(count: Int?) {
                runOnUiThread { updateUnreadBadge(count ?: 0) }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.w(TAG, "getTotalUnreadCount error=$errorCode")
            }
        })
    }

    fun updateUnreadBadge(count: Int) {
        val total = count.coerceAtLeast(0)
        if (total == 0) {
            viewBinding.tvUnread.visibility = View.GONE
        } else {
            viewBinding.tvUnread.visibility = View.VISIBLE
            viewBinding.tvUnread.text = ""
        }
    }

    private fun initBottomTab() {
        viewBinding.llTuijian.setOnClickListener(this)
        viewBinding.llDongtai.setOnClickListener(this)
        viewBinding.llJuchang.setOnClickListener(this)
        viewBinding.llXiaoxi.setOnClickListener(this)
        viewBinding.llWode.setOnClickListener(this)
    }

    fun selectTuijianTab() {
        applyTuijianTabSelection()
    }

    /** 恢复进入消息 Tab 之前所在的 Tab，无效时回到首页 */
    fun restoreTabBeforeAuthPrompt() {
        val restore = lastTabBeforeMessage
        val target = if (restore in 0..4 && restore != 3) restore else 0
        viewBinding.vp2.setCurrentItem(target, false)
        syncBottomTabWithPage(target)
    }

    /** 切换到聚场 Tab */
    fun selectAiTab() {
        resetIcon()
        viewBinding.icJuchang.setImageResource(R.mipmap.juchang_select)
        viewBinding.tvJuchang.setTextColor(Color.parseColor("#F07CFF"))
        viewBinding.vp2.setCurrentItem(2, false)
    }

    private fun applyTuijianTabSelection() {
        resetIcon()
        viewBinding.icTuijian.setImageResource(R.mipmap.tuijian_select)
        viewBinding.tvTuijian.setTextColor(Color.parseColor("#F07CFF"))
        viewBinding.vp2.setCurrentItem(0, false)
    }

    override fun onClick(v: View) {
        if (v == viewBinding.llTuijian) {
            applyTuijianTabSelection()
        } else if (v == viewBinding.llDongtai) {
            resetIcon()
            viewBinding.icDongtai.setImageResource(R.mipmap.dongtai_select)
            viewBinding.tvDongtai.setTextColor(Color.parseColor("#F07CFF"))
            viewBinding.vp2.setCurrentItem(1, false)
        } else if (v == viewBinding.llJuchang) {
            resetIcon()
            viewBinding.icJuchang.setImageResource(R.mipmap.juchang_select)
            viewBinding.tvJuchang.setTextColor(Color.parseColor("#F07CFF"))
            viewBinding.vp2.setCurrentItem(2, false)
        } else if (v == viewBinding.llXiaoxi) {
            resetIcon()
            viewBinding.icXiaoxi.setImageResource(R.mipmap.xiaoxi_select)
            viewBinding.tvXiaoxi.setTextColor(Color.parseColor("#F07CFF"))
            viewBinding.vp2.setCurrentItem(3, false)
        } else if (v == viewBinding.llWode) {
            resetIcon()
            viewBinding.icWode.setImageResource(R.mipmap.wode_select)
            viewBinding.tvWode.setTextColor(Color.parseColor("#F07CFF"))
            viewBinding.vp2.setCurrentItem(4, false)
        }
    }

    private fun syncBottomTabWithPage(position: Int) {
        resetIcon()
        when (position) {
            0 -> {
                viewBinding.icTuijian.setImageResource(R.mipmap.tuijian_select)
                viewBinding.tvTuijian.setTextColor(Color.parseColor("#F07CFF"))
            }
            1 -> {
                viewBinding.icDongtai.setImageResource(R.mipmap.dongtai_select)
                viewBinding.tvDongtai.setTextColor(Color.parseColor("#F07CFF"))
            }
            2 -> {
                viewBinding.icJuchang.setImageResource(R.mipmap.juchang_select)
                viewBinding.tvJuchang.setTextColor(Color.parseColor("#F07CFF"))
            }
            3 -> {
                viewBinding.icXiaoxi.setImageResource(R.mipmap.xiaoxi_select)
                viewBinding.tvXiaoxi.setTextColor(Color.parseColor("#F07CFF"))
            }
            4 -> {
                viewBinding.icWode.setImageResource(R.mipmap.wode_select)
                viewBinding.tvWode.setTextColor(Color.parseColor("#F07CFF"))
            }
        }
    }

    private fun resetIcon() {
        viewBinding.icTuijian.setImageResource(R.mipmap.tuijian_unselect)
        viewBinding.tvTuijian.setTextColor(Color.parseColor("#AFAFAF"))

        viewBinding.icDongtai.setImageResource(R.mipmap.dongtai_unselect)
        viewBinding.tvDongtai.setTextColor(Color.parseColor("#AFAFAF"))

        viewBinding.icJuchang.setImageResource(R.mipmap.juchang_unselect)
        viewBinding.tvJuchang.setTextColor(Color.parseColor("#AFAFAF"))

        viewBinding.icXiaoxi.setImageResource(R.mipmap.xiaoxi_unselect)
        viewBinding.tvXiaoxi.setTextColor(Color.parseColor("#AFAFAF"))

        viewBinding.icWode.setImageResource(R.mipmap.wode_unselect)
        viewBinding.tvWode.setTextColor(Color.parseColor("#AFAFAF"))
    }

    private var childPagerInputEnabled = true

    /**
     * 记录子页面是否允许主 Pager 左右切换。
     * 实际的左右滑动切换由 [dispatchTouchEvent] 处理。
     */
    fun setMainPagerUserInputEnabled(enabled: Boolean) {
        childPagerInputEnabled = enabled
        applyMainPagerInputEnabled()
    }

    fun switchMainPageBy(delta: Int) {
        if (delta == 0) return
        val adapter = viewBinding.vp2.adapter ?: return
        val count = adapter.itemCount
        if (count <= 0) return
        val current = viewBinding.vp2.currentItem
        val target = (current + delta).coerceIn(0, count - 1)
        if (target != current) {
            viewBinding.vp2.setCurrentItem(target, true)
        }
    }

    private fun applyMainPagerInputEnabled() {
        // 主 Pager 关闭自身滑动，左右切换由 dispatchTouchEvent 处理
        viewBinding.vp2.isUserInputEnabled = false
    }

    private var mainPagerDownX = 0f
    private var mainPagerDownY = 0f
    private var mainPagerDownItem = 0
    private var mainPagerCanHandleSwipe = false
    private var mainPagerPointerId = MotionEvent.INVALID_POINTER_ID
    private var touchedNestedPager: ViewPager2? = null
    private var mainPagerTouchSlop = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mainPagerPointerId = ev.getPointerId(0)
                mainPagerDownX = ev.rawX
                mainPagerDownY = ev.rawY
                mainPagerDownItem = viewBinding.vp2.currentItem
                val leaf = deepestTouchedInMainViewPager(ev)
                val nested = findNestedInnerViewPager2(leaf)
                touchedNestedPager = nested
                mainPagerCanHandleSwipe = when {
                    nested != null -> false
                    isUnderHorizontalRecyclerView(leaf) -> false
                    else -> true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (mainPagerPointerId != MotionEvent.INVALID_POINTER_ID &&
                    childPagerInputEnabled &&
                    shouldHandleMainPagerSwipeOnUp(ev)
                ) {
                    val dx = ev.rawX - mainPagerDownX
                    val dy = ev.rawY - mainPagerDownY
                    val adx = abs(dx)
                    val ady = abs(dy)
                    // 水平位移需明显超过 slop 且远大于纵向位移
                    val strongHorizontal = adx > mainPagerTouchSlop * 2.5f && adx > ady * 2.4f
                    if (strongHorizontal) {
                        if (dx < 0f) {
                            switchMainPageBy(1)
                        } else {
                            switchMainPageBy(-1)
                        }
                        val cancel = MotionEvent.obtain(ev)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancel)
                        cancel.recycle()
                        mainPagerPointerId = MotionEvent.INVALID_POINTER_ID
                        return true
                    }
                }
                mainPagerPointerId = MotionEvent.INVALID_POINTER_ID
                mainPagerCanHandleSwipe = false
                touchedNestedPager = null
            }
            MotionEvent.ACTION_CANCEL -> {
                mainPagerPointerId = MotionEvent.INVALID_POINTER_ID
                mainPagerCanHandleSwipe = false
                touchedNestedPager = null
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // 多指按下时重置状态，不再处理本次滑动
                mainPagerPointerId = MotionEvent.INVALID_POINTER_ID
                mainPagerCanHandleSwipe = false
                touchedNestedPager = null
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun shouldHandleMainPagerSwipeOnUp(ev: MotionEvent): Boolean {
        if (viewBinding.vp2.currentItem != mainPagerDownItem) return false
        val nested = touchedNestedPager ?: return mainPagerCanHandleSwipe
        val dx = ev.rawX - mainPagerDownX
        return canPassSwipeFromNestedPagerToMain(nested, dx)
    }

    /**
     * 内层横向 ViewPager2 关闭输入、只有一页或已到边界时，允许左拉/右推切换主 Tab 页。
     */
    private fun canPassSwipeFromNestedPagerToMain(nested: ViewPager2, dx: Float): Boolean {
        if (nested.orientation != ViewPager2.ORIENTATION_HORIZONTAL) return false
        if (!nested.isUserInputEnabled) return true
        val itemCount = nested.adapter?.itemCount ?: 0
        if (itemCount <= 1) return true
        val current = nested.currentItem
        val atFirstPullRight = current == 0 && dx > 0f
        val atLastPullLeft = current == itemCount - 1 && dx < 0f
        return atFirstPullRight || atLastPullLeft
    }

    private fun deepestTouchedInMainViewPager(ev: MotionEvent): View? {
        val vp2 = viewBinding.vp2
        if (!isPointInsideView(vp2, ev.rawX, ev.rawY)) return null
        return findDeepestTouchedView(vp2, ev.rawX, ev.rawY)
    }

    private fun findNestedInnerViewPager2(start: View?): ViewPager2? {
        var current: View? = start
        while (current != null) {
            if (current is ViewPager2 && current !== viewBinding.vp2) return current
            current = current.parent as? View
        }
        return null
    }

    private fun isUnderHorizontalRecyclerView(start: View?): Boolean {
        var current: View? = start
        while (current != null && current !== viewBinding.vp2) {
            if (current is RecyclerView) {
                // 主 ViewPager2 自身内部的 RecyclerView，直接结束查找
                if (current.parent === viewBinding.vp2) {
                    current = viewBinding.vp2
                    continue
                }
                val lm = current.layoutManager
                if (lm is LinearLayoutManager &&
                    lm.orientation == LinearLayoutManager.HORIZONTAL
                ) {
                    return true
                }
            }
            current = current.parent as? View
        }
        return false
    }

    private fun findDeepestTouchedView(container: View, rawX: Float, rawY: Float): View? {
        if (!isPointInsideView(container, rawX, rawY)) return null
        if (container !is ViewGroup) return container
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            val hit = findDeepestTouchedView(child, rawX, rawY)
            if (hit != null) return hit
        }
        return container
    }

    private fun isPointInsideView(view: View, rawX: Float, rawY: Float): Boolean {
        if (!view.isShown) return false
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val left = loc[0].toFloat()
        val top = loc[1].toFloat()
        val right = left + view.width
        val bottom = top + view.height
        return rawX in left..right && rawY in top..bottom
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    override fun onDestroy() {
        RongIMClient.removeOnReceiveMessageListener(unreadMessageListener)
        viewBinding.vp2.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    /** 已登录时预取用户资料枚举并写入缓存 */
    private fun prefetchUserInfoEnum() {
        val token = SharedPreferencesUtils.getInstence().getToken()
        if (token.isNullOrBlank() || token == "default") return
        addSubscription(
            apiStores.getUserInfoEnum(SystemUtils.getHeader(), HashMap<String, Any>()),
            object : ApiCallback<BaseResult<UserInfoEnumData>>() {
                override fun onSuccess(model: BaseResult<UserInfoEnumData>) {
                    if (model.code == 0) {
                        model.data?.let { UserInfoEnumCache.write(it) }
                    }
                }

                override fun onFailure(msg: String) {}
                override fun onFinish() {}
            }
        )
    }

    private fun refreshAppConfigAndConnectIm() {
        addSubscription(
            apiStores.getTags(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<AppConfig>>() {
                override fun onSuccess(model: BaseResult<AppConfig>) {
                    if (model.code == 0 && model.data != null) {
                        SharedPreferencesUtils.getInstence()
                            .putConfig(Gson().toJson(model.data))
                        val app = application as? App
                        val keyChanged = app?.ensureImInitializedByAppKey(model.data.rongCloudKey) == true
                        getProfile(forceReconnectIm = keyChanged)
                    } else {
                        getProfile(forceReconnectIm = false)
                    }
                }

                override fun onFailure(msg: String) {
                    Log.w(TAG, "refresh app config failed: $msg")
                    getProfile(forceReconnectIm = false)
                }

                override fun onFinish() {}
            }
        )
    }

    private fun getProfile(forceReconnectIm: Boolean) {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code == 0) {
                    SharedPreferencesUtils.getInstence().putUser(Gson().toJson(model.data))
                    profileForIm = model.data
                    syncMyUserProfileToIm(model.data)
                    model.data.rongToken?.let{ connectIM(it, forceReconnectIm) }
                    resolveImUserId(model.data)?.let { imUid ->
                        refreshRongSelfUserCache(imUid, model.data.nickname.orEmpty(), model.data.avatar)
                    }
                } else {
                    Toast.makeText(App.context, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                globalDialog.dismiss()
                Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    /**
     * 刷新融云本地缓存中自己的用户信息（昵称、头像），
     * 头像 URL 附加时间戳参数以避开旧图片缓存。
     */
    private fun refreshRongSelfUserCache(imUserId: String, nickname: String, avatarUrl: String?) {
        val avatarUri: Uri? = avatarUrl?.takeIf { it.isNotBlank() }?.let { url ->
            val sep = if (url.contains("?")) "&" else "?"
            Uri.parse("$url${sep}_im_bust=${System.nanoTime()}")
        }
        runCatching {
            val user = UserInfo(imUserId, nickname, avatarUri)
            RongUserInfoManager.getInstance().refreshUserInfoCache(
                ExtendedUserInfo.obtain(user) as UserInfo
            )
        }.exceptionOrNull()?.let { Log.w(TAG, "refreshRongSelfUserCache: ${it.message}") }
    }

    private fun resolveImUserId(profile: ProfileData): String? {
        val u = profile.uuid
        if (u != null && u != 0) return u.toString()
        val uid = profile.userId
        if (uid != null && uid != 0) return uid.toString()
        return null
    }

    /**
     * Sync my user profile to IM SDK.
     *
     * Looks up updateMyUserProfile by reflection and supports both the
     * two-parameter and the three-parameter form.
     */
    private fun syncMyUserProfileToIm(profile: ProfileData) {
        runCatching {
            val nickname = profile.nickname.orEmpty()
            val avatar = profile.avatar.orEmpty()
            val im = IMCenter.getInstance()
            val method = im.javaClass.methods.firstOrNull { it.name == "updateMyUserProfile" } ?: return
            when (method.parameterCount) {
                2 -> method.invoke(im, nickname, avatar)
                3 -> method.invoke(im, nickname, avatar, null)
                else -> Log.w(TAG, "updateMyUserProfile signature not supported")
            }
        }.onFailure {
            Log.e(TAG, "syncMyUserProfileToIm failed: ${it.message}")
        }
    }

}
