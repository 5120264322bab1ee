/*
 * Shows a paged vertical list of ViewMeUser rows fetched with getViewMeList. While the first load
 * runs it shows a skeleton list, and if nothing comes back it shows an empty view. When the
 * response code is one that ApiVipCodeHandler.isVipBusinessCode accepts, a blur overlay covers the
 * content. Refresh reloads page 1, scrolling near the end loads the next page, and onResume
 * reloads while that code is in effect. The loader, the scroll listener and onFinish share the
 * page, isLoad, noMore, skeletonLoading and list state. Tapping a row opens RenwuDetailActivity
 * with the row's uuid.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.RcommendRequest
import com.cyvatro.momo.bean.result.ViewMeUser
import com.cyvatro.momo.databinding.ActivityViewMeListBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.ui.adapter.ViewMeListAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.SystemUtils

class ViewMeListActivity : BaseActivity<ActivityViewMeListBinding>() {

    /**
     * One-based page number sent with each request; it is raised before a load-more and lowered
     * again when that load fails.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Set from the start of a request until onFinish; the scroll listener and onResume start no
     * load while it is true.
     */
    private var isLoad = false
    /**
     * Set once a page returns fewer than pageSize rows, for example 7 of 10; a refresh clears it.
     */
    private var noMore = false
    /**
     * The same list object is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private val list = ArrayList<ViewMeUser>()
    private val adapter = ViewMeListAdapter()
    private val skeletonAdapter = TuijianSkeletonAdapter()
    /**
     * The one row view currently highlighted by a press, or null.
     */
    private var pressedItemView: View? = null
    private var skeletonLoading = false
    private var shouldBlurByBusinessCode = false

    /** 首屏加载结束后再决定是否展示磨砂层 */
    private var pendingBlurAfterFirstLoad = false

    override fun initView() {
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerview.adapter = adapter

        viewBinding.skeletonRecyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter

        // The adapter keeps this reference, so later changes to list show up after a notify.
        adapter.setData(list)
        adapter.setPressStateListener { itemView, isPressed ->
            onItemPressStateChanged(itemView, isPressed)
        }
        adapter.setListener { pos ->
            val user = list.getOrNull(pos)
            // Trimming and checking for the text "null" sends a null uuid, a blank uuid and the
            // literal "null" to the error toast.
            val uuid = user?.uuid?.trim().orEmpty()
            if (uuid.isNotEmpty() && uuid != "null") {
                startActivity(
                    Intent(this, RenwuDetailActivity::class.java).putExtra("uuid", uuid)
                )
            } else {
                Toast.makeText(this, "用户数据异常", Toast.LENGTH_SHORT).show()
            }
        }

        viewBinding.refresh.setOnRefreshListener {
            loadList(true)
        }

        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) can start a load-more.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = lm.findLastVisibleItemPosition()
                val total = lm.itemCount
                // With total 10, a last visible position of 8 or 9 loads the next page; total > 0
                // keeps an empty list from paging.
                if (last >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadList(false)
                }
            }
        })

        setupRecyclerBlur()
        applySkeletonVisibility()
        loadList(true)
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // 业务码要求模糊时，回到页面重新拉取列表
        if (shouldBlurByBusinessCode && !isLoad) {
            loadList(true)
        }
    }

    private fun applySkeletonVisibility() {
        // The skeleton shows only while the first load runs on an empty list; after that an empty
        // list shows emptyView, and otherwise the real list is shown.
        val showSkeleton = skeletonLoading && list.isEmpty()
        val showEmpty = !showSkeleton && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility = if (showSkeleton) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (showSkeleton || showEmpty) View.GONE else View.VISIBLE
        viewBinding.emptyView.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    private fun loadList(isRefresh: Boolean) {
        // A load-more after the last page is ignored, but a refresh always runs.
        if (!isRefresh && noMore) return
        // A refresh with no rows yet uses the skeleton instead of the swipe spinner, which shows
        // only when rows are already visible.
        val firstLoading = isRefresh && list.isEmpty()
        if (firstLoading) {
            skeletonLoading = true
            pendingBlurAfterFirstLoad = true
            applySkeletonVisibility()
        }
        if (isRefresh) {
            page = 1
            noMore = false
            viewBinding.refresh.isRefreshing = !firstLoading
        } else {
            page++
            globalDialog.show()
        }
        isLoad = true

        val request = RcommendRequest(page, pageSize)

        addSubscription(
            apiStores.getViewMeList(SystemUtils.getHeader(), request),
            object : ApiCallback<BaseResult<ArrayList<ViewMeUser>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<ViewMeUser>>) {
                    // Recomputed on every success, so a later normal code removes the blur.
                    shouldBlurByBusinessCode = ApiVipCodeHandler.isVipBusinessCode(model.code)
                    // Any other non-zero code is treated as an error: a toast is shown, and list
                    // and noMore are left as they were.
                    if (model.code != 0 && !shouldBlurByBusinessCode) {
                        if (!isRefresh) page--
                        Toast.makeText(this@ViewMeListActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Null data counts as an empty page, which also sets noMore because 0 <
                    // pageSize.
                    val rows = model.data ?: ArrayList()
                    if (rows.size < pageSize) {
                        noMore = true
                    }
                    if (isRefresh) {
                        list.clear()
                        list.addAll(rows)
                    } else {
                        list.addAll(rows)
                    }
                    adapter.notifyDataSetChanged()
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page--
                    Toast.makeText(this@ViewMeListActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onVipDialogCancel(model: BaseResult<ArrayList<ViewMeUser>>, message: BaseResult<*>) {
                    super.onVipDialogCancel(model, message)
                    // Cancelling the VIP dialog closes this screen as well.
                    finish()
                }

                // Resets the skeleton, the overlay, isLoad, the dialog and the spinner; if isLoad
                // is not cleared here, paging and the reload in onResume stop for good.
                override fun onFinish() {
                    if (skeletonLoading) {
                        skeletonLoading = false
                        applySkeletonVisibility()
                    }
                    // Both branches show the overlay only when the code is flagged and rows exist,
                    // and hide it otherwise; the first-load flag is simply used up here.
                    if (pendingBlurAfterFirstLoad) {
                        pendingBlurAfterFirstLoad = false
                        if (shouldBlurByBusinessCode && list.isNotEmpty()) {
                            viewBinding.blurOverlay.post {
                                showRecyclerBlurOverlay()
                            }
                        } else {
                            viewBinding.blurOverlay.visibility = View.GONE
                        }
                    } else if (shouldBlurByBusinessCode && list.isNotEmpty()) {
                        viewBinding.blurOverlay.post {
                            showRecyclerBlurOverlay()
                        }
                    } else {
                        viewBinding.blurOverlay.visibility = View.GONE
                    }
                    isLoad = false
                    globalDialog.dismiss()
                    viewBinding.refresh.isRefreshing = false
                }
            }
        )
    }

    private fun setupRecyclerBlur() {
        // A radius of 1dp converted to pixels, so a density of 3.0 gives 3px.
        val blurRadius = 1f * resources.displayMetrics.density
        viewBinding.blurOverlay
            .setupWith(viewBinding.blurContentTarget)
            .setFrameClearDrawable(window.decorView.background)
            .setBlurRadius(blurRadius)

        // Returning true consumes every touch, so rows under a visible overlay cannot be tapped or
        // scrolled.
        viewBinding.blurOverlay.setOnTouchListener { _, _ -> true }
    }

    private fun showRecyclerBlurOverlay() {
        viewBinding.blurOverlay.visibility = View.VISIBLE
    }

    private fun onItemPressStateChanged(itemView: View, isPressed: Boolean) {
        if (isPressed) {
            // A repeated press on the same view does nothing, and pressing another view clears the
            // old highlight first.
            if (pressedItemView === itemView) return
            clearPressedItemHighlight()
            pressedItemView = itemView
            itemView.setBackgroundColor(Color.parseColor("#99E3E3E3"))
        } else {
            // Releasing a view that is not the highlighted one changes nothing.
            if (pressedItemView === itemView) {
                clearPressedItemHighlight()
            }
        }
    }

    private fun clearPressedItemHighlight() {
        pressedItemView?.setBackgroundColor(Color.TRANSPARENT)
        pressedItemView = null
    }
}
