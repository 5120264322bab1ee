/*
 * Shows three recommendation scenes (ids 1, 2 and 3) as pages of a ViewPager2, which both the top
 * tabs and page swipes can switch. Each scene keeps its own page number, has-more flag, list
 * adapter and data list in maps keyed by scene id. All loads go through getRcommend, and the
 * single isLoad flag lets only one request run at a time across every scene; finishLoading then
 * clears the skeleton, spinner and dialog for loadingRecommendScene. Scene 2 is gated by
 * isNearbyRecyclerLocked, which reads the cached profile, and onResume refetches that profile and
 * reapplies the lock. Page holders register in boundHolders, so refreshScene can swap skeleton and
 * list visibility after each load.
 */
package com.cyvatro.momo.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvatro.momo.App
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.RcommendRequest
import com.cyvatro.momo.bean.result.RecommendData
import com.cyvatro.momo.databinding.LayoutFaxianBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.RenwuDetailActivity
import com.cyvatro.momo.ui.activity.SignInActivity
import com.cyvatro.momo.ui.adapter.TuijianAdapterAdapter
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.DensityUtil
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.StatusBarHeightUtil
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.VipDialog
import com.cyvatro.momo.utils.bindVerticalScrollPriorityForParentPager
import com.cyvatro.momo.utils.hasActiveVip
import com.google.gson.Gson
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

class TuijianFragment : BaseFragment<LayoutFaxianBinding>() {

    /**
     * Shared in-flight guard for every scene. It is set in getRcommend and cleared only in
     * finishLoading. While it is true, tab taps in replaceTopSelector and load-more scrolling are
     * ignored.
     */
    private var isLoad = false
    /**
     * At most one list item is highlighted at a time, across all three lists.
     */
    private var pressedItemView: View? = null
    private var currentScene = 1
    private val pageSize = 10
    /**
     * Holds the next page to request for each scene. A successful load of page p stores p + 1, so
     * a refresh that loads page 1 leaves 2 here.
     */
    private val pageMap: MutableMap<Int, Int> = mutableMapOf(1 to 1, 2 to 1, 3 to 1)
    /**
     * Becomes false once a page returns fewer than pageSize items. That stops load-more for the
     * scene, but a refresh still runs.
     */
    private val hasMoreMap: MutableMap<Int, Boolean> = mutableMapOf(1 to true, 2 to true, 3 to true)
    /**
     * Created once per fragment and attached to whichever page holder binds the scene, so loaded
     * rows survive holder rebinding.
     */
    private val adapterMap: MutableMap<Int, TuijianAdapterAdapter> = mutableMapOf(
        1 to TuijianAdapterAdapter(),
        2 to TuijianAdapterAdapter(),
        3 to TuijianAdapterAdapter(),
    )
    /**
     * Each list is the same instance handed to its adapter through setData. Item clicks index into
     * it by adapter position.
     */
    private val dataMap: MutableMap<Int, ArrayList<RecommendData>> = mutableMapOf(
        1 to ArrayList(),
        2 to ArrayList(),
        3 to ArrayList(),
    )
    /**
     * Scenes whose first refresh, started while they had no data, is still in flight.
     * refreshVisualState shows the skeleton only for these scenes.
     */
    private val skeletonLoadingScenes = mutableSetOf<Int>()
    /**
     * Scene of the request now running. finishLoading relies on it, which works because isLoad
     * allows only one request at a time.
     */
    private var loadingRecommendScene = 1
    private lateinit var pagerAdapter: RecommendScenePagerAdapter
    private val sceneIds = listOf(1, 2, 3)
    private val skeletonAdapters = sceneIds.associateWith { TuijianSkeletonAdapter() }
    /**
     * False while the pager is being dragged or settling, so pull-to-refresh is disabled
     * mid-swipe.
     */
    private var isPagerIdle = true

    /** 附近推荐列表是否需锁定：性别不为 2 且未开通 VIP。 */
    private fun isNearbyRecyclerLocked(): Boolean {
        val profile = SharedPreferencesUtils.getInstence().getUser()
        if (profile?.gender == 2) return false
        // A null profile also counts as locked, because the safe call yields null and null !=
        // true.
        return profile?.hasActiveVip() != true
    }

    /**
     * Must be rerun whenever the pager's idle state, the current scene or the cached profile
     * changes. That is why the page callback, replaceTopSelector, onResume and the profile
     * response all call it.
     */
    private fun updateRefreshEnabledState() {
        val lockedNearby = currentScene == 2 && isNearbyRecyclerLocked()
        viewBinding.refresh.isEnabled = isPagerIdle && !lockedNearby
    }

    override fun initView() {
        bindVerticalScrollPriorityForParentPager(viewBinding.root)
        val statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(requireActivity())
        val layoutParams = viewBinding.content.layoutParams as? ViewGroup.MarginLayoutParams
        // Moves the content below the status bar, and reassigns the params only when the margin
        // actually differs.
        if (layoutParams != null && layoutParams.topMargin != statusBarHeight) {
            layoutParams.topMargin = statusBarHeight
            viewBinding.content.layoutParams = layoutParams
        }
        viewBinding.rlTuijian.setOnClickListener { replaceTopSelector(1) }
        viewBinding.rlFujin.setOnClickListener { replaceTopSelector(2) }
        viewBinding.rlXinren.setOnClickListener { replaceTopSelector(3) }
        // Each click listener captures its own scene. getOrNull drops a position that no longer
        // exists in that scene's list, and the detail screen receives the item's uuid.
        adapterMap.forEach { (scene, adapter) ->
            adapter.setListener {
                if (scene == 2 && isNearbyRecyclerLocked()) {
                    Toast.makeText(context, "开通VIP后可操作附近内容", Toast.LENGTH_SHORT).show()
                    return@setListener
                }
                val data = dataMap[scene]?.getOrNull(it) ?: return@setListener
                val intent = Intent(App.context, RenwuDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("uuid", data.uuid)
                startActivity(intent)
            }
            adapter.setPressStateListener { itemView, isPressed ->
                onItemPressStateChanged(itemView, isPressed)
            }
        }

        pagerAdapter = RecommendScenePagerAdapter()
        viewBinding.viewPager.adapter = pagerAdapter
        // With the limit equal to the scene count, every scene page is kept created once laid out,
        // so each scene keeps a bound holder in boundHolders.
        viewBinding.viewPager.offscreenPageLimit = sceneIds.size
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                isPagerIdle = state == ViewPager2.SCROLL_STATE_IDLE
                updateRefreshEnabledState()
            }

            // Swipes arrive here without going through replaceTopSelector, so the scene switch is
            // repeated here. A locked nearby scene reloads page 1 even when it already has data,
            // unless a load is running; other scenes load only when empty.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val scene = sceneIds.getOrNull(position) ?: return
                currentScene = scene
                updateTopSelectorUI(scene)
                updateRefreshEnabledState()
                if (scene == 2 && isNearbyRecyclerLocked()) {
                    if (!isLoad) {
                        getRcommend(scene, true)
                    }
                    return
                }
                if (dataMap[scene].isNullOrEmpty()) {
                    getRcommend(scene, true)
                }
            }
        })
        // On a locked nearby scene the pull is rejected, and the spinner is stopped at once so it
        // does not keep spinning.
        viewBinding.refresh.setOnRefreshListener {
            if (currentScene == 2 && isNearbyRecyclerLocked()) {
                viewBinding.refresh.isRefreshing = false
                Toast.makeText(context, "开通VIP后可刷新附近内容", Toast.LENGTH_SHORT).show()
                return@setOnRefreshListener
            }
            getRcommend(currentScene, true)
        }
        // Scene 1 starts with no data, so this first selection triggers its initial skeleton load.
        replaceTopSelector(1)
    }

    /**
     * Also called from the VIP dialog cancel path. Example: from scene 1, tapping scene 2 when it
     * already has data reloads page 1 through refreshRestrictedSceneOnSwitch, while tapping scene
     * 3 with data sends no request.
     */
    fun replaceTopSelector(index: Int) {
        if (isLoad) return
        val oldScene = currentScene
        updateTopSelectorUI(index)
        currentScene = index
        val targetPageIndex = sceneIds.indexOf(index)
        if (targetPageIndex >= 0 && viewBinding.viewPager.currentItem != targetPageIndex) {
            viewBinding.viewPager.setCurrentItem(targetPageIndex, true)
        }
        updateRefreshEnabledState()
        if (dataMap[index].isNullOrEmpty()) {
            getRcommend(index, true)
        } else if (oldScene != index) {
            refreshRestrictedSceneOnSwitch(index)
        }
    }

    /** 切换到附近时刷新 */
    private fun refreshRestrictedSceneOnSwitch(scene: Int) {
        if (scene == 2 && !isLoad) {
            getRcommend(scene, true)
        }
    }

    /**
     * The selected tab gets tab_select_bg, white text and 5dp of bottom padding; the other tabs
     * lose the background and padding. icTuijian is always hidden.
     */
    private fun updateTopSelectorUI(index: Int) {
        val activeTextColor = Color.WHITE
        val inactiveTextColor = Color.parseColor("#333333")
        val activeBottomPadding = DensityUtil.dip2px(requireContext(), 5f)
        fun applyState(scene: Int, root: View, textView: TextView) {
            val selected = index == scene
            if (selected) {
                root.setBackgroundResource(R.mipmap.tab_select_bg)
                textView.setTextColor(activeTextColor)
                textView.setPadding(
                    textView.paddingLeft,
                    textView.paddingTop,
                    textView.paddingRight,
                    activeBottomPadding
                )
            } else {
                root.setBackgroundResource(0)
                textView.setTextColor(inactiveTextColor)
                textView.setPadding(
                    textView.paddingLeft,
                    textView.paddingTop,
                    textView.paddingRight,
                    0
                )
            }
        }

        applyState(1, viewBinding.rlTuijian, viewBinding.tvTuijian)
        applyState(2, viewBinding.rlFujin, viewBinding.tvFujin)
        applyState(3, viewBinding.rlXinren, viewBinding.tvXinren)
        viewBinding.icTuijian.visibility = View.GONE
    }

    /**
     * A refresh always requests page 1. Load-more requests pageMap[scene] and returns early once
     * hasMore is false. Example: after two full pages of scene 3, pageMap holds 3, so page 3 is
     * requested with size 10; if only 4 items come back, hasMore becomes false.
     */
    private fun getRcommend(scene: Int, isRefresh: Boolean) {
        if (isLoad) return
        val hasMore = hasMoreMap[scene] ?: true
        if (!isRefresh && !hasMore) return
        loadingRecommendScene = scene
        val page = if (isRefresh) 1 else (pageMap[scene] ?: 1)
        val recommendRequest = RcommendRequest(page, pageSize, scene)
        // The skeleton is used only for a refresh of an empty scene. Otherwise a refresh shows the
        // swipe spinner, and load-more shows the global dialog.
        val useSkeleton = isRefresh && dataMap[scene].isNullOrEmpty()
        if (useSkeleton) {
            skeletonLoadingScenes.add(scene)
            notifySkeletonPager(scene)
        }
        viewBinding.refresh.isRefreshing = isRefresh && !useSkeleton
        isLoad = true
        if (!isRefresh) globalDialog.show()
        addSubscription(apiStores.getRecommend(SystemUtils.getHeader(), recommendRequest), object : ApiCallback<BaseResult<ArrayList<RecommendData>>>() {
            // Falls back to scene 1 and asks MainActivity to select its matching tab.
            override fun onVipDialogCancel(model: BaseResult<ArrayList<RecommendData>>, br: BaseResult<*>) {
                replaceTopSelector(1)
                (activity as? MainActivity)?.selectTuijianTab()
            }

            override fun onSuccess(model: BaseResult<ArrayList<RecommendData>>) {
                // Responses with a VIP business code take the same path as code 0 and have their
                // list applied.
                val isVipRestricted = ApiVipCodeHandler.isVipBusinessCode(model.code)
                // An unauthorized response finishes every activity, clears the stored preferences
                // and opens sign-in.
                if (model.code == 401 || model.message.equals("Unauthorized access")) {
                    Log.d("cyj", "---Unauthorized access")
                    App.finishAll()
                    SharedPreferencesUtils.getInstence().clear()
                    startActivity(Intent(context, SignInActivity::class.java))
                    Toast.makeText(context, "登录失败，请重新登录", Toast.LENGTH_LONG).show()
                    finishLoading()
                } else if (model.code != 0 && !isVipRestricted) {
                    Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                    finishLoading()
                } else {
                    finishLoading()
                    Log.d("cyj", "tuijian onSuccess $model")
                    // getOrPut keeps the exact list instance the adapter already holds. A refresh
                    // clears it before appending, and a load-more only appends.
                    val targetList = dataMap.getOrPut(scene) { ArrayList() }
                    val newList = model.data
                    if (isRefresh) targetList.clear()
                    if (newList.isNotEmpty()) targetList.addAll(newList)
                    dataMap[scene] = targetList
                    adapterMap[scene]?.setData(targetList)
                    refreshSceneState(scene)
                    pageMap[scene] = page + 1
                    // A full page (10 items) means more may follow; anything shorter ends
                    // load-more for this scene.
                    hasMoreMap[scene] = newList.size >= pageSize
                }
            }

            override fun onFailure(msg: String) {
                finishLoading()
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "onFailure--------------->>>$msg")
            }

            // finishLoading can run twice for one request. On the second call the scene is already
            // out of skeletonLoadingScenes, so the pager notify is skipped.
            override fun onFinish() {
                finishLoading()
            }
        })
    }

    /**
     * notifyItemChanged rebinds the scene's page, and bind then reruns refreshVisualState to swap
     * the skeleton and the list.
     */
    private fun notifySkeletonPager(scene: Int) {
        val pos = sceneIds.indexOf(scene)
        if (pos >= 0) {
            pagerAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * The scene leaves skeletonLoadingScenes before refreshSceneState runs, so its list replaces
     * the skeleton. isLoad is cleared last, which lets the next request start.
     */
    private fun finishLoading() {
        if (skeletonLoadingScenes.remove(loadingRecommendScene)) {
            notifySkeletonPager(loadingRecommendScene)
        }
        refreshSceneState(loadingRecommendScene)
        viewBinding.refresh.isRefreshing = false
        globalDialog.dismiss()
        isLoad = false
    }

    /**
     * Does nothing for a scene whose page has not been bound yet.
     */
    private fun refreshSceneState(scene: Int) {
        pagerAdapter.refreshScene(scene)
    }

    override fun onDestroyView() {
        clearPressedItemHighlight()
        super.onDestroyView()
    }

    /**
     * The cached profile may have changed while the fragment was away, so the nearby lock is
     * reapplied now and again after the fresh profile arrives.
     */
    override fun onResume() {
        super.onResume()
        requestLatestProfileOnResume()
        refreshSceneState(2)
        updateRefreshEnabledState()
    }

    private fun requestLatestProfileOnResume() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code != 0) return
                val profile = model.data
                // Stores the fresh profile so that isNearbyRecyclerLocked, which reads this cache,
                // sees any new VIP state or gender.
                SharedPreferencesUtils.getInstence().putUser(Gson().toJson(profile))
                refreshSceneState(2)
                updateRefreshEnabledState()
                // Once the profile unlocks the nearby scene, any VIP dialog still showing is
                // dismissed.
                if (profile.gender == 2 || profile.hasActiveVip()) {
                    VipDialog.dismissShowingDialog()
                }
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "requestLatestProfileOnResume failed: $msg")
            }

            override fun onFinish() = Unit
        })
    }

    /**
     * Pressing a new item clears the old highlight first. A release clears the highlight only when
     * it comes from the item that holds it, so a stray release from another view leaves it in
     * place.
     */
    private fun onItemPressStateChanged(itemView: View, pressed: Boolean) {
        if (pressed) {
            if (pressedItemView === itemView) return
            clearPressedItemHighlight()
            pressedItemView = itemView
            itemView.setBackgroundColor(Color.parseColor("#99E3E3E3"))
        } else if (pressedItemView === itemView) {
            clearPressedItemHighlight()
        }
    }

    private fun clearPressedItemHighlight() {
        pressedItemView?.setBackgroundColor(Color.TRANSPARENT)
        pressedItemView = null
    }

    /**
     * Provides one page per entry of sceneIds, so a pager position maps directly to a scene id.
     */
    private inner class RecommendScenePagerAdapter : RecyclerView.Adapter<RecommendScenePagerAdapter.SceneViewHolder>() {
        /**
         * Keeps the holder most recently bound for each scene, which is the target of
         * refreshScene.
         */
        private val boundHolders = mutableMapOf<Int, SceneViewHolder>()

        /**
         * The page's view tree is a FrameLayout root holding a BlurTarget, with the list and the
         * skeleton stacked inside it, and a BlurView overlay on top. While visible, the overlay
         * swallows every touch; refreshVisualState currently always hides it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder {
            val root = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            val blurTarget = BlurTarget(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            val listRecycler = RecyclerView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutManager = LinearLayoutManager(context)
                bindVerticalScrollPriorityForParentPager(this)
            }
            val skeletonRecycler = RecyclerView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutManager = LinearLayoutManager(context)
                bindVerticalScrollPriorityForParentPager(this)
            }
            val blurOverlay = BlurView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                isClickable = true
                isFocusable = true
                visibility = View.GONE
            }
            // One dp expressed in pixels; for example, a density of 3 gives a radius of 3f.
            val blurRadius = 1f * resources.displayMetrics.density
            blurOverlay.setupWith(blurTarget)
                .setFrameClearDrawable(requireActivity().window.decorView.background)
                .setBlurRadius(blurRadius)
            blurOverlay.setOnTouchListener { _, _ -> true }

            blurTarget.addView(listRecycler)
            blurTarget.addView(skeletonRecycler)
            root.addView(blurTarget)
            root.addView(blurOverlay)
            return SceneViewHolder(root, listRecycler, skeletonRecycler, blurOverlay)
        }

        override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
            val scene = sceneIds[position]
            holder.bind(scene)
        }

        override fun getItemCount(): Int = sceneIds.size

        fun refreshScene(scene: Int) {
            boundHolders[scene]?.refreshVisualState()
        }

        inner class SceneViewHolder(
            root: FrameLayout,
            private val recyclerView: RecyclerView,
            private val skeletonRecycler: RecyclerView,
            private val blurOverlay: BlurView
        ) : RecyclerView.ViewHolder(root) {
            /**
             * Stays -1 until bind runs, and refreshVisualState returns early while no valid scene
             * is bound.
             */
            private var bindScene = -1
            /**
             * Requests the next page when the user scrolls down and the last visible row is within
             * two of the end, but only for the scene now shown. Example: with 10 rows, a last
             * visible position of 8 meets 8 >= 8 and triggers the load.
             */
            private val loadMoreListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (bindScene == 2 && isNearbyRecyclerLocked()) return
                    if (dy <= 0 || isLoad) return
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val last = layoutManager.findLastVisibleItemPosition()
                    val total = layoutManager.itemCount
                    if (total > 0 && last >= total - 2 && currentScene == bindScene) {
                        getRcommend(bindScene, false)
                    }
                }
            }

            fun bind(scene: Int) {
                bindScene = scene
                boundHolders[scene] = this
                // A holder can be rebound through notifyItemChanged, so old scroll listeners are
                // removed first to avoid adding loadMoreListener twice.
                recyclerView.clearOnScrollListeners()
                val adapter = adapterMap[scene]
                // The adapter is reassigned only when it differs, so a rebind of the same scene
                // does not reset the list.
                if (recyclerView.adapter !== adapter) {
                    recyclerView.adapter = adapter
                }
                val skeletonAdapter = skeletonAdapters[scene]
                if (skeletonRecycler.adapter !== skeletonAdapter) {
                    skeletonRecycler.adapter = skeletonAdapter
                }
                // Returning true consumes every touch, so a locked nearby list can be neither
                // scrolled nor tapped.
                recyclerView.setOnTouchListener { _, _ ->
                    bindScene == 2 && isNearbyRecyclerLocked()
                }
                recyclerView.addOnScrollListener(loadMoreListener)
                refreshVisualState()
            }

            /**
             * Shows the skeleton only while the scene is in skeletonLoadingScenes and still has no
             * data; in every other case the list is shown and the overlay stays hidden.
             */
            fun refreshVisualState() {
                val scene = bindScene
                if (scene !in sceneIds) return
                val loadingSkeleton = skeletonLoadingScenes.contains(scene) &&
                    dataMap[scene].isNullOrEmpty()
                skeletonRecycler.visibility = if (loadingSkeleton) View.VISIBLE else View.GONE
                recyclerView.visibility = if (loadingSkeleton) View.GONE else View.VISIBLE
                blurOverlay.visibility = View.GONE
            }
        }
    }

}
