/*
 * Shows a paged list of PengyouquanList rows from getMyMomentList, either without a userId
 * parameter or, when started with a positive user id extra, for that user. initView wires the
 * adapter callbacks, pull-to-refresh and scroll paging, then starts the first refresh.
 * loadMyMoments owns the page, isLoad and noMore state that the scroll listener reads. Praise,
 * follow and delete each send one request and block repeat taps with an in-flight set that is
 * cleared in onFinish. A skeleton list replaces the real list only while a refresh runs on an
 * empty list.
 */
package com.cyvatro.momo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.PengyouquanList
import com.cyvatro.momo.databinding.LayoutWodedongtaiBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.PengyouquanAdapter
import com.cyvatro.momo.ui.adapter.PengyouquanSkeletonAdapter
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.SystemUtils

class WodeDongtaiActivity : BaseActivity<LayoutWodedongtaiBinding>() {

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"
        /**
         * The id is always passed, so any value of zero or below opens the screen in own-list
         * mode, the same as the -1 default read in initView.
         */
        fun start(context: Context, userId: Int) {
            Intent(context, WodeDongtaiActivity::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * True while a list request is pending; the scroll listener checks it so paging requests do
     * not stack.
     */
    private var isLoad = false
    /**
     * Set once a page returns fewer than pageSize rows; only a refresh clears it.
     */
    private var noMore = false
    private var otherUserMode = false
    private var skeletonLoading = false
    /**
     * One-based page number. It is advanced before a load-more request and stepped back if that
     * request fails.
     */
    private var page = 1
    private val pageSize = 10
    private var targetUserId = -1

    private val list = java.util.ArrayList<PengyouquanList>()
    private val adapter = PengyouquanAdapter()
    private val skeletonAdapter = PengyouquanSkeletonAdapter()
    /**
     * In-flight guards for praise, follow and delete. Each entry is added before its request and
     * removed in onFinish.
     */
    private val praisingIds = HashSet<Int>()
    private val followInFlightUserKeys = HashSet<String>()
    private val deletingIds = HashSet<Int>()

    /**
     * Reloads from page one only when the add screen reports RESULT_OK, so a cancelled add causes
     * no request.
     */
    private val addPengyouquanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            loadMyMoments(true)
        }
    }

    override fun initView() {
        targetUserId = intent.getIntExtra(EXTRA_USER_ID, -1)
        // A positive id means viewing another user: the add button and title are hidden, and
        // userId is sent with each list request.
        otherUserMode = targetUserId > 0
        adapter.setMyMomentsMode(!otherUserMode)
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerview.adapter = adapter
        viewBinding.skeletonRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter

        // Rows are looked up by position in list, and an out-of-range position is ignored.
        adapter.setListener { position ->
            val item = list.getOrNull(position) ?: return@setListener
            PengyouquanDetailActivity.start(this, item.id, false)
        }
        adapter.setOnPraiseClick { position -> doPraise(position) }
        adapter.setOnFollowClick { position -> doFollow(position) }
        adapter.setOnDeleteClick { position -> confirmDelete(position) }
        adapter.setData(list)
        // skeletonLoading is still false here, so the real list starts visible until loadMyMoments
        // runs.
        applySkeletonVisibility()

        viewBinding.addPengyouquan.isVisible = !otherUserMode
        viewBinding.tvTitle.isVisible = !otherUserMode
        if (!otherUserMode) {
            viewBinding.addPengyouquan.setOnClickListener {
                addPengyouquanLauncher.launch(Intent(this, AddPengyouquanActivity::class.java))
            }
        } else {
            viewBinding.addPengyouquan.setOnClickListener(null)
        }
        viewBinding.refresh.setOnRefreshListener { loadMyMoments(true) }
        setupLoadMore()
        loadMyMoments(true)
    }

    private fun applySkeletonVisibility() {
        // The skeleton is shown only while loading with no rows. A refresh over existing rows
        // keeps them visible and uses the swipe indicator.
        val show = skeletonLoading && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun setupLoadMore() {
        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                val total = lm.itemCount
                // Fires when the last visible row is within two of the end. For example, with
                // total 10, lastVisible 8 passes because 8 >= 8. total > 0 keeps an empty list
                // from paging.
                if (lastVisible >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadMyMoments(false)
                }
            }
        })
    }

    private fun loadMyMoments(isRefresh: Boolean) {
        // Load-more stops for good once noMore is set. A refresh always proceeds.
        if (!isRefresh && noMore) return
        // With no rows to show, the skeleton replaces the swipe spinner as the loading indicator.
        val emptyFirstLoad = isRefresh && list.isEmpty()
        if (emptyFirstLoad) {
            skeletonLoading = true
            applySkeletonVisibility()
        }
        if (isRefresh) {
            page = 1
            noMore = false
            // isRefresh is always true in this branch, so the spinner shows exactly when the
            // skeleton does not.
            viewBinding.refresh.isRefreshing = isRefresh && !emptyFirstLoad
        } else {
            page += 1
            // The blocking dialog is used only for load-more and is dismissed in onFinish.
            globalDialog.show()
        }
        isLoad = true

        val params = hashMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )
        if (targetUserId > 0) {
            params["userId"] = targetUserId
        }

        addSubscription(
            apiStores.getMyMomentList(
                SystemUtils.getHeader(),
                params
            ),
            object : ApiCallback<BaseResult<ArrayList<PengyouquanList>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<PengyouquanList>>) {
                    if (model.code == 0) {
                        val rows = model.data ?: ArrayList()
                        // With pageSize 10, a page of 7 rows ends paging. A full page of 10 allows
                        // one more request, which ends paging if it comes back short or empty.
                        if (rows.size < pageSize) {
                            noMore = true
                        }
                        // A refresh replaces all rows; load-more appends after the existing ones.
                        if (isRefresh) {
                            list.clear()
                            list.addAll(rows)
                        } else {
                            list.addAll(rows)
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        // Undoes the page increment so the next scroll retries the same page.
                        if (!isRefresh) page -= 1
                        Toast.makeText(this@WodeDongtaiActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page -= 1
                    Toast.makeText(this@WodeDongtaiActivity, msg, Toast.LENGTH_SHORT).show()
                }

                // Clears the skeleton, isLoad, the dialog and the spinner, so the next scroll or
                // refresh can start.
                override fun onFinish() {
                    if (skeletonLoading) {
                        skeletonLoading = false
                        applySkeletonVisibility()
                    }
                    isLoad = false
                    globalDialog.dismiss()
                    viewBinding.refresh.isRefreshing = false
                }
            }
        )
    }

    private fun doPraise(position: Int) {
        if (position < 0 || position >= list.size) return
        val item = list[position]
        // Already-praised rows and pending requests are ignored. Nothing here removes a praise.
        if (item.isPraise || praisingIds.contains(item.id)) return
        praisingIds.add(item.id)
        addSubscription(
            apiStores.praise(
                SystemUtils.getHeader(),
                hashMapOf("businessId" to item.id, "businessType" to 1)
            ),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // The row is found again by id, because a refresh during the request may
                        // have moved or removed it. A missing row is skipped silently.
                        val currentIndex = list.indexOfFirst { it.id == item.id }
                        if (currentIndex >= 0) {
                            val current = list[currentIndex]
                            // The isPraise check keeps the count from rising twice if the row was
                            // already marked praised.
                            if (!current.isPraise) {
                                current.isPraise = true
                                current.praiseCount += 1
                            }
                            adapter.playPraiseSuccessAt(currentIndex)
                        }
                    } else {
                        Toast.makeText(this@WodeDongtaiActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@WodeDongtaiActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    praisingIds.remove(item.id)
                }
            }
        )
    }

    private fun confirmDelete(position: Int) {
        // A stale position does nothing. Only the id is captured, so deletion does not depend on
        // the row's later position.
        val item = list.getOrNull(position) ?: return
        val dialog = InfoDialog(this).apply {
            setTitle("删除动态")
            setMessage("确定删除这条动态吗？")
            // The dialog is dismissed before the request starts. The global dialog then shows
            // progress.
            setConfirm("删除") {
                dismiss()
                doDeleteMoment(item.id)
            }
            setCancel("取消") { dismiss() }
        }
        dialog.show()
    }

    private fun doDeleteMoment(momentId: Int) {
        // Ids of zero or below, and ids already being deleted, are ignored.
        if (momentId <= 0 || deletingIds.contains(momentId)) return
        deletingIds.add(momentId)
        globalDialog.show()
        addSubscription(
            apiStores.deleteMoment(
                SystemUtils.getHeader(),
                hashMapOf("momentId" to momentId)
            ),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast.makeText(this@WodeDongtaiActivity, "已删除", Toast.LENGTH_SHORT).show()
                        // Success reloads from page one instead of removing the row locally, so
                        // paging state resets as well.
                        loadMyMoments(true)
                    } else {
                        Toast.makeText(this@WodeDongtaiActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@WodeDongtaiActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    deletingIds.remove(momentId)
                    globalDialog.dismiss()
                }
            }
        )
    }

    private fun doFollow(position: Int) {
        if (position < 0 || position >= list.size) return
        val item = list[position]
        // userId is a nullable string. Null or blank keys skip the request entirely.
        val userKey = item.userId ?: return
        if (userKey.isBlank()) return
        if (followInFlightUserKeys.contains(userKey)) return
        followInFlightUserKeys.add(userKey)
        // The follow state is read before the request. Success sets the opposite value, so the
        // same call serves both follow and unfollow.
        val wasFollow = item.isFollow
        // Numeric keys are sent as Int, others as the raw string. For example, "42" becomes 42,
        // while "a7" stays "a7".
        val businessId: Any = userKey.toIntOrNull() ?: userKey
        addSubscription(
            apiStores.follow(
                SystemUtils.getHeader(),
                hashMapOf("businessId" to businessId, "businessType" to 1)
            ),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        val newFollow = !wasFollow
                        // Every row by the same user is updated, because one user can have several
                        // rows in the list.
                        list.forEachIndexed { i, row ->
                            val uid = row.userId ?: ""
                            if (uid == userKey) {
                                row.isFollow = newFollow
                                adapter.notifyItemChanged(i)
                            }
                        }
                    } else {
                        Toast.makeText(this@WodeDongtaiActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@WodeDongtaiActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    followInFlightUserKeys.remove(userKey)
                }
            }
        )
    }

}
