/*
 * Shows three paged user lists (friends, follows and fans) as tabs on one screen, with only the
 * selected tab's container visible. Lists are filled either from lists prefetched into the launch
 * Intent or from API pages. loadList sends each request to a per-tab loader, whose callback
 * appends to that tab's list, advances pageMap and hasMoreMap, and ends in finishLoad. The single
 * isLoad flag lets only one list request run at a time: while it is set, switching to another tab,
 * scroll paging and pull-to-refresh are all dropped, and only finishLoad clears it. Each tab shows
 * a skeleton, an empty view or its list, and the fans list can be covered by a blur overlay when a
 * response carries a VIP business code.
 */
package com.cyvatro.momo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.MostIntimateItem
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.databinding.LayoutChatGroupBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.MostIntimateAdapter
import com.cyvatro.momo.ui.adapter.MyChatFroupAdapter
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.SingleChoicePopupWindow2
import com.cyvatro.momo.utils.SystemUtils

class MyChatGroupActivity : BaseActivity<LayoutChatGroupBinding>() {

    /**
     * Sets up the three list views and their skeleton views, and sends row taps, press feedback
     * and more-buttons to per-tab handlers. It fills lists from the Intent before calling
     * switchTab, so a prefetched tab is already non-empty and switchTab sends no first request for
     * it.
     */
    override fun initView() {
        // RecyclerView 初始化
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerview2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerview3.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerviewFollow.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerviewFollow.adapter = skeletonFollowAdapter
        viewBinding.skeletonRecyclerviewFans.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerviewFans.adapter = skeletonFansAdapter
        viewBinding.skeletonRecyclerviewFriends.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerviewFriends.adapter = skeletonFriendsAdapter
        // recyclerview holds friends, recyclerview2 follows and recyclerview3 fans, and
        // applySkeletonVisibility uses the same numbering.
        viewBinding.recyclerview.adapter = friendsAdapter
        viewBinding.recyclerview2.adapter = followAdapter
        viewBinding.recyclerview3.adapter = fansAdapter

        // 设置点击监听
        friendsAdapter.setListener { position -> openFriendsDetail(position) }
        followAdapter.setListener { position -> openFollowDetail(position) }
        fansAdapter.setListener { position -> openFollowDetailFromFans(position) }
        // All three adapters share one press handler, so pressing any row clears a highlight left
        // on a row of another tab.
        friendsAdapter.setPressStateListener { itemView, isPressed -> onItemPressStateChanged(itemView, isPressed) }
        followAdapter.setPressStateListener { itemView, isPressed -> onItemPressStateChanged(itemView, isPressed) }
        fansAdapter.setPressStateListener { itemView, isPressed -> onItemPressStateChanged(itemView, isPressed) }

        // 设置更多按钮点击
        friendsAdapter.setMoreListener(object : MostIntimateAdapter.MoreListener {
            override fun more(index: Int) {
                showFriendsMoreActions(index)
            }
        })
        followAdapter.moreListener = object : MyChatFroupAdapter.MoreListener {
            override fun more(index: Int) {
                showFollowMoreActions(index)
            }
        }
        fansAdapter.moreListener = object : MyChatFroupAdapter.MoreListener {
            override fun more(index: Int) {
                showFansMoreActions(index)
            }
        }

        // Tab 切换
        viewBinding.rlTuijian.setOnClickListener { switchTab(TAB_FRIENDS) }
        viewBinding.rlFujin.setOnClickListener { switchTab(TAB_FOLLOW) }
        viewBinding.rlXinren.setOnClickListener { switchTab(TAB_FANS) }

        // 下拉刷新
        viewBinding.refresh.setOnRefreshListener {
            // Pull-to-refresh always reloads page 1 of the visible tab, and loadList drops it
            // while another request is running.
            loadList(currentTab, isRefresh = true)
        }

        // 滚动加载更多
        setupLoadMore()
        setupFansRecyclerBlur()

        // Must run before switchTab below, because a tab filled here is no longer empty and so is
        // not requested again.
        consumePrefetchedData()

        // Any value other than TAB_FRIENDS or TAB_FANS, including a missing extra, falls back to
        // TAB_FOLLOW.
        val defaultTab = intent.getIntExtra(EXTRA_DEFAULT_TAB, TAB_FOLLOW)
        switchTab(
            when (defaultTab) {
                TAB_FRIENDS -> TAB_FRIENDS
                TAB_FANS -> TAB_FANS
                else -> TAB_FOLLOW
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // 新人列表需要按业务码模糊时，回到页面后重新拉取
        if (shouldBlurFansByBusinessCode && !isLoad) {
            loadList(TAB_FANS, isRefresh = true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun consumePrefetchedData() {
        // A missing extra or one of the wrong type becomes null through as?, and a null or empty
        // list leaves the tab empty so it loads from the network.
        val prefetchFollow = intent.getSerializableExtra(EXTRA_PREFETCH_FOLLOW_LIST) as? ArrayList<UserFollowItem>
        val prefetchFans = intent.getSerializableExtra(EXTRA_PREFETCH_FANS_LIST) as? ArrayList<UserFollowItem>
        val prefetchFriends = intent.getSerializableExtra(EXTRA_PREFETCH_FRIENDS_LIST) as? ArrayList<MostIntimateItem>

        if (!prefetchFollow.isNullOrEmpty()) {
            followList.clear()
            followList.addAll(prefetchFollow)
            followAdapter.setData(followList)
            // A prefetched list counts as page 1, so the next scroll asks for page 2. With
            // pageSize 10, a list of 10 items sets hasMore to true and a list of 7 sets it to
            // false.
            pageMap[TAB_FOLLOW] = 2
            hasMoreMap[TAB_FOLLOW] = prefetchFollow.size >= pageSize
        }
        if (!prefetchFans.isNullOrEmpty()) {
            fansList.clear()
            fansList.addAll(prefetchFans)
            fansAdapter.setData(fansList)
            pageMap[TAB_FANS] = 2
            hasMoreMap[TAB_FANS] = prefetchFans.size >= pageSize
            // Prefetched fans start without blur, and the overlay is reconsidered only when
            // refreshFansBlurOverlayVisibility runs.
            viewBinding.blurOverlayFans.visibility = View.GONE
        }
        if (!prefetchFriends.isNullOrEmpty()) {
            friendsList.clear()
            friendsList.addAll(prefetchFriends)
            friendsAdapter.setData(friendsList)
            pageMap[TAB_FRIENDS] = 2
            hasMoreMap[TAB_FRIENDS] = prefetchFriends.size >= pageSize
        }
    }

    // ==================== Tab 切换 ====================

    private fun switchTab(tab: Int) {
        // 请求进行中时不允许切换 tab
        if (isLoad && tab != currentTab) return

        // Reselecting the current tab is allowed even during a load and only re-applies the header
        // and visibility; any request it tries is dropped by loadList while isLoad is set.
        val oldTab = currentTab
        currentTab = tab
        updateTabHeader(tab)

        // 显隐容器
        viewBinding.flFriendsContainer.visibility = if (tab == TAB_FRIENDS) View.VISIBLE else View.GONE
        viewBinding.flFollowContainer.visibility = if (tab == TAB_FOLLOW) View.VISIBLE else View.GONE
        viewBinding.flFansContainer.visibility = if (tab == TAB_FANS) View.VISIBLE else View.GONE
        // Only the new tab's skeleton, empty or list state is recomputed here; hidden tabs keep
        // theirs until they are shown.
        applySkeletonVisibility(tab)
        if (tab == TAB_FANS) {
            // Posted to the overlay's queue, so the check runs after the current call finishes
            // rather than inside it.
            viewBinding.blurOverlayFans.post { refreshFansBlurOverlayVisibility() }
        }

        // 如果当前 tab 没有数据，发请求
        if (isTabEmpty(tab)) {
            // Only an empty tab triggers a request on switch, so returning to a loaded tab keeps
            // its list and page position.
            loadList(tab, isRefresh = true)
        } else if (oldTab != tab && tab == TAB_FANS && shouldBlurFansByBusinessCode && !isLoad) {
            // 新人列表需要模糊时，切换过来也刷新一次
            loadList(tab, isRefresh = true)
        }
    }

    /**
     * The selected tab's text is 18sp and the others are 14sp (the textSize setter takes sp), and
     * only the selected tab shows its indicator icon.
     */
    private fun updateTabHeader(tab: Int) {
        val selected = 18f
        val unselected = 14f

        viewBinding.tvTuijian.textSize = if (tab == TAB_FRIENDS) selected else unselected
        viewBinding.tvFujin.textSize = if (tab == TAB_FOLLOW) selected else unselected
        viewBinding.tvXinren.textSize = if (tab == TAB_FANS) selected else unselected

        viewBinding.icTuijian.visibility = if (tab == TAB_FRIENDS) View.VISIBLE else View.GONE
        viewBinding.icFujin.visibility = if (tab == TAB_FOLLOW) View.VISIBLE else View.GONE
        viewBinding.icXinren.visibility = if (tab == TAB_FANS) View.VISIBLE else View.GONE
    }

    /**
     * An unknown tab id counts as empty.
     */
    private fun isTabEmpty(tab: Int): Boolean = when (tab) {
        TAB_FRIENDS -> friendsList.isEmpty()
        TAB_FOLLOW -> followList.isEmpty()
        TAB_FANS -> fansList.isEmpty()
        else -> true
    }

    private fun applySkeletonVisibility(tab: Int) {
        // There are three outcomes. If the tab is loading for the first time and is empty, the
        // skeleton shows. If it is empty and not loading, the empty view shows. If it has items,
        // the list shows.
        val showSkeleton = tab in skeletonLoadingTabs && isTabEmpty(tab)
        val showEmpty = !showSkeleton && isTabEmpty(tab)
        when (tab) {
            TAB_FRIENDS -> {
                viewBinding.skeletonRecyclerviewFriends.visibility = if (showSkeleton) View.VISIBLE else View.GONE
                viewBinding.recyclerview.visibility = if (showSkeleton || showEmpty) View.GONE else View.VISIBLE
                viewBinding.emptyFriendsView.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
            }
            TAB_FOLLOW -> {
                viewBinding.skeletonRecyclerviewFollow.visibility = if (showSkeleton) View.VISIBLE else View.GONE
                viewBinding.recyclerview2.visibility = if (showSkeleton || showEmpty) View.GONE else View.VISIBLE
                viewBinding.emptyFollowView.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
            }
            TAB_FANS -> {
                viewBinding.skeletonRecyclerviewFans.visibility = if (showSkeleton) View.VISIBLE else View.GONE
                viewBinding.recyclerview3.visibility = if (showSkeleton || showEmpty) View.GONE else View.VISIBLE
                viewBinding.emptyFansView.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    // ==================== 加载更多 ====================

    private fun setupLoadMore() {
        // Scroll paging always targets currentTab, because the three containers share this one
        // scroll view.
        viewBinding.scrollview.setOnScrollChangeListener { v: View, _, scrollY, _, _ ->
            val nestedScrollView = v as NestedScrollView
            val child = nestedScrollView.getChildAt(0) ?: return@setOnScrollChangeListener
            // Uses a 100px margin before the end. For example, a height of 800 plus scrollY 1150
            // gives 1950, which is at least 2000 minus 100, so the next page loads.
            val isAtBottom = (nestedScrollView.height + scrollY >= child.height - 100)
            // The hasMore check happens inside loadList, so at the end of a list this fires
            // repeatedly but sends nothing.
            if (isAtBottom && !isLoad) {
                loadList(currentTab, isRefresh = false)
            }
        }
    }

    // ==================== 数据加载 ====================

    private fun loadList(tab: Int, isRefresh: Boolean) {
        if (isLoad) return
        // A tab with no entry is treated as having more pages.
        val hasMore = hasMoreMap[tab] ?: true
        if (!isRefresh && !hasMore) return

        // A refresh always asks for page 1. Paging reads pageMap, which a successful page N sets
        // to N+1, so after a refresh the next scroll requests page 2.
        val page = if (isRefresh) 1 else (pageMap[tab] ?: 1)
        val body = hashMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )

        // 首次进入空tab：显示骨架
        val showSkeleton = isRefresh && isTabEmpty(tab)
        // A skeleton appears only for a refresh of an empty tab. A refresh of a tab that has data
        // shows the pull spinner instead.
        if (showSkeleton) {
            skeletonLoadingTabs.add(tab)
            applySkeletonVisibility(tab)
        }
        if (tab == TAB_FANS) {
            // The blur is hidden for the whole fans request, and finishLoad posts the recheck.
            viewBinding.blurOverlayFans.visibility = View.GONE
        }

        isLoad = true
        // The spinner shows only for a refresh of a non-empty tab. A first load shows the skeleton
        // and a page load shows globalDialog.
        viewBinding.refresh.isRefreshing = if (isRefresh && !showSkeleton) true else false
        // 加载更多用 dialog，首次进入不显示
        if (!isRefresh) globalDialog.show()

        when (tab) {
            TAB_FRIENDS -> loadFriendsList(page, isRefresh, body)
            TAB_FOLLOW -> loadFollowList(page, isRefresh, body)
            TAB_FANS -> loadFansList(page, isRefresh, body)
        }
    }

    /**
     * On code 0, a refresh replaces the list and a page load appends to it. Any other code only
     * shows the server message and leaves page and hasMore unchanged, so the next scroll retries
     * the same page.
     */
    private fun loadFriendsList(page: Int, isRefresh: Boolean, body: HashMap<String, Any>) {
        addSubscription(
            apiStores.getMostIntimateList(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<ArrayList<MostIntimateItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<MostIntimateItem>>) {
                    if (model.code == 0) {
                        // Null data is treated as an empty page, and since 0 is less than pageSize
                        // this also sets hasMore to false.
                        val items = model.data ?: ArrayList()
                        if (isRefresh) friendsList.clear()
                        friendsList.addAll(items)
                        friendsAdapter.setData(friendsList)
                        pageMap[TAB_FRIENDS] = page + 1
                        hasMoreMap[TAB_FRIENDS] = items.size >= pageSize
                    } else {
                        Toast.makeText(this@MyChatGroupActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyChatGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                    // isLoad is cleared only through finishLoad, so each loader must end its
                    // request here.
                    finishLoad(TAB_FRIENDS)
                }
            }
        )
    }

    /**
     * Follows the same flow as loadFriendsList, using the follow endpoint and followList.
     */
    private fun loadFollowList(page: Int, isRefresh: Boolean, body: HashMap<String, Any>) {
        addSubscription(
            apiStores.getUserFollowList(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    if (model.code == 0) {
                        val items = model.data ?: ArrayList()
                        if (isRefresh) followList.clear()
                        followList.addAll(items)
                        followAdapter.setData(followList)
                        pageMap[TAB_FOLLOW] = page + 1
                        hasMoreMap[TAB_FOLLOW] = items.size >= pageSize
                    } else {
                        Toast.makeText(this@MyChatGroupActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyChatGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                    finishLoad(TAB_FOLLOW)
                }
            }
        )
    }

    /**
     * Follows the same flow as the other loaders, except that a VIP business code is kept as data
     * and the VIP dialog callback can close the screen.
     */
    private fun loadFansList(page: Int, isRefresh: Boolean, body: HashMap<String, Any>) {
        addSubscription(
            apiStores.getFollowMeList(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onVipDialogCancel(model: BaseResult<ArrayList<UserFollowItem>>?, br: BaseResult<*>?) {
                    super.onVipDialogCancel(model, br)
                    // When that callback reports the VIP dialog was cancelled, the whole activity
                    // closes, not just the fans tab.
                    finish()
                }

                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    // Recomputed on every fans response, so a later plain code 0 response clears
                    // the blur flag again.
                    shouldBlurFansByBusinessCode = ApiVipCodeHandler.isVipBusinessCode(model.code)
                    // A VIP business code is handled like success: the items are stored and shown,
                    // and refreshFansBlurOverlayVisibility then covers them.
                    if (model.code == 0 || shouldBlurFansByBusinessCode) {
                        val items = model.data ?: ArrayList()
                        if (isRefresh) fansList.clear()
                        fansList.addAll(items)
                        fansAdapter.setData(fansList)
                        pageMap[TAB_FANS] = page + 1
                        hasMoreMap[TAB_FANS] = items.size >= pageSize
                    } else {
                        Toast.makeText(this@MyChatGroupActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyChatGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                    finishLoad(TAB_FANS)
                }
            }
        )
    }

    private fun finishLoad(tab: Int) {
        // The view is recomputed on every finish, so a refresh that empties a listed tab (after
        // unfollowing or blocking its last user) shows the empty view.
        skeletonLoadingTabs.remove(tab)
        // The tab is removed from skeletonLoadingTabs before this call, so it chooses between the
        // list and the empty view rather than the skeleton.
        applySkeletonVisibility(tab)
        if (tab == TAB_FANS) {
            viewBinding.blurOverlayFans.post { refreshFansBlurOverlayVisibility() }
        }
        isLoad = false
        viewBinding.refresh.isRefreshing = false
        // Dismissed on every finish, including refreshes where the dialog was never shown.
        globalDialog.dismiss()
    }

    private fun setupFansRecyclerBlur() {
        val density = resources.displayMetrics.density
        // One density-independent pixel of blur, for example 3px on a screen with density 3.0.
        val blurRadiusPx = density * 1f
        viewBinding.blurOverlayFans
            .setupWith(viewBinding.blurContentTargetFans)
            .setFrameClearDrawable(window.decorView.background)
            .setBlurRadius(blurRadiusPx)
        // Returning true consumes every touch, so rows under the blur cannot be tapped or scrolled
        // through the overlay.
        viewBinding.blurOverlayFans.setOnTouchListener { _, _ -> true }
    }

    /**
     * The overlay shows only when the last fans response carried a VIP business code and fansList
     * holds items; in every other case it is hidden.
     */
    private fun refreshFansBlurOverlayVisibility() {
        val hasFansData = fansList.isNotEmpty()
        val fansSkeletonOnly = TAB_FANS in skeletonLoadingTabs && fansList.isEmpty()
        viewBinding.blurOverlayFans.visibility =
            if (shouldBlurFansByBusinessCode && hasFansData && !fansSkeletonOnly) View.VISIBLE else View.GONE
    }

    /**
     * Keeps at most one highlighted row across all tabs and compares by reference to the stored
     * view.
     */
    private fun onItemPressStateChanged(itemView: View?, isPressed: Boolean) {
        if (isPressed) {
            // A repeated press on the row that is already highlighted does nothing.
            if (pressedItemView === itemView) return
            clearPressedItemHighlight()
            pressedItemView = itemView
            itemView?.setBackgroundColor(Color.parseColor("#99E3E3E3"))
            return
        }

        // A release reported by a row other than the highlighted one is ignored, so it cannot
        // clear another row's highlight.
        if (pressedItemView === itemView) {
            clearPressedItemHighlight()
        }
    }

    private fun clearPressedItemHighlight() {
        pressedItemView?.setBackgroundColor(Color.TRANSPARENT)
        pressedItemView = null
    }

    private fun openFriendsDetail(position: Int) {
        // getOrNull ignores positions that a refresh has made stale.
        val item = friendsList.getOrNull(position) ?: return
        openUserDetail(item.uuid)
    }

    private fun openFollowDetail(position: Int) {
        val item = followList.getOrNull(position) ?: return
        openUserDetail(item.uuid)
    }

    private fun openFollowDetailFromFans(position: Int) {
        val item = fansList.getOrNull(position) ?: return
        openUserDetail(item.uuid)
    }

    private fun openUserDetail(uuid: String?) {
        // For example, " abc " becomes "abc", while null, blank values and the literal text "null"
        // all show a toast and open nothing.
        val normalizedUuid = uuid?.trim().orEmpty()
        if (normalizedUuid.isEmpty() || normalizedUuid == "null") {
            Toast.makeText(this, "用户资料不可用", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, RenwuDetailActivity::class.java)
                .putExtra("uuid", normalizedUuid)
        )
    }

    // ==================== 更多操作（MostIntimate 有 userId 字段） ====================

    private fun showFriendsMoreActions(position: Int) {
        // A row without a userId shows a toast and opens no menu.
        val item = friendsList.getOrNull(position) ?: return
        val targetUserId = item.userId ?: run {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        // Offers unfollow and block. The chosen label is matched exactly, so changing a label
        // means changing both the list and the when branch.
        SingleChoicePopupWindow2.show(this, viewBinding.root, listOf("取消关注", "屏蔽")) { selected ->
            when (selected) {
                "取消关注" -> doFollowAction(targetUserId)
                "屏蔽" -> doBlockAction(targetUserId)
            }
        }
    }

    // ==================== 更多操作（UserFollowItem 有 userId 字段） ====================

    private fun showFollowMoreActions(position: Int) {
        val item = followList.getOrNull(position) ?: return
        val targetUserId = item.userId ?: run {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        SingleChoicePopupWindow2.show(this, viewBinding.root, listOf("取消关注", "屏蔽")) { selected ->
            when (selected) {
                "取消关注" -> doFollowAction(targetUserId)
                "屏蔽" -> doBlockAction(targetUserId)
            }
        }
    }

    /**
     * The fans menu offers follow instead of unfollow, and that choice goes through the same
     * doFollowAction used by the other tabs.
     */
    private fun showFansMoreActions(position: Int) {
        val item = fansList.getOrNull(position) ?: return
        val targetUserId = item.userId ?: run {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        SingleChoicePopupWindow2.show(this, viewBinding.root, listOf("关注", "屏蔽")) { selected ->
            when (selected) {
                "关注" -> doFollowAction(targetUserId)
                "屏蔽" -> doBlockAction(targetUserId)
            }
        }
    }

    // ==================== 共用操作 ====================

    private fun doFollowAction(userId: Int) {
        // add returns false when the user is already in the set, so repeated taps for the same
        // user are dropped until onFinish removes it.
        if (!actionInFlightUserIds.add(userId)) return
        val body = hashMapOf<String, Any>().apply {
            put("businessType", 1)
            put("businessId", userId)
        }
        addSubscription(
            apiStores.follow(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    Toast.makeText(this@MyChatGroupActivity, model.message, Toast.LENGTH_SHORT).show()
                    // Reads currentTab when the response arrives, so if the user switched tabs in
                    // the meantime, the tab now visible is the one reloaded.
                    if (model.code == 0) loadList(currentTab, isRefresh = true)
                }
                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyChatGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                    actionInFlightUserIds.remove(userId)
                }
            }
        )
    }

    private fun doBlockAction(userId: Int) {
        // Shares actionInFlightUserIds with doFollowAction, so a follow and a block for the same
        // user cannot overlap.
        if (!actionInFlightUserIds.add(userId)) return
        val body = hashMapOf<String, Any>().apply {
            put("businessType", 1)
            put("businessId", userId)
        }
        addSubscription(
            apiStores.block(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    Toast.makeText(this@MyChatGroupActivity, model.message, Toast.LENGTH_SHORT).show()
                    if (model.code == 0) loadList(currentTab, isRefresh = true)
                }
                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyChatGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                    actionInFlightUserIds.remove(userId)
                }
            }
        )
    }

    companion object {
        /**
         * The prefetch keys are private, so other classes supply prefetched lists through start.
         */
        private const val EXTRA_PREFETCH_FOLLOW_LIST = "extra_prefetch_follow_list"
        private const val EXTRA_PREFETCH_FANS_LIST = "extra_prefetch_fans_list"
        private const val EXTRA_PREFETCH_FRIENDS_LIST = "extra_prefetch_friends_list"
        const val EXTRA_DEFAULT_TAB = "extra_default_tab"
        /**
         * These ids are also the keys of pageMap and hasMoreMap and the members of
         * skeletonLoadingTabs.
         */
        const val TAB_FRIENDS = 1
        const val TAB_FOLLOW = 2
        const val TAB_FANS = 3

        /**
         * The empty default lists are read by consumePrefetchedData as no prefetch, so those tabs
         * load from the network.
         */
        fun start(
            context: Context,
            defaultTab: Int,
            prefetchedFollowList: ArrayList<UserFollowItem> = arrayListOf(),
            prefetchedFansList: ArrayList<UserFollowItem> = arrayListOf(),
            prefetchedFriendsList: ArrayList<MostIntimateItem> = arrayListOf()
        ) {
            context.startActivity(
                Intent(context, MyChatGroupActivity::class.java)
                    .putExtra(EXTRA_DEFAULT_TAB, defaultTab)
                    .putExtra(EXTRA_PREFETCH_FOLLOW_LIST, prefetchedFollowList)
                    .putExtra(EXTRA_PREFETCH_FANS_LIST, prefetchedFansList)
                    .putExtra(EXTRA_PREFETCH_FRIENDS_LIST, prefetchedFriendsList)
            )
        }
    }

    /**
     * One flag shared by all tabs, set in loadList and cleared only in finishLoad.
     */
    private var isLoad = false
    private var pressedItemView: View? = null
    private var shouldBlurFansByBusinessCode = false
    /**
     * A response with at least this many items means another page may exist.
     */
    private val pageSize = 10
    /**
     * Starts as TAB_FOLLOW and is replaced by the switchTab call in initView.
     */
    private var currentTab = TAB_FOLLOW

    /**
     * Holds the next page to request for each tab. It starts at 1 and advances only on a
     * successful response.
     */
    private val pageMap = mutableMapOf(TAB_FRIENDS to 1, TAB_FOLLOW to 1, TAB_FANS to 1)
    private val hasMoreMap = mutableMapOf(TAB_FRIENDS to true, TAB_FOLLOW to true, TAB_FANS to true)

    // Adapters
    private val followAdapter = MyChatFroupAdapter()
    /**
     * Separate instances from followAdapter, so the fans and follow lists keep their own data and
     * listeners.
     */
    private val fansAdapter = MyChatFroupAdapter()
    private val friendsAdapter = MostIntimateAdapter()

    // 数据列表
    private val followList = ArrayList<UserFollowItem>()
    private val fansList = ArrayList<UserFollowItem>()
    private val friendsList = ArrayList<MostIntimateItem>()
    /**
     * User ids with a follow or block request in progress.
     */
    private val actionInFlightUserIds = HashSet<Int>()

    private val skeletonFollowAdapter = TuijianSkeletonAdapter()
    private val skeletonFansAdapter = TuijianSkeletonAdapter()
    private val skeletonFriendsAdapter = TuijianSkeletonAdapter()
    /**
     * Tabs whose first load is showing a skeleton. loadList adds to it and finishLoad removes from
     * it.
     */
    private val skeletonLoadingTabs = mutableSetOf<Int>()

}
