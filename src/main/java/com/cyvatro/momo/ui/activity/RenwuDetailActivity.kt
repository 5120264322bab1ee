/*
 * Shows another user's profile, looked up by the "uuid" intent extra. A header photo carousel
 * auto-advances, zooms the settled page slowly, has a thumbnail strip, and stretches when the
 * content is pulled down at its top. initView wires the adapters and listeners and then calls
 * getPerson. getPerson fills the profile fields and, on success, loads album photos (which rebuild
 * bannerUrls and the carousel), loads the user's moments and re-checks block state. In-flight sets
 * and flags let the like, follow, block and view-report requests each run at most once at a time,
 * or once in all.
 */
package com.cyvatro.momo.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.OtherUserInfo
import com.cyvatro.momo.bean.result.PengyouquanList
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.bean.result.UserInfoEnumData
import com.cyvatro.momo.bean.result.UserInfoEnumItem
import com.cyvatro.momo.bean.result.UserPhotoItem
import com.cyvatro.momo.bean.result.UuId
import com.cyvatro.momo.databinding.RenwuDetailsBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.PengyouquanAdapter
import com.cyvatro.momo.ui.adapter.RenwuBannerThumbAdapter
import com.cyvatro.momo.ui.adapter.RenwuDetailBannerAdapter
import com.cyvatro.momo.ui.profile.ProfileVoiceIntroBar
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SingleChoicePopupWindow2
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.UserInfoEnumCache
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.wgw.photo.preview.PhotoPreview

import io.rong.imlib.model.Conversation

class RenwuDetailActivity : BaseActivity<RenwuDetailsBinding>() {

    //头部背景图
    private var isHeaderStretching = false
    /**
     * Raw screen Y where the current pull is measured from. Set on ACTION_DOWN and reset when the
     * content has just scrolled back to the top, so the stretch starts from zero at that point.
     */
    private var pullDownStartY = 0f
    /**
     * Content scrollY seen on the previous touch event. Lets ACTION_MOVE detect the moment the
     * content reaches the top (previous > 0, current == 0).
     */
    private var lastContentScrollY = 0
    /**
     * Unstretched carousel height in pixels, captured after layout by
     * syncPlaceholderHeightWithHeader. While it is 0, pull-to-stretch does nothing, and
     * animateHeaderBack returns early.
     */
    private var headerBaseHeight = 0
    /**
     * Upper bound on extra header height in pixels, for example 360 px at density 3.
     */
    private val maxStretchDistance by lazy { dp(120) }
    /** 个人简介最多展示标签数 */
    private val maxTagDisplayCount = 5
    /**
     * Profile key from the intent. It is sent as the UuId body of the profile and view-report
     * requests.
     */
    var uuid: String = ""

    internal var isFollowed = false
    /**
     * Moment rows shown in the list. Click, like and follow callbacks resolve adapter positions
     * against this list, so it must be updated in step with every setData call.
     */
    internal val profileMomentRows = ArrayList<PengyouquanList>()
    internal val profileMomentAdapter = PengyouquanAdapter()
    /**
     * Moment ids with a like request in flight, used to ignore repeated taps until onFinish
     * removes the id.
     */
    private val profilePraisingIds = HashSet<Int>()
    /**
     * Author keys with a follow request in flight from the moment list, cleared in onFinish.
     */
    internal val profileFollowInFlightUserKeys = HashSet<String>()

    /**
     * Numeric id of the profile user. It is null until getPerson succeeds with code 0, and the
     * more menu, moments button, follow and block actions all wait for it.
     */
    private var targetUserId: Int? = null
    /**
     * Whether the profile user was found in the block list. It picks the first menu label and is
     * only changed by refreshTargetBlockedState on a code 0 reply with data.
     */
    private var targetUserBlocked = false
    /**
     * Keeps a second block/unblock tap from sending while one request is pending; reset in
     * onFinish.
     */
    private var blockActionInFlight = false
    /**
     * Set before the view report is sent, so a failed report is not retried during this activity's
     * life.
     */
    private var profileViewSent = false
    /**
     * False until the first getPerson reply. The first load shows the skeleton, and later reloads
     * show globalDialog instead.
     */
    private var userProfileLoadedOnce = false

    /**
     * Carousel sources, with no blank or duplicate entries. Both adapters read copies of this list
     * through lambdas, and auto-advance, preview and thumbnail scrolling all bound themselves by
     * its size.
     */
    private val bannerUrls = mutableListOf<String>()
    private lateinit var bannerPagerAdapter: RenwuDetailBannerAdapter
    private lateinit var bannerThumbAdapter: RenwuBannerThumbAdapter
    /** 相册图；加载完成后重建轮播 URL 列表 */
    private var userAlbumPhotoUrls: List<String> = emptyList()
    /**
     * Trimmed avatar URL, used as the only carousel image when the album yields no URLs.
     */
    private var headerBannerAvatarFallback: String? = null
    private val bannerAdvHandler = Handler(Looper.getMainLooper())
    /**
     * Advances one page and wraps: with 3 URLs on page 2, (2 + 1) % 3 moves to page 0. It does not
     * reschedule itself; the next tick comes from scheduleBannerAutoAdvance after the pager
     * returns to idle.
     */
    private val bannerAutoAdvanceRunnable = Runnable {
        val vp = viewBinding.vpHeaderBanner
        val n = bannerUrls.size
        if (n > 1 && !isFinishing) {
            vp.setCurrentItem((vp.currentItem + 1) % n, true)
        }
    }
    private lateinit var profileVoiceIntroBar: ProfileVoiceIntroBar

    /**
     * Sets up the moments list, the two carousel adapters and the voice bar, then reads the uuid
     * and starts loading. The pager callbacks are registered before any data arrives, so the first
     * rebuildHeaderBanner already drives the thumbnails.
     */
    override fun initView() {
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerview.isNestedScrollingEnabled = false
        profileMomentAdapter.setMyMomentsMode(false)
        profileMomentAdapter.setHideHeaderFollow(true)
        profileMomentAdapter.setLongFormContent(true)
        profileMomentAdapter.setData(profileMomentRows)
        viewBinding.recyclerview.adapter = profileMomentAdapter
        // Position is checked against profileMomentRows, so a stale position after a reload is
        // ignored instead of throwing.
        profileMomentAdapter.setListener { position ->
            val row = profileMomentRows.getOrNull(position) ?: return@setListener
            PengyouquanDetailActivity.start(this, row.id, false)
        }
        profileMomentAdapter.setOnPraiseClick { position -> profileMomentPraise(position) }
        profileMomentAdapter.setOnFollowClick { position -> profileMomentFollow(position) }
        // The adapters get lambdas, not the list itself, so each call reads a fresh copy of
        // bannerUrls after a rebuild. Taps on a page open the full-screen preview at that index.
        bannerPagerAdapter =
            RenwuDetailBannerAdapter(
                { bannerUrls.toList() },
                { view, position -> openBannerPhotoPreview(view, position) },
            )
        // The second argument is 2dp converted to pixels. Tapping a thumbnail pages the carousel
        // with animation, which then triggers onPageSelected.
        bannerThumbAdapter =
            RenwuBannerThumbAdapter(
                { bannerUrls.toList() },
                resources.displayMetrics.density * 2f,
            ) { pos ->
                viewBinding.vpHeaderBanner.setCurrentItem(pos, true)
            }
        viewBinding.vpHeaderBanner.adapter = bannerPagerAdapter
        viewBinding.vpHeaderBanner.offscreenPageLimit = 1
        viewBinding.rvBannerThumbnails.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBannerThumbnails.adapter = bannerThumbAdapter
        viewBinding.rvBannerThumbnails.setHasFixedSize(true)
        profileVoiceIntroBar = ProfileVoiceIntroBar(this, viewBinding.profileVoiceIntro.root)
        // syncPlaceholderHeightWithHeader posts to the pager, so headerBaseHeight is set only
        // after the first layout pass.
        setupHeaderBannerPagerCallbacks()
        syncPlaceholderHeightWithHeader()

        setupHeaderPullStretch()
        // toString on a missing extra gives the text "null", which reportProfileViewOnce screens
        // out along with blank values.
        uuid = intent.getStringExtra("uuid").toString()
        reportProfileViewOnce()
        getPerson(uuid)

        // The more menu needs targetUserId for report and block, so it shows a loading toast until
        // the profile has arrived.
        viewBinding.gengduo.setOnClickListener {
            if (targetUserId == null) {
                Toast.makeText(this, "用户信息加载中", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showProfileMoreBottomSheet()
        }
        // Only a positive user id opens the moments page; null or 0 shows the loading toast.
        viewBinding.more.setOnClickListener {
            val profileUserId = targetUserId
            if (profileUserId != null && profileUserId > 0) {
                WodeDongtaiActivity.start(this@RenwuDetailActivity, profileUserId)
            } else {
                Toast.makeText(this@RenwuDetailActivity, "用户信息加载中", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stops the voice clip, the pending auto-advance and any zoom while hidden. onResume
     * reschedules only the auto-advance; the zoom restarts at the next idle page state.
     */
    override fun onPause() {
        super.onPause()
        profileVoiceIntroBar.pauseIfPlaying()
        bannerAdvHandler.removeCallbacks(bannerAutoAdvanceRunnable)
        cancelAllBannerKenBurnsAnimations()
    }

    /**
     * The voice bar is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        profileVoiceIntroBar.release()
        super.onDestroy()
    }

    /**
     * Restarts the 4.5 s auto-advance timer. The timer does nothing when there is at most one URL.
     */
    override fun onResume() {
        super.onResume()
        scheduleBannerAutoAdvance()
    }

    private fun setupHeaderBannerPagerCallbacks() {
        viewBinding.vpHeaderBanner.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Moves the thumbnail highlight from the old index to the new one and brings the
                // new thumbnail to the centre.
                override fun onPageSelected(position: Int) {
                    val prev = bannerThumbAdapter.selectedIndex
                    bannerThumbAdapter.selectedIndex = position
                    bannerThumbAdapter.notifySelectionChanged(prev, position)
                    scrollBannerThumbnailToSelected(position)
                }

                // Dragging resets every page's zoom. Settling restarts the zoom on the current
                // page and the timer, so a manual swipe postpones the next auto-advance by a full
                // 4.5 s.
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> cancelAllBannerKenBurnsAnimations()
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            startKenBurnsForBannerPage(viewBinding.vpHeaderBanner.currentItem)
                            scheduleBannerAutoAdvance()
                        }
                    }
                }
            },
        )
    }

    /**
     * Centres the thumbnail for position in the strip. It does nothing when the strip is hidden
     * (one URL or none) or the position is out of range.
     */
    private fun scrollBannerThumbnailToSelected(position: Int, retry: Int = 0) {
        val rv = viewBinding.rvBannerThumbnails
        if (bannerUrls.size <= 1 || rv.visibility != View.VISIBLE) {
            return
        }
        if (position < 0 || position >= bannerUrls.size) {
            return
        }
        // Posted so the strip's layout is current before reading child positions.
        rv.post {
            val lm = rv.layoutManager as? LinearLayoutManager ?: return@post
            val child = lm.findViewByPosition(position)
            // If the thumbnail is not laid out yet, it scrolls toward it and checks again every 40
            // ms, giving up after 12 retries (about half a second).
            if (child == null) {
                if (retry >= 12) {
                    return@post
                }
                rv.smoothScrollToPosition(position)
                rv.postDelayed({ scrollBannerThumbnailToSelected(position, retry + 1) }, 40L)
                return@post
            }
            // left/right 相对 padding 内容区（paddingStart..width-paddingEnd），勿对含 padding 的 width 除 2
            val viewportStart = rv.paddingStart
            val viewportWidth = rv.width - rv.paddingStart - rv.paddingEnd
            val viewportCenter = viewportStart + viewportWidth / 2
            val itemCenter = child.left + child.width / 2
            // For example, paddingStart 16, width 400 and paddingEnd 16 give a viewport centre of
            // 16 + 368 / 2 = 200. A thumbnail at left 300 with width 80 has centre 340, so the
            // strip scrolls right by 140.
            val dx = itemCenter - viewportCenter
            rv.smoothScrollBy(dx, 0)
        }
    }

    /**
     * Stops the zoom and resets the scale to 1 on every page view currently attached, not just the
     * visible one.
     */
    private fun cancelAllBannerKenBurnsAnimations() {
        // ViewPager2 hosts its pages in an inner RecyclerView at child 0; if that cast fails,
        // nothing is reset.
        val rv = viewBinding.vpHeaderBanner.getChildAt(0) as? RecyclerView ?: return
        for (i in 0 until rv.childCount) {
            val v = rv.getChildAt(i).findViewById<ImageView>(R.id.iv_banner_photo)
            if (v != null) {
                v.animate().cancel()
                v.scaleX = 1f
                v.scaleY = 1f
            }
        }
    }

    /** 轻微动态背景：对当前轮播图做缓慢放大（Ken Burns），停止滚动后执行 */
    private fun startKenBurnsForBannerPage(position: Int) {
        if (bannerUrls.isEmpty()) {
            return
        }
        // Clears any zoom left on other attached pages first, so only one page is scaled at a
        // time.
        cancelAllBannerKenBurnsAnimations()
        val rv = viewBinding.vpHeaderBanner.getChildAt(0) as? RecyclerView ?: return
        val holder = rv.findViewHolderForAdapterPosition(position) ?: return
        val iv = holder.itemView.findViewById<ImageView>(R.id.iv_banner_photo) ?: return
        // Posted so the width and height are measured before setting a centre pivot. The zoom goes
        // from 1.0 to 1.10 over 4.2 s, just under the 4.5 s auto-advance delay.
        iv.post {
            iv.pivotX = iv.width / 2f
            iv.pivotY = iv.height / 2f
            iv.scaleX = 1f
            iv.scaleY = 1f
            iv.animate()
                .scaleX(1.10f)
                .scaleY(1.10f)
                .setDuration(4200L)
                .setInterpolator(LinearInterpolator())
                .start()
        }
    }

    /**
     * Always clears the pending tick first, so repeated calls leave at most one queued advance.
     */
    private fun scheduleBannerAutoAdvance() {
        bannerAdvHandler.removeCallbacks(bannerAutoAdvanceRunnable)
        if (bannerUrls.size <= 1) {
            return
        }
        bannerAdvHandler.postDelayed(bannerAutoAdvanceRunnable, 4500L)
    }

    /**
     * Opens a full-screen, swipeable preview of all carousel URLs, loaded with Glide, animating
     * from the tapped view.
     */
    private fun openBannerPhotoPreview(thumbnailView: View, position: Int) {
        if (bannerUrls.isEmpty()) {
            return
        }
        // Clamps a stale adapter position into the current list range.
        val pos = position.coerceIn(0, bannerUrls.lastIndex)
        PhotoPreview.with(this)
            .imageLoader { _, imageUrl, imageView ->
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(pos)
            .sources(ArrayList(bannerUrls))
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(thumbnailView)
    }

    /**
     * Rebuilds bannerUrls from the album, falling back to the avatar, then refreshes both
     * adapters, the swipe and strip visibility, the current page, the zoom and the timer.
     */
    private fun rebuildHeaderBanner() {
        // Adds a trimmed URL unless it is blank or already present. For example, album ["a", " a
        // ", ""] yields just ["a"].
        fun push(u: String?) {
            val x = u?.trim().orEmpty()
            if (x.isEmpty()) {
                return
            }
            if (bannerUrls.any { it == x }) {
                return
            }
            bannerUrls.add(x)
        }
        bannerUrls.clear()
        userAlbumPhotoUrls.forEach { push(it) }
        // The avatar is added only when no album URL survived, so a user with photos never sees
        // the avatar in the carousel.
        val fallback = headerBannerAvatarFallback?.trim()?.takeIf { it.isNotEmpty() }
        if (fallback != null && bannerUrls.isEmpty()) {
            push(fallback)
        }
        bannerPagerAdapter.notifyDataSetChanged()
        // With one image or none, the thumbnail strip is hidden and swiping is disabled.
        val multi = bannerUrls.size > 1
        viewBinding.rvBannerThumbnails.visibility = if (multi) View.VISIBLE else View.GONE
        viewBinding.vpHeaderBanner.isUserInputEnabled = multi
        if (bannerUrls.isEmpty()) {
            bannerAdvHandler.removeCallbacks(bannerAutoAdvanceRunnable)
            cancelAllBannerKenBurnsAnimations()
            return
        }
        // Keeps the page the user was on when it still exists. For example, page 4 after the list
        // shrinks to 3 URLs falls back to 0.
        var pos = viewBinding.vpHeaderBanner.currentItem
        if (pos >= bannerUrls.size) {
            pos = 0
        }
        viewBinding.vpHeaderBanner.setCurrentItem(pos, false)
        bannerThumbAdapter.selectedIndex = pos
        bannerThumbAdapter.notifyDataSetChanged()
        // Deferred until the pager has laid out the new pages, so the base height, the view holder
        // for the zoom and the thumbnail child can be found.
        viewBinding.vpHeaderBanner.post {
            syncPlaceholderHeightWithHeader()
            startKenBurnsForBannerPage(viewBinding.vpHeaderBanner.currentItem)
            scrollBannerThumbnailToSelected(pos)
        }
        scheduleBannerAutoAdvance()
    }

    /**
     * Records the pager's laid-out height as the stretch baseline. A height of 0 means no layout
     * yet, and the old value is kept.
     */
    private fun syncPlaceholderHeightWithHeader() {
        viewBinding.vpHeaderBanner.post {
            val h = viewBinding.vpHeaderBanner.height
            if (h <= 0) return@post
            headerBaseHeight = h
        }
    }

    /** 骨架与正文二选一；隐藏骨架后重新同步顶栏基准高度 */
    private fun applyProfileSkeleton(show: Boolean) {
        // The skeleton and the scroll content are never visible at the same time.
        viewBinding.profileSkeleton.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.svContent.visibility = if (show) View.GONE else View.VISIBLE
        if (!show) {
            // Hiding the skeleton can change layout, so the baseline height is measured again
            // after the container lays out.
            viewBinding.headerBannerContainer.post {
                syncPlaceholderHeightWithHeader()
            }
        }
    }

    /**
     * 内容已滚到顶部后下拉，才拉伸上方轮播区域；位移用 touch 的 rawY 计算。
     */
    private fun setupHeaderPullStretch() {
        // Returning false for DOWN and non-stretch MOVE events leaves normal scrolling to the
        // scroll view. Only a stretching MOVE or its release is consumed.
        viewBinding.svContent.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Each gesture starts un-stretched from the finger's position and the current
                // scroll offset.
                MotionEvent.ACTION_DOWN -> {
                    pullDownStartY = event.rawY
                    isHeaderStretching = false
                    lastContentScrollY = viewBinding.svContent.scrollY
                    false
                }

                // Stretching applies only while the content is at scrollY 0 and the finger is
                // below its start point. Any other move is passed to the scroll view.
                MotionEvent.ACTION_MOVE -> {
                    val sy = viewBinding.svContent.scrollY
                    // Before the baseline is known, it only tracks scrollY so the top-reached
                    // check still works later.
                    if (headerBaseHeight <= 0) {
                        lastContentScrollY = sy
                        return@setOnTouchListener false
                    }
                    // 刚滚回顶部时重置下拉起点，避免位移突变
                    if (sy == 0 && lastContentScrollY > 0) {
                        pullDownStartY = event.rawY
                    }
                    lastContentScrollY = sy
                    val dy = event.rawY - pullDownStartY
                    if (sy == 0 && dy > 0f) {
                        isHeaderStretching = true
                        // Damped pull: dy 200 px gives 90 px extra height. dy 1000 px gives 450,
                        // capped to maxStretchDistance (360 px at density 3).
                        val pull = 0.45f * dy
                        val target =
                            headerBaseHeight + pull.toInt().coerceAtMost(maxStretchDistance)
                        updateHeaderAndPlaceholderHeight(target)
                        true
                    } else {
                        false
                    }
                }

                // A release after stretching springs back and consumes the event, so the scroll
                // view does not see a stray fling. Other releases pass through.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isHeaderStretching) {
                        animateHeaderBack()
                        isHeaderStretching = false
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }
    }

    /**
     * Springs the header back to headerBaseHeight over 220 ms. It skips when no stretch is left or
     * no height is known.
     */
    private fun animateHeaderBack() {
        val header = viewBinding.vpHeaderBanner
        val currentHeight = header.height
        if (currentHeight <= 0 || headerBaseHeight <= 0 || currentHeight == headerBaseHeight) {
            return
        }
        // Each frame goes through updateHeaderAndPlaceholderHeight, so the final frame sets the
        // height to exactly the baseline.
        ValueAnimator.ofInt(currentHeight, headerBaseHeight).apply {
            duration = 220
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                updateHeaderAndPlaceholderHeight(animator.animatedValue as Int)
            }
            start()
        }
    }

    /**
     * 顶栏使用 ConstraintLayout.LayoutParams；高度未变且无 dimensionRatio 时跳过，
     * 否则清除 dimensionRatio 并设置高度。
     */
    private fun updateHeaderAndPlaceholderHeight(height: Int) {
        val h = height.coerceAtLeast(0)
        val header = viewBinding.vpHeaderBanner
        val lp = header.layoutParams as ConstraintLayout.LayoutParams
        if (lp.height == h && lp.dimensionRatio == null) {
            return
        }
        // After the first stretch, the header keeps an explicit pixel height instead of its ratio,
        // so later sizing comes from headerBaseHeight.
        lp.dimensionRatio = null
        lp.height = h
        header.layoutParams = lp
    }

    /**
     * Sends one profile-view event for this uuid. The success and finish callbacks do nothing; a
     * failure only shows a toast and logs.
     */
    private fun reportProfileViewOnce() {
        if (profileViewSent) return
        val otherUserId = uuid.trim()
        if (otherUserId.isEmpty() || otherUserId == "null") return
        // The flag is set before the request, so it also blocks retries after a failure.
        profileViewSent = true
        addSubscription(
            apiStores.profileView(SystemUtils.getHeader(), UuId(otherUserId)),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "profileView--------------->>>$msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    /**
     * Shows the intro with a bold label, or a placeholder text when the intro is blank.
     */
    fun setJieShao(text: String) {
        val prefix = "自我介绍: "
        val content = if (text.isBlank()) "暂无介绍" else text
        val originalText = "$prefix$content"
        // The prefix is six characters: four characters, a colon and a space. Bold covers indices
        // 0 to 5, so the label and colon are bold and the space is not.
        val boldEndIndex = 5
        val spannableString = SpannableString(originalText)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            boldEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.jieshao.text = spannableString
    }

    /**
     * Shows the chat entry unless the viewer has the same gender or is the profile user. With no
     * saved local user, it is shown.
     */
    private fun shouldShowChatEntry(targetGender: Int, targetUserId: Int): Boolean {
        val me = SharedPreferencesUtils.getInstence().user ?: return true
        val sameGender = me.gender == targetGender
        // Ids are compared as strings, so a null local userId ("null") never matches.
        val isSelf = me.userId?.toString() == targetUserId.toString()
        return !(sameGender || isSelf)
    }

    /**
     * Shows the bottom bar when either button applies. Both buttons open the same private
     * conversation keyed by the profile's uuid.
     */
    private fun bindChatActions(data: OtherUserInfo) {
        val showChatEntry = shouldShowChatEntry(data.gender, data.userId)
        val showAddWechat = data.showAddWechatButton == true
        viewBinding.detailBottomBar.visibility =
            if (showChatEntry || showAddWechat) View.VISIBLE else View.GONE
        viewBinding.liaotian.visibility = if (showChatEntry) View.VISIBLE else View.GONE
        viewBinding.addWeixin.visibility = if (showAddWechat) View.VISIBLE else View.GONE
        val openChat = View.OnClickListener {
            MomoKitConversationActivity.start(
                this,
                Conversation.ConversationType.PRIVATE,
                data.uuid ?: "",
                data.nickname ?: "",
            )
        }
        // A hidden button gets a null listener, so a listener from an earlier load cannot fire.
        viewBinding.liaotian.setOnClickListener(if (showChatEntry) openChat else null)
        viewBinding.addWeixin.setOnClickListener(if (showAddWechat) openChat else null)
    }

    /**
     * Loads and binds the profile. It runs on open and again after each successful follow from
     * llGuanzhu, and each successful load also reloads the album, moments and block state.
     */
    internal fun getPerson(id: String) {
        // Chosen once per call and captured by the callbacks, so the matching indicator is hidden
        // even if userProfileLoadedOnce changes meanwhile.
        val showSkeleton = !userProfileLoadedOnce
        if (showSkeleton) {
            applyProfileSkeleton(true)
        } else {
            globalDialog.show()
        }
        addSubscription(apiStores.getUserInfo(SystemUtils.getHeader(), UuId(id)),
            object : ApiCallback<BaseResult<OtherUserInfo>>() {
                override fun onSuccess(model: BaseResult<OtherUserInfo>) {
                    Log.e(TAG, "getUserInfo--------------->>>$model")
                    if (!showSkeleton) {
                        globalDialog.dismiss()
                    }
                    // With a non-zero code, no field is bound, and targetUserId keeps its previous
                    // value, which is null on the first load.
                    if (model.code == 0) {
                        targetUserId = model.data.userId
                        // Runs in parallel with the rest of the binding. The menu label reflects
                        // the result only after this reply.
                        refreshTargetBlockedState(model.data.userId)
                        viewBinding.name.text = model.data.nickname
                        viewBinding.tvQinmidu.text = "亲密度:${model.data.intimacy}"
                        viewBinding.auth.visibility =
                            if (model.data.isAuth) View.VISIBLE else View.GONE
                        bindProfileDetailFields(model.data)
                        profileVoiceIntroBar.bind(model.data.voiceIntroUrl)
                        viewBinding.leabellist.removeAllViews()
                        // Shows at most five labels. An empty or null list hides the flexbox.
                        val labelsToShow = (model.data.labelList ?: emptyList())
                            .take(maxTagDisplayCount)
                        for (item in labelsToShow) {
                            val root: View = View.inflate(
                                this@RenwuDetailActivity,
                                R.layout.ai_flexbox__black_item, null
                            );
                            val text: TextView = root.findViewById(R.id.text)
                            text.text = item.name
                            val params = FlexboxLayout.LayoutParams(
                                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT
                            )
                            params.bottomMargin = dp(10)
                            root.layoutParams = params;
                            viewBinding.leabellist.addView(root);
                        }
                        viewBinding.leabellist.visibility =
                            if (labelsToShow.isNotEmpty()) View.VISIBLE else View.GONE
                        // Gender 1 uses xinbie_nan; any other value, including 0, uses xinbie_nv.
                        if (model.data.gender == 1) {
                            viewBinding.gender.setImageResource(R.mipmap.xinbie_nan)
                        } else {
                            viewBinding.gender.setImageResource(R.mipmap.xinbie_nv)
                        }
                        setJieShao(model.data.intro.orEmpty())
                        // The album is cleared before the reload, so a failed or empty album
                        // rebuild falls back to this avatar.
                        headerBannerAvatarFallback = model.data.avatar?.trim()?.takeIf { it.isNotEmpty() }
                        userAlbumPhotoUrls = emptyList()
                        loadUserAlbumPhotos(model.data.userId)
                        loadUserMomentList(model.data.userId)
                        // Reassigns the click listener on each load; setOnClickListener replaces
                        // the previous one rather than adding to it.
                        bindFollowAction()
                        viewBinding.ivGuanzhu.setImageResource(
                            if (model.data.isFollow) R.mipmap.guanzhu_icon else R.mipmap.weiguanzhu
                        )
                        viewBinding.tvGuanzhu.text = if (model.data.isFollow) "已关注" else "关注"
                        bindChatActions(model.data)


                    }
                    // Reached for code 0 and non-zero codes alike, so the skeleton never stays up
                    // after a reply.
                    userProfileLoadedOnce = true
                    applyProfileSkeleton(false)
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "getPerson--------------->>>$msg")
                    if (!showSkeleton) {
                        globalDialog.dismiss()
                    }
                    userProfileLoadedOnce = true
                    applyProfileSkeleton(false)
                }

                // Dismisses the dialog on every path, including first loads where it was never
                // shown.
                override fun onFinish() {
                    globalDialog.dismiss()
                }
            },
        )
    }

    /**
     * Fetches the first 100 photos and rebuilds the carousel on every outcome. A non-positive id,
     * an error code or a failure all leave only the avatar fallback.
     */
    private fun loadUserAlbumPhotos(userId: Int) {
        if (userId <= 0) {
            userAlbumPhotoUrls = emptyList()
            rebuildHeaderBanner()
            return
        }
        val params = HashMap<String, Any>()
        params["page"] = 1
        params["pageSize"] = 100
        params["userId"] = userId
        addSubscription(
            apiStores.getUserPhotos(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<UserPhotoItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserPhotoItem>>) {
                    if (model.code != 0) {
                        userAlbumPhotoUrls = emptyList()
                        rebuildHeaderBanner()
                        return
                    }
                    val urls = ArrayList<String>()
                    // Only items with type 1 and a non-blank URL become carousel images; other
                    // types are skipped.
                    for (item in model.data.orEmpty()) {
                        if (item.type != 1) {
                            continue
                        }
                        val u = item.url?.trim().orEmpty()
                        if (u.isNotEmpty()) {
                            urls.add(u)
                        }
                    }
                    userAlbumPhotoUrls = urls
                    rebuildHeaderBanner()
                }

                override fun onFailure(msg: String) {
                    userAlbumPhotoUrls = emptyList()
                    rebuildHeaderBanner()
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                }
            },
        )
    }

    /**
     * Loads the first 20 moments by this user. Errors and a non-positive id clear the list rather
     * than keep the rows of an earlier load.
     */
    private fun loadUserMomentList(userId: Int) {
        if (userId <= 0) {
            profileMomentRows.clear()
            profileMomentAdapter.setData(profileMomentRows)
            return
        }
        val params = HashMap<String, Any>()
        params["page"] = 1
        params["pageSize"] = 20
        params["userId"] = userId
        addSubscription(
            apiStores.getMyMomentList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<PengyouquanList>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<PengyouquanList>>) {
                    if (model.code != 0) {
                        profileMomentRows.clear()
                        profileMomentAdapter.setData(profileMomentRows)
                        return
                    }
                    val raw = model.data ?: ArrayList()
                    profileMomentRows.clear()
                    profileMomentRows.addAll(raw)
                    // The adapter gets a copy, while profileMomentRows keeps the rows that
                    // positions from the adapter are resolved against.
                    profileMomentAdapter.setData(ArrayList(profileMomentRows))
                }

                override fun onFailure(msg: String) {
                    profileMomentRows.clear()
                    profileMomentAdapter.setData(profileMomentRows)
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                }
            },
        )
    }

    /**
     * Likes a moment once. Already-liked moments and ones with a request pending are ignored. The
     * count is raised locally on success instead of reloading.
     */
    private fun profileMomentPraise(position: Int) {
        if (position !in profileMomentRows.indices) return
        val item = profileMomentRows[position]
        if (item.isPraise || profilePraisingIds.contains(item.id)) return
        profilePraisingIds.add(item.id)
        val params = HashMap<String, Any>()
        params["businessId"] = item.id
        params["businessType"] = 1
        addSubscription(
            apiStores.praise(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // Looks the row up again by id because the list may have been reloaded
                        // while the request was pending. If it is gone, nothing is updated.
                        val idx = profileMomentRows.indexOfFirst { it.id == item.id }
                        if (idx >= 0) {
                            val cur = profileMomentRows[idx]
                            if (!cur.isPraise) {
                                cur.isPraise = true
                                cur.praiseCount = cur.praiseCount + 1
                            }
                            profileMomentAdapter.playPraiseSuccessAt(idx)
                        }
                    } else {
                        Toast.makeText(this@RenwuDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                // Runs after success or failure, so a failed like can be retried.
                override fun onFinish() {
                    profilePraisingIds.remove(item.id)
                }
            },
        )
    }

    /**
     * Toggles follow for a moment's author, skipping rows with a blank userId or a request already
     * pending for that author.
     */
    private fun profileMomentFollow(position: Int) {
        if (position !in profileMomentRows.indices) return
        val row = profileMomentRows[position]
        val userKey = row.userId?.takeIf { it.isNotBlank() } ?: return
        if (profileFollowInFlightUserKeys.contains(userKey)) return
        profileFollowInFlightUserKeys.add(userKey)
        val wasFollow = row.isFollow
        val params = HashMap<String, Any>()
        // A numeric key is sent as Int, and anything else as the raw string.
        params["businessId"] = userKey.toIntOrNull() ?: userKey
        params["businessType"] = 1
        addSubscription(
            apiStores.follow(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // Flips every row by the same author to the opposite of the state seen at
                        // tap time, so all their moments stay consistent.
                        for (r in profileMomentRows) {
                            if (r.userId == userKey) {
                                r.isFollow = !wasFollow
                            }
                        }
                        profileMomentAdapter.setData(ArrayList(profileMomentRows))
                    } else {
                        Toast.makeText(this@RenwuDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    profileFollowInFlightUserKeys.remove(userKey)
                }
            },
        )
    }

    /**
     * Marks the user blocked if their id is on the first 200 entries of the viewer's block list.
     * An error code or null data leaves the previous value.
     */
    private fun refreshTargetBlockedState(userId: Int) {
        val params = HashMap<String, Any>()
        params["page"] = 1
        params["pageSize"] = 200
        addSubscription(
            apiStores.getUserBlockList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    // With no reply data, the state is left as it was, not cleared to unblocked.
                    if (model.code != 0) return
                    val list = model.data ?: return
                    targetUserBlocked = list.any { it.userId == userId }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "getUserBlockList--------------->>>$msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    /**
     * The first option's label follows targetUserBlocked. Both labels lead to toggleBlockUser,
     * which sends the same request.
     */
    private fun showProfileMoreBottomSheet() {
        val options = listOf(
            if (targetUserBlocked) "取消屏蔽" else "屏蔽",
            "举报",
        )
        SingleChoicePopupWindow2.show(
            this,
            viewBinding.root,
            options,
        ) { selected ->
            when (selected) {
                "举报" -> {
                    val intent = Intent(this, UserReportActivity::class.java)
                    intent.putExtra("extra_complaint_scene", 1)
                    // The gengduo click guard ensures targetUserId is set here; -1 is only a
                    // fallback.
                    intent.putExtra("extra_complaint_business_id", targetUserId ?: -1)
                    startActivity(intent)
                }
                "屏蔽", "取消屏蔽" -> toggleBlockUser()
            }
        }
    }

    /**
     * Sends the block request for the profile user. It is dropped when the id is unknown or
     * another block request is pending.
     */
    private fun toggleBlockUser() {
        val businessId = targetUserId ?: return
        if (blockActionInFlight) return
        blockActionInFlight = true
        val params = HashMap<String, Any>()
        params["businessType"] = 1
        params["businessId"] = businessId
        addSubscription(
            apiStores.block(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast.makeText(this@RenwuDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                        // The local flag is not flipped directly; it is fetched again from the
                        // block list so the menu label matches the server.
                        refreshTargetBlockedState(businessId)
                    } else {
                        Toast.makeText(this@RenwuDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    blockActionInFlight = false
                }
            },
        )
    }

    /**
     * Fills the detail grid. Each missing value shows "--" plus its unit, and enum fields go
     * through resolveProfileEnumDisplay.
     */
    private fun bindProfileDetailFields(data: OtherUserInfo) {
        val ageLabel = if (data.age > 0) "${data.age}岁" else "--岁"
        viewBinding.tvProfileSummary.text = "ID:${data.uuid}"
        viewBinding.detailAgeVal.text = ageLabel
        viewBinding.detailHeightVal.text = data.height?.let { "${it}CM" } ?: "--CM"
        viewBinding.detailWeightVal.text = data.weight?.let { "${it}KG" } ?: "--KG"
        viewBinding.detailJobVal.text =
            resolveProfileEnumDisplay(data.professionText, data.occupation, ::professionEnumList)
        viewBinding.detailStarVal.text =
            resolveProfileEnumDisplay(data.constellationText, data.constellation, ::constellationEnumList)
        bindConstellationIcon(data)
        viewBinding.detailEduVal.text =
            resolveProfileEnumDisplay(data.educationText, data.education, ::educationEnumList)
        viewBinding.detailRelationVal.text = resolveProfileEnumDisplay(
            data.datingIntentionText,
            data.emotionStatus,
            ::datingIntentionEnumList,
        )
        viewBinding.detailHomeVal.text = hometownDisplay(data)
        // A null or negative fan count shows the "--" form. Zero is shown as a number.
        viewBinding.tvFansCount.text = data.fansCount
            ?.takeIf { it >= 0 }
            ?.let { "$it 粉丝数" }
            ?: "-- 粉丝数"
    }

    /** 优先 constellation 英文键，其次 constellationText 中文匹配，最后按枚举显示文本匹配 */
    private fun bindConstellationIcon(data: OtherUserInfo) {
        val resId = resolveConstellationMipmapRes(data)
        if (resId != null) {
            viewBinding.detailStarIcon.setImageResource(resId)
            viewBinding.detailStarIcon.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the star row keeps its layout when there is no icon.
            viewBinding.detailStarIcon.setImageDrawable(null)
            viewBinding.detailStarIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns the first icon found, in the order the KDoc above bindConstellationIcon lists. null
     * means no icon matched.
     */
    private fun resolveConstellationMipmapRes(data: OtherUserInfo): Int? {
        data.constellation?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
            mipmapByConstellationKey(raw)?.let { return it }
        }
        data.constellationText?.trim()?.takeIf { it.isNotEmpty() }?.let { zh ->
            mipmapByChineseConstellationLabel(zh)?.let { return it }
        }
        // The last attempt maps a stored value through the enum list, for example a code whose
        // enum text contains one of the Chinese labels.
        val display = resolveProfileEnumDisplay(
            data.constellationText,
            data.constellation,
            ::constellationEnumList,
        )
        if (display != "--") {
            mipmapByChineseConstellationLabel(display)?.let { return it }
        }
        return null
    }

    /**
     * Case-insensitive match on English or pinyin keys. Both "shuipng" and "shuiping" map to
     * icon_shuipng.
     */
    private fun mipmapByConstellationKey(rawKey: String): Int? {
        val k = rawKey.lowercase()
        return when (k) {
            "aries", "baiyang" -> R.mipmap.icon_baiyang
            "taurus", "jinniu" -> R.mipmap.icon_jinniu
            "gemini", "shuangzi" -> R.mipmap.icon_shuangzi
            "cancer", "juxie" -> R.mipmap.icon_juxie
            "leo", "shizi" -> R.mipmap.icon_shizi
            "virgo", "chunv" -> R.mipmap.icon_chunv
            "libra", "tianping" -> R.mipmap.icon_tianping
            "scorpio", "tianxie" -> R.mipmap.icon_tianxie
            "sagittarius", "sheshou" -> R.mipmap.icon_sheshou
            "capricorn", "mojie" -> R.mipmap.icon_mojie
            "aquarius", "shuipng", "shuiping" -> R.mipmap.icon_shuipng
            "pisces", "shuangyu" -> R.mipmap.icon_shuangyu
            else -> null
        }
    }

    private fun mipmapByChineseConstellationLabel(zh: String): Int? {
        val t = zh.trim()
        if (t.isEmpty()) return null
        // Substring checks in a fixed order, so the first label found in the text wins.
        return when {
            t.contains("白羊") -> R.mipmap.icon_baiyang
            t.contains("金牛") -> R.mipmap.icon_jinniu
            t.contains("双子") -> R.mipmap.icon_shuangzi
            t.contains("巨蟹") -> R.mipmap.icon_juxie
            t.contains("狮子") -> R.mipmap.icon_shizi
            t.contains("处女") -> R.mipmap.icon_chunv
            t.contains("天秤") -> R.mipmap.icon_tianping
            t.contains("天蝎") -> R.mipmap.icon_tianxie
            t.contains("射手") -> R.mipmap.icon_sheshou
            t.contains("摩羯") -> R.mipmap.icon_mojie
            t.contains("水瓶") -> R.mipmap.icon_shuipng
            t.contains("双鱼") -> R.mipmap.icon_shuangyu
            else -> null
        }
    }

    /**
     * Returns the API's own text if it is non-blank. Otherwise it maps the stored value by enum
     * value or text, or returns "--". For example, apiText null and stored "3" with an item whose
     * value is "3" and text "本科" gives "本科". An unmatched "3" is shown as is.
     */
    private fun resolveProfileEnumDisplay(
        apiText: String?,
        storedValue: String?,
        enumList: () -> List<UserInfoEnumItem>,
    ): String {
        apiText?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        val v = storedValue?.trim()?.takeIf { it.isNotEmpty() } ?: return "--"
        // A matched item with blank text falls back to the raw stored value.
        return enumList().find { it.value == v || it.text == v }?.text?.takeIf { it.isNotBlank() } ?: v
    }

    /**
     * Each enum lookup reads the cache again; nothing is kept in this activity.
     */
    private fun cachedUserInfoEnum(): UserInfoEnumData? = UserInfoEnumCache.read()

    /**
     * Uses the cached profession list when it is non-empty. Otherwise it builds a fixed local
     * list, each item made from the same label twice. The other three enum lists follow the same
     * rule.
     */
    private fun professionEnumList(): List<UserInfoEnumItem> {
        cachedUserInfoEnum()?.profession?.takeIf { it.isNotEmpty() }?.let { return it }
        return listOf(
            "设计", "产品", "技术开发", "运营", "市场销售", "教育培训", "医疗健康",
            "金融", "财会", "公务员", "服务行业", "在校学生", "自由职业", "其他",
        ).map { UserInfoEnumItem(it, it) }
    }

    private fun constellationEnumList(): List<UserInfoEnumItem> {
        cachedUserInfoEnum()?.constellation?.takeIf { it.isNotEmpty() }?.let { return it }
        return listOf(
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座",
        ).map { UserInfoEnumItem(it, it) }
    }

    private fun educationEnumList(): List<UserInfoEnumItem> {
        cachedUserInfoEnum()?.education?.takeIf { it.isNotEmpty() }?.let { return it }
        return listOf("小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士")
            .map { UserInfoEnumItem(it, it) }
    }

    private fun datingIntentionEnumList(): List<UserInfoEnumItem> {
        cachedUserInfoEnum()?.datingIntention?.takeIf { it.isNotEmpty() }?.let { return it }
        return listOf("单身", "恋爱中", "已婚", "离异", "保密")
            .map { UserInfoEnumItem(it, it) }
    }

    /**
     * The hometown is preferred, then the city, then "--".
     */
    private fun hometownDisplay(data: OtherUserInfo): String {
        data.hometown?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        data.city?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        return "--"
    }

    /**
     * Sends the follow request for the profile user. An unknown id makes the tap do nothing.
     */
    private fun bindFollowAction() {
        viewBinding.llGuanzhu.setOnClickListener {
            val userId = targetUserId ?: return@setOnClickListener
            val params = HashMap<String, Any>()
            params["businessId"] = userId
            params["businessType"] = 1
            addSubscription(
                apiStores.follow(SystemUtils.getHeader(), params),
                object : ApiCallback<BaseResult<Any>>() {
                    // The server's message is shown on every reply. Only code 0 reloads the
                    // profile, which redraws the follow icon and label from isFollow.
                    override fun onSuccess(model: BaseResult<Any>) {
                        Toast.makeText(this@RenwuDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                        if (model.code == 0) {
                            // 关注状态变化后重新拉取资料刷新按钮
                            getPerson(uuid)
                        }
                    }

                    override fun onFailure(msg: String) {
                        Toast.makeText(this@RenwuDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onFinish() {
                    }
                },
            )
        }
    }

    /**
     * Converts dp to pixels, truncating: 10dp at density 2.75 is 27.5, which becomes 27 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
