/*
 * Shows a paged feed of posts loaded from apiStores.getPengyouquan, ten per page, inside a
 * NestedScrollView with pull-to-refresh and load-more when scrolled near the bottom. Every row
 * lives in list, which is handed to the adapter once; later changes to it are followed by notify
 * calls. The isLoad flag is set while a request runs, and skeletonLoading shows a placeholder list
 * during an empty first load. Praise and follow requests are deduplicated through in-flight sets
 * that are cleared in onFinish. A successful publish from the launched add-post screen triggers a
 * refresh.
 */
package com.cyvatro.momo.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.PengyouquanList
import com.cyvatro.momo.bean.result.RcommendRequest
import com.cyvatro.momo.databinding.LayoutPengyouquanBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.AddPengyouquanActivity
import com.cyvatro.momo.ui.activity.PengyouquanDetailActivity
import com.cyvatro.momo.ui.activity.RenwuDetailActivity
import com.cyvatro.momo.ui.adapter.PengyouquanAdapter
import com.cyvatro.momo.ui.adapter.PengyouquanSkeletonAdapter
import com.cyvatro.momo.utils.StatusBarHeightUtil
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.bindVerticalScrollPriorityForParentPager
import io.reactivex.Observable

class PengyouquanFragment : BaseFragment<LayoutPengyouquanBinding>() {
    /**
     * Set to true when any list request starts and back to false in onFinish. The scroll listener
     * skips loading while it is true, so repeated scroll events during one request do not stack
     * page loads.
     */
    var isLoad = false

    /** 首屏骨架屏展示标记 */
    private var skeletonLoading = false

    /**
     * The page index starts at 1. A refresh resets it to 1, and load-more increments it before
     * sending. The failure paths step it back, so a failed load of page 3 returns it to 2 and the
     * next scroll asks for page 3 again.
     */
    var page: Int = 1

    /**
     * Rows in display order. Positions passed back by the adapter callbacks index into this list.
     */
    var list = ArrayList<PengyouquanList>()

    var adapter = PengyouquanAdapter()

    /** 骨架列表适配器 */
    private val skeletonAdapter = PengyouquanSkeletonAdapter()

    /** 正在请求点赞的朋友圈，避免连点导致重复提交/状态错乱 */
    private val praisingIds = HashSet<Int>()

    /** 正在调用关注/取关接口的用户 id，避免连点重复提交 */
    private val followInFlightUserKeys = HashSet<String>()

    /** 发布帖子返回结果监听：成功后自动刷新朋友圈列表 */
    private val addPengyouquanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != android.app.Activity.RESULT_OK) return@registerForActivityResult
        // The feed is refreshed only for RESULT_OK with extra_publish_success set to true. A
        // cancelled result, or a result with no data, leaves the list as it is.
        val data = result.data ?: return@registerForActivityResult
        val published = data.getBooleanExtra("extra_publish_success", false)
        if (published) {
            getPengyouQuan(true)
        }
    }

    override fun initView() {
        bindVerticalScrollPriorityForParentPager(viewBinding.root)
        // 内容区顶部让出状态栏高度
        val statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(requireActivity())
        // The margin is written only when it differs, so no new layout params are assigned when
        // the status-bar offset is already applied.
        val lp = viewBinding.content.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null && lp.topMargin != statusBarHeight) {
            lp.topMargin = statusBarHeight
            viewBinding.content.layoutParams = lp
        }
        viewBinding.rlTuijian.setOnClickListener {
            // The selected tab only changes header styling. getPengyouQuan sends the same request
            // whichever tab is active.
            replaceTopSelector(0)
        }
        viewBinding.rlFujin.setOnClickListener {
            replaceTopSelector(1)
        }

        viewBinding.recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter
        bindVerticalScrollPriorityForParentPager(viewBinding.skeletonRecyclerview)

        adapter.setListener { position ->
            val posts = list.getOrNull(position) ?: return@setListener
            PengyouquanDetailActivity.start(requireContext(), posts.id)
        }
        adapter.setOnPraiseClick { position ->
            doPraise(position)
        }
        adapter.setOnFollowClick { position ->
            doFollow(position)
        }
        adapter.setOnAvatarClick { position ->
            val row = list.getOrNull(position) ?: return@setOnAvatarClick
            val uuid = row.uuid.orEmpty()
            // No profile screen is opened for a row without a uuid.
            if (uuid.isBlank()) return@setOnAvatarClick
            startActivity(
                Intent(requireContext(), RenwuDetailActivity::class.java)
                    .putExtra("uuid", uuid)
            )
        }
        viewBinding.recyclerview.adapter = adapter
        bindVerticalScrollPriorityForParentPager(viewBinding.scrollview)

        viewBinding.addPengyouquan.setOnClickListener {
            addPengyouquanLauncher.launch(Intent(requireContext(), AddPengyouquanActivity::class.java))
        }

        // The adapter gets its list before the first request. Because list is still empty,
        // getPengyouQuan(true) turns on the skeleton instead of the refresh spinner.
        adapter.setData(list)
        applySkeletonVisibility()
        getPengyouQuan(true)
        setupLoadMore()

        viewBinding.refresh.setOnRefreshListener {
            getPengyouQuan(true)
        }
    }

    /**
     * Any index other than 0 or 1 leaves the header unchanged.
     */
    fun replaceTopSelector(index: Int) {
        if (index == 0) {
            viewBinding.tvTuijian.textSize = 18f
            viewBinding.tvFujin.textSize = 14f
            viewBinding.icTuijian.visibility = View.VISIBLE
            viewBinding.icFujin.visibility = View.GONE
        }
        if (index == 1) {
            viewBinding.tvTuijian.textSize = 14f
            viewBinding.tvFujin.textSize = 18f
            viewBinding.icTuijian.visibility = View.GONE
            viewBinding.icFujin.visibility = View.VISIBLE
        }
    }

    private fun setupLoadMore() {
        viewBinding.scrollview.setOnScrollChangeListener(View.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val nestedScrollView = v as NestedScrollView
            val children = nestedScrollView.getChildAt(0)
            // This is true within 100px of the content end. Example: with a viewport of 800,
            // scrollY of 1150 and content of 2000, 1950 >= 1900, so the next page loads.
            val isAtBottom =
                nestedScrollView.height + scrollY >= children.height - 100  // 提前100px加载

            if (isAtBottom && !isLoad) {
                getPengyouQuan(false)
            }
        })
    }

    /** 有数据时隐藏骨架，无数据且仍在首屏加载时展示骨架屏 */
    private fun applySkeletonVisibility() {
        // A refresh that already has rows keeps the real list visible, and only an empty first
        // load swaps in the skeleton.
        val showSkeleton = skeletonLoading && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility = if (showSkeleton) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (showSkeleton) View.GONE else View.VISIBLE
    }

    /** 向接口请求朋友圈列表 */
    fun getPengyouQuan(isRefresh: Boolean) {
        // This is true only for a refresh that starts with no rows, which is the case that shows
        // the skeleton instead of the pull-down spinner.
        val emptyInitialLoad = isRefresh && list.isEmpty()
        if (emptyInitialLoad) {
            skeletonLoading = true
            applySkeletonVisibility()
        }
        if (isRefresh) {
            page = 1
            // 若已展示骨架，则下拉刷新不重复叠加系统下拉指示器
            viewBinding.refresh.isRefreshing = isRefresh && !emptyInitialLoad
        } else {
            // For load-more, the page advances before the request and the blocking dialog is
            // shown.
            page++
            globalDialog.show()
        }

        isLoad = true
        // Requests the current page with ten items per page.
        val rcommendRequest = RcommendRequest(page, 10)
        val observable: Observable<BaseResult<ArrayList<PengyouquanList>>> = apiStores.getPengyouquan(SystemUtils.getHeader(), rcommendRequest)
        addSubscription(
            observable,
            object : ApiCallback<BaseResult<ArrayList<PengyouquanList>>>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(model: BaseResult<ArrayList<PengyouquanList>>) {
                    // Only code 0 changes the rows: a refresh replaces them and load-more appends
                    // to them.
                    if (model.code == 0) {
                        Log.d("cyj", "--------------------getPengyouQuan")

                        if (!isRefresh) {
                            list.addAll(model.data)
                        } else {
                            list.clear()
                            list.addAll(model.data)
                        }
                        // The whole list is rebound because a refresh can change every position.
                        adapter.notifyDataSetChanged()
                    } else {
                        if (!isRefresh) {
                            // On a failed load-more, the page moves back to the last page that
                            // loaded. A refresh keeps page at 1.
                            page = page - 1
                        }
                        Log.d("cyj", "--------------------getPengyouQuan2")
                    }
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) {
                        page = page - 1
                    }
                    Log.d("cyj", "--------------------getPengyouQuanonFailure")
                }

                override fun onFinish() {
                    // The skeleton flag, isLoad and the indicators are all reset here. If this
                    // callback never ran, isLoad would stay true and scroll loading would stay
                    // blocked.
                    if (skeletonLoading) {
                        skeletonLoading = false
                        applySkeletonVisibility()
                    }
                    isLoad = false
                    globalDialog.dismiss()
                    if (isRefresh) {
                        viewBinding.refresh.isRefreshing = false
                    } else {
                        globalDialog.dismiss()
                    }
                }
            }
        )
    }

    /** 文章（朋友圈）点赞/取消点赞：businessType 固定为 1 */
    private fun doPraise(position: Int) {
        // Ignores positions outside the current list.
        if (position < 0 || position >= list.size) return
        val item = list[position]
        // One praise request per post id at a time. Extra taps while a request is pending are
        // dropped.
        if (praisingIds.contains(item.id)) return

        // The praised state is saved before sending. On success the row is set to its opposite,
        // not toggled from whatever it holds by then.
        val wasPraised = item.isPraise
        praisingIds.add(item.id)
        val params = hashMapOf<String, Any>(
            "businessId" to item.id,
            "businessType" to 1
        )
        apiStores.praise(com.cyvatro.momo.utils.SystemUtils.getHeader(), params).let { observable ->
            addSubscription(observable, object : com.cyvatro.momo.retrofit.ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // The row is found again by id because the list may have been refreshed
                        // while the request was pending. Its index can change, or the row can
                        // disappear, giving -1.
                        val index = list.indexOfFirst { it.id == item.id }
                        if (index >= 0) {
                            val latest = list[index]
                            latest.isPraise = !wasPraised
                            if (latest.isPraise) {
                                // A praise adds one to the count and plays the adapter's success
                                // animation at the row.
                                latest.praiseCount += 1
                                adapter.playPraiseSuccessAt(index)
                            } else {
                                // An unpraise lowers the count but never below zero, so a count of
                                // 0 stays 0.
                                latest.praiseCount = (latest.praiseCount - 1).coerceAtLeast(0)
                                adapter.notifyItemChanged(index)
                            }
                        }
                    } else {
                        // On a non-zero code the server message is shown and the local state is
                        // left as it was.
                        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    // Frees the post id so the post can be tapped again.
                    praisingIds.remove(item.id)
                }
            })
        }
    }

    /** 文章（朋友圈）关注/取关：businessType 固定为 1 */
    private fun doFollow(position: Int) {
        if (position < 0 || position >= list.size) return
        val item = list[position]
        // Rows with a null or blank userId send no request.
        val userKey = item.userId?.takeIf { it.isNotBlank() } ?: return
        if (followInFlightUserKeys.contains(userKey)) return

        followInFlightUserKeys.add(userKey)
        val wasFollow = item.isFollow
        // businessId is sent as an Int when userKey parses as one, so "42" becomes 42. Otherwise
        // the raw string is sent.
        val params = hashMapOf<String, Any>(
            "businessId" to (userKey.toIntOrNull() ?: userKey),
            "businessType" to 1
        )
        apiStores.follow(com.cyvatro.momo.utils.SystemUtils.getHeader(), params).let { observable ->
            addSubscription(observable, object : com.cyvatro.momo.retrofit.ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        val newFollowValue = !wasFollow
                        // Follow applies to a user, so every row by that user is updated. Three
                        // posts by the same author all change together.
                        list.forEachIndexed { index, row ->
                            val rowUser = row.userId.orEmpty()
                            if (rowUser != userKey) return@forEachIndexed
                            row.isFollow = newFollowValue
                            adapter.notifyItemChanged(index)
                        }
                    } else {
                        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    // Frees the user key so that user can be followed or unfollowed again.
                    followInFlightUserKeys.remove(userKey)
                }
            })
        }
    }
}
