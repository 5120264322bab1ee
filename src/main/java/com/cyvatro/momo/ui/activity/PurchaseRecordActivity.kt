/*
 * Shows the user's orders as an endless list. Pull-to-refresh reloads page 1, and scrolling near
 * the end asks for the next page. Rows build up in list, which the adapter is given once, so
 * adding rows and calling notifyDataSetChanged updates the screen. isLoad keeps page loads from
 * overlapping, noMore stops paging after a short page, and page moves back one when a next-page
 * request fails, so the same page is asked for again.
 */
package com.cyvatro.momo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.OrderListItem
import com.cyvatro.momo.databinding.ActivityPurchaseRecordBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.PurchaseRecordAdapter
import com.cyvatro.momo.utils.SystemUtils

/**
 * 购买记录
 */
class PurchaseRecordActivity : BaseActivity<ActivityPurchaseRecordBinding>() {

    companion object {
        /**
         * Opens the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PurchaseRecordActivity::class.java))
        }
    }

    /**
     * True while a request is in flight. onFinish clears it.
     */
    private var isLoad = false
    private var noMore = false
    /**
     * Rows per request. A reply shorter than this ends paging.
     */
    private val pageSize = 10
    /** 从 1 开始 */
    private var page = 1

    private val list = ArrayList<OrderListItem>()
    private val adapter = PurchaseRecordAdapter()

    override fun initView() {
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerview.adapter = adapter
        // Hands the adapter the same list that loadList fills.
        adapter.setData(list)

        viewBinding.refresh.setOnRefreshListener { loadList(true) }
        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and layout passes with dy 0 never trigger paging.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val total = lm.itemCount
                // Loads the next page when scrolling down within two rows of the end.
                if (lm.findLastVisibleItemPosition() >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadList(false)
                }
            }
        })

        // The first page loads as a refresh, with the refresh spinner and no dialog.
        loadList(true)
    }

    override fun isFullActivity(): Boolean = true

    private fun applyEmptyView() {
        // Called after every request, so the empty view matches the list after success and failure
        // alike.
        viewBinding.emptyView.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun loadList(isRefresh: Boolean) {
        // A next-page load after the last page does nothing. A refresh always proceeds and resets
        // noMore.
        if (!isRefresh && noMore) return
        if (isRefresh) {
            page = 1
            noMore = false
            viewBinding.refresh.isRefreshing = true
        } else {
            // Stepped back on error or failure, so the next attempt asks for the same page.
            page++
            globalDialog.show()
        }
        // Set before the request goes out, so the scroll listener cannot start a second load.
        isLoad = true

        // For example, the third page sends page 3 and pageSize 10.
        val body = hashMapOf<String, Any>("page" to page, "pageSize" to pageSize)
        addSubscription(
            apiStores.getOrderList(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<ArrayList<OrderListItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<OrderListItem>>) {
                    if (model.code == 0) {
                        // Null data counts as an empty page, which also ends paging.
                        val rows = model.data ?: ArrayList()
                        // A short page marks the end.
                        noMore = rows.size < pageSize
                        // A refresh replaces the rows only once its reply succeeds, so a failed
                        // refresh keeps the old list on screen.
                        if (isRefresh) list.clear()
                        list.addAll(rows)
                        adapter.notifyDataSetChanged()
                    } else {
                        // A failed refresh needs no rollback, since page is already 1.
                        if (!isRefresh) page--
                        Toast.makeText(this@PurchaseRecordActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page--
                    Toast.makeText(this@PurchaseRecordActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    // Runs after both success and failure, clearing the loading flag, the dialog
                    // and the refresh spinner before the empty view is updated.
                    isLoad = false
                    globalDialog.dismiss()
                    viewBinding.refresh.isRefreshing = false
                    applyEmptyView()
                }
            }
        )
    }
}
