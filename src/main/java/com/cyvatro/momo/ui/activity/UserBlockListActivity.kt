/*
 * Shows the paged list of users the current user has blocked, with pull-to-refresh, paging as the
 * list scrolls and an unblock button per row. loadList does all fetching: a refresh resets to page
 * 1 and replaces the rows, and a scroll near the end moves to the next page and appends. The
 * shared flags isLoad and noMore gate the scroll trigger, and onFinish resets every loading
 * indicator. A skeleton list appears only while a refresh runs on an empty list, and the empty
 * view appears once loading ends with no rows. A successful unblock reloads from page 1, a row tap
 * opens the user's detail page by uuid, and at most one pressed row is highlighted at a time.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.databinding.ActivityUserBlockListBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.ui.adapter.UserBlockListAdapter
import com.cyvatro.momo.utils.SystemUtils
import java.util.ArrayList

/**
 * 黑名单列表
 */
class UserBlockListActivity : BaseActivity<ActivityUserBlockListBinding>() {

    /**
     * The highlighted row is matched by identity, so only that exact view is cleared.
     */
    private var pressedItemView: View? = null
    /**
     * True from request start until onFinish, and only the scroll listener checks it, so a refresh
     * can start while another load runs.
     */
    private var isLoad = false
    /**
     * Set when a page returns fewer than pageSize items, and it blocks append loads until the next
     * refresh.
     */
    private var noMore = false
    private var skeletonLoading = false
    /**
     * Holds the last requested page and is rolled back when an append fails.
     */
    private var page = 1
    private val pageSize = 10

    private val list = arrayListOf<UserFollowItem>()
    private val adapter = UserBlockListAdapter()
    private val skeletonAdapter = TuijianSkeletonAdapter()
    /**
     * Holds IDs with an unblock request in flight, so repeated taps send one request.
     */
    private val unblockingIds = hashSetOf<Int>()

    override fun initView() {
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerview.adapter = adapter
        viewBinding.skeletonRecyclerview.layoutManager = LinearLayoutManager(this)
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter

        // The adapter shares this list instance, so changing list and calling notifyDataSetChanged
        // updates the rows.
        adapter.setData(list)
        adapter.setPressStateListener { v, pressed ->
            this.onItemPressStateChanged(v, pressed)
        }
        adapter.setListener { position ->
            val u = list.getOrNull(position)
            val uuid = u?.uuid?.trim().orEmpty()
            // A blank uuid or the literal text null counts as missing, and no profile is opened.
            if (uuid.isEmpty() || uuid == "null") {
                Toast.makeText(this, "用户资料不可用", Toast.LENGTH_SHORT).show()
                return@setListener
            }
            startActivity(Intent(this, RenwuDetailActivity::class.java).putExtra("uuid", uuid))
        }
        adapter.setOnUnblockClick { position ->
            val userId = list.getOrNull(position)?.userId ?: return@setOnUnblockClick
            doUnblock(userId)
        }

        viewBinding.refresh.setOnRefreshListener { loadList(true) }

        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = lm.findLastVisibleItemPosition()
                val total = lm.itemCount
                // Fires within the last two rows: with 10 items, a last visible index of 8 meets 8
                // >= 8 and loads the next page, and total > 0 stops it on an empty list.
                if (last >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadList(false)
                }
            }
        })

        applySkeletonVisibility()
        loadList(true)
    }

    private fun applySkeletonVisibility() {
        // Exactly one view shows: the skeleton while loading with no rows, the empty view when
        // idle with no rows, and the list otherwise.
        val showSkeleton = skeletonLoading && list.isEmpty()
        val showEmpty = !showSkeleton && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility = if (showSkeleton) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = when {
            showSkeleton -> View.GONE
            showEmpty -> View.GONE
            else -> View.VISIBLE
        }
        viewBinding.emptyView.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    override fun isFullActivity(): Boolean = true

    private fun loadList(isRefresh: Boolean) {
        // An append is skipped once noMore is set, and a refresh always proceeds.
        if (!isRefresh && noMore) return
        val showSkeleton = isRefresh && list.isEmpty()
        if (showSkeleton) {
            skeletonLoading = true
            applySkeletonVisibility()
        }
        if (isRefresh) {
            page = 1
            noMore = false
            // The pull spinner shows only when the skeleton does not, so two loading indicators
            // never appear together.
            viewBinding.refresh.isRefreshing = isRefresh && !showSkeleton
        } else {
            // The page advances before the request and is undone on failure.
            page++
            globalDialog.show()
        }
        isLoad = true
        val param = hashMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )
        addSubscription(
            apiStores.getUserBlockList(SystemUtils.getHeader(), param),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    when (model.code) {
                        0 -> {
                            val data = model.data ?: arrayListOf()
                            // A page of 7 out of 10 sets noMore, while exactly 10 leaves it false,
                            // so one more request may return an empty page.
                            noMore = data.size < pageSize
                            if (isRefresh) {
                                list.clear()
                                list.addAll(data)
                            } else {
                                list.addAll(data)
                            }
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            // Undoes the early increment so the next scroll asks for the same page
                            // again.
                            if (!isRefresh) page--
                            Toast.makeText(this@UserBlockListActivity, model.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page--
                    Toast.makeText(this@UserBlockListActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    // Runs after success or failure, and once the skeleton is off, the empty view
                    // appears if no rows arrived.
                    skeletonLoading = false
                    applySkeletonVisibility()
                    isLoad = false
                    globalDialog.dismiss()
                    // Also stops the pull spinner after append loads.
                    viewBinding.refresh.isRefreshing = false
                }
            }
        )
    }

    private fun doUnblock(userId: Int) {
        if (unblockingIds.contains(userId)) return
        // Marked before the request and cleared in onFinish, so a failed request can be retried.
        unblockingIds.add(userId)
        // Sent to apiStores.block with business type 1 and the row's user ID, and code 0 is
        // treated as unblocked.
        val param = hashMapOf<String, Any>(
            "businessType" to 1,
            "businessId" to userId
        )
        addSubscription(
            apiStores.block(SystemUtils.getHeader(), param),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    when (model.code) {
                        0 -> {
                            Toast.makeText(this@UserBlockListActivity, "已取消屏蔽", Toast.LENGTH_SHORT).show()
                            // Reloads from page 1 instead of removing the row locally, so the list
                            // matches the server.
                            loadList(true)
                        }

                        else -> Toast.makeText(this@UserBlockListActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@UserBlockListActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    unblockingIds.remove(userId)
                }
            }
        )
    }

    private fun onItemPressStateChanged(itemView: View?, pressed: Boolean) {
        if (pressed) {
            // Pressing the same row again does nothing, and pressing a new row first clears the
            // old highlight.
            if (pressedItemView === itemView) return
            clearPressedItemHighlight()
            pressedItemView = itemView
            itemView?.setBackgroundColor(Color.parseColor("#99E3E3E3"))
        } else if (pressedItemView === itemView) {
            clearPressedItemHighlight()
        }
    }

    private fun clearPressedItemHighlight() {
        // Does nothing when no row is highlighted.
        pressedItemView?.setBackgroundColor(Color.TRANSPARENT)
        pressedItemView = null
    }
}
