/*
 * Shows one moment, chosen by id, with its author header, an image grid and a paged comment list,
 * and lets the viewer comment, like comments, report, follow or block. initView reads the id from
 * the intent and starts two separate requests: the detail response fills the header and grid
 * through bindMomentDetail, and each comment response appends a page to the adapter.
 * Pull-to-refresh and a successful comment submission both rerun the detail load and a reset
 * comment load, while scrolling near the bottom asks for the next page. The flags loadingComments,
 * hasMoreComments and userActionInFlight keep requests from overlapping, and the author fields
 * filled by the detail feed the profile, follow and block actions.
 */
package com.cyvatro.momo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.MomentCommentPage
import com.cyvatro.momo.bean.result.OtherUserInfo
import com.cyvatro.momo.bean.result.PengyouquanList
import com.cyvatro.momo.databinding.ActivityPengyouquanDetailBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.MomentCommentAdapter
import com.cyvatro.momo.ui.adapter.PengyouquanDetailImageAdapter
import com.cyvatro.momo.utils.SingleChoicePopupWindow2
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader

class PengyouquanDetailActivity : BaseActivity<ActivityPengyouquanDetailBinding>() {

    /**
     * Read once in initView. Any value of 0 or less closes the screen before a request is made, so
     * every request below runs with a positive id.
     */
    private var momentId: Int = 0
    /**
     * Defaults to true when the extra is absent. When false, the more button is hidden and no
     * click listener is attached to it.
     */
    private var showMoreActions: Boolean = true
    private val imageAdapter = PengyouquanDetailImageAdapter()
    private val commentAdapter = MomentCommentAdapter()

    /**
     * These stay empty until a detail response is bound. The profile, follow and block actions
     * treat a blank value or the literal text "null" as unavailable.
     */
    private var detailUuid: String = ""
    private var detailUserId: String = ""
    /**
     * Drives the label of the follow item in the more menu. It is flipped locally after a
     * successful follow call and reset from the server on every detail bind.
     */
    private var detailIsFollow: Boolean = false
    /**
     * Follow and block share this flag, so while either request is running, both actions are
     * ignored. onFinish clears it whether the call succeeded or failed.
     */
    private var userActionInFlight: Boolean = false

    /**
     * Comes only from the detail's commentCount. Loading comment pages does not change it, so the
     * header total updates only when the detail reloads.
     */
    private var momentCommentCount: Int = 0
    /**
     * The first detail load shows the skeleton and later loads show globalDialog. The flag is set
     * in onFinish even if the first load failed, so after that every load uses the dialog.
     */
    private var momentDetailLoadedOnce: Boolean = false

    private var hasMoreComments: Boolean = true
    private var loadingComments: Boolean = false
    /**
     * Last page number confirmed by a comment response. It is 0 before the first page arrives and
     * after a reset, so the next page requested is this value plus 1.
     */
    private var lastCommentPage: Int = 0
    /**
     * Used when a response gives no positive pageSize, both for the request and for the has-more
     * check.
     */
    private val commentPageSize = 20

    override fun initView() {
        // If the extra is missing, getIntExtra falls back to 0, which the guard below rejects.
        momentId = intent.getIntExtra(EXTRA_MOMENT_ID, 0)
        showMoreActions = intent.getBooleanExtra(EXTRA_SHOW_MORE, true)
        if (momentId <= 0) {
            Toast.makeText(this, "动态不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        viewBinding.rvComments.layoutManager = LinearLayoutManager(this)
        viewBinding.rvComments.adapter = commentAdapter
        // The adapter reports positions only, and the handlers look the comment up again through
        // getComment(position).
        commentAdapter.setOnPraiseClick { pos -> doPraiseComment(pos) }
        commentAdapter.setOnMoreClick { pos, anchor -> showCommentMoreActions(pos, anchor) }
        commentAdapter.setOnItemClick { }

        // Refresh reloads both parts. The spinner is cleared in the comments callback's onFinish,
        // not in the detail callback.
        viewBinding.refresh.setOnRefreshListener {
            loadMomentDetail()
            loadComments(reset = true)
        }

        viewBinding.ivCommentEmoji.setOnClickListener {
            commitComment()
        }

        // showMoreActions 为 false 时不显示右上角更多（举报等）
        viewBinding.more.isVisible = showMoreActions
        if (showMoreActions) {
            viewBinding.more.setOnClickListener { showMoreActions() }
        }

        viewBinding.scrollContent.setOnScrollChangeListener(View.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val nsv = v as NestedScrollView
            val child = nsv.getChildAt(0) ?: return@OnScrollChangeListener
            // Triggers within 120 raw pixels of the end. For example, a viewport height of 1000
            // and scrollY of 1900 give 2900, which is at least 3000 - 120 for a content height of
            // 3000, so a next-page load starts.
            val nearBottom = nsv.height + scrollY >= child.height - 120
            // Skipped during a pull refresh so that a next-page request cannot start beside the
            // refresh's reset load. loadComments checks the same flags again.
            if (nearBottom && hasMoreComments && !loadingComments && !viewBinding.refresh.isRefreshing) {
                loadComments(reset = false)
            }
        })

        // The two requests run independently, and either response may arrive first.
        loadMomentDetail()
        loadComments(reset = true)
    }

    override fun isFullActivity(): Boolean = true

    private fun applyMomentDetailSkeleton(show: Boolean) {
        viewBinding.momentDetailSkeleton.isVisible = show
    }

    /**
     * Each call sends a new request even if one is already running. onFinish dismisses the dialog
     * and, on the first call only, hides the skeleton.
     */
    private fun loadMomentDetail() {
        if (!momentDetailLoadedOnce) {
            applyMomentDetailSkeleton(true)
        } else {
            globalDialog.show()
        }
        val params = hashMapOf<String, Any>("momentId" to momentId)
        addSubscription(
            apiStores.getMomentDetail(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<PengyouquanList>>() {
                override fun onSuccess(model: BaseResult<PengyouquanList>) {
                    // A code of 0 is treated as success. Any other code shows the server message
                    // and leaves the current UI as it is.
                    if (model.code == 0) {
                        bindMomentDetail(model.data)
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                    if (!momentDetailLoadedOnce) {
                        momentDetailLoadedOnce = true
                        applyMomentDetailSkeleton(false)
                    }
                }
            }
        )
    }

    /**
     * Copies the author ids and follow state for the actions, fills the text fields and passes the
     * image URLs on to setupImageGrid. The city icon and text are both hidden when the city is
     * blank.
     */
    private fun bindMomentDetail(detail: PengyouquanList) {
        detailUuid = detail.uuid.orEmpty()
        detailUserId = detail.userId.orEmpty()
        detailIsFollow = detail.isFollow
        viewBinding.tvName.text = detail.nickname.orEmpty()
        viewBinding.tvUserInfo.text = detail.age.orEmpty()
        viewBinding.tvContent.text = detail.content.orEmpty()
        viewBinding.tvDate.text = detail.publishTime.orEmpty()
        val cityVal = detail.city.orEmpty()
        val hasCity = cityVal.isNotBlank()
        viewBinding.ivCity.isVisible = hasCity
        viewBinding.tvCity.isVisible = hasCity
        viewBinding.tvCity.text = cityVal
        // The header shows this count, which reflects the server's total rather than how many
        // comments are currently loaded.
        momentCommentCount = detail.commentCount
        updateCommentHeader()

        GlideImageLoader().displayImage(this, detail.avatar.orEmpty(), viewBinding.ivAvatar, false)
        // Null URLs become empty strings here, and setupImageGrid then drops blank ones.
        setupImageGrid(detail.resourceList.map { it.url.orEmpty() })

        // These listeners are set again on every bind, and each call replaces the previous
        // listener.
        viewBinding.ivAvatar.setOnClickListener { openPersonProfile() }
        viewBinding.tvName.setOnClickListener { openPersonProfile() }
    }

    /**
     * The follow label reflects detailIsFollow when the menu opens. Both labels lead to
     * toggleFollow, which sends the same request either way, and the selection is matched by its
     * label text.
     */
    private fun showMoreActions() {
        val items = listOf(
            "个人资料",
            if (detailIsFollow) "已关注" else "关注",
            "屏蔽",
            "举报"
        )
        SingleChoicePopupWindow2.show(this, viewBinding.root, items) { selected ->
            when (selected) {
                "个人资料" -> openPersonProfile()
                "关注", "已关注" -> toggleFollow()
                "屏蔽" -> blockUser()
                "举报" -> openUserReport()
            }
        }
    }

    /**
     * Opens the report screen with scene value 2 and the moment id as the business id. Comment
     * reports use scene value 3 with the comment id.
     */
    private fun openUserReport() {
        val businessId = momentId
        if (businessId <= 0) {
            Toast.makeText(this, "动态信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, UserReportActivity::class.java).apply {
                putExtra("extra_complaint_scene", 2)
                putExtra("extra_complaint_business_id", businessId)
            }
        )
    }

    private fun showCommentMoreActions(position: Int, anchor: View) {
        SingleChoicePopupWindow2.show(
            this,
            anchor,
            listOf("举报")
        ) { selected ->
            if (selected == "举报") {
                openCommentReport(position)
            }
        }
    }

    private fun openCommentReport(position: Int) {
        val comment = commentAdapter.getComment(position)
        // A missing comment, for example a position past a list that has just been cleared, gives
        // id 0 and is rejected below.
        val commentId = comment?.id ?: 0
        if (commentId <= 0) {
            Toast.makeText(this, "评论信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, UserReportActivity::class.java).apply {
                putExtra("extra_complaint_scene", 3)
                putExtra("extra_complaint_business_id", commentId)
            }
        )
    }

    /**
     * Prefers the uuid stored on the comment. Otherwise it falls back to looking the user up by
     * numeric userId, and a userId of 0 or less stops with a toast.
     */
    private fun openCommentUserProfile(position: Int) {
        val comment = commentAdapter.getComment(position) ?: return
        val directUuid = comment.uuid?.trim().orEmpty()
        if (directUuid.isNotEmpty() && directUuid != "null") {
            startActivity(
                Intent(this, RenwuDetailActivity::class.java)
                    .putExtra("uuid", directUuid)
            )
            return
        }
        val userId = comment.userId ?: 0
        if (userId <= 0) {
            Toast.makeText(this, "用户资料不可用", Toast.LENGTH_SHORT).show()
            return
        }
        resolveCommentUserUuidAndOpen(userId)
    }

    /**
     * Fetches the user record only to read its uuid. A blank uuid or the text "null" is reported
     * as unavailable, just like a non-zero code.
     */
    private fun resolveCommentUserUuidAndOpen(userId: Int) {
        val params = hashMapOf<String, Any>("userId" to userId)
        addSubscription(
            apiStores.getUserInfo(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<OtherUserInfo>>() {
                override fun onSuccess(model: BaseResult<OtherUserInfo>) {
                    if (model.code != 0) {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val uuid = model.data?.uuid.orEmpty().trim()
                    if (uuid.isNotEmpty() && uuid != "null") {
                        startActivity(
                            Intent(this@PengyouquanDetailActivity, RenwuDetailActivity::class.java)
                                .putExtra("uuid", uuid)
                        )
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, "用户资料不可用", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {}
            }
        )
    }

    private fun openPersonProfile() {
        val uuid = detailUuid.trim()
        if (uuid.isNotEmpty() && uuid != "null") {
            startActivity(
                Intent(this, RenwuDetailActivity::class.java)
                    .putExtra("uuid", uuid)
            )
        } else {
            Toast.makeText(this, "用户资料不可用", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the id as an Int when it parses, otherwise as the raw string: "42" is sent as 42 and
     * "u42" stays "u42". On success only the local flag flips, and the next detail load resets it
     * from the server.
     */
    private fun toggleFollow() {
        val targetUserId = detailUserId.trim()
        if (targetUserId.isEmpty() || targetUserId == "null") {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        // The validity check comes first, so a bad id shows its toast even while another action is
        // running.
        if (userActionInFlight) return
        userActionInFlight = true
        val businessId = targetUserId.toIntOrNull() ?: targetUserId
        val params = hashMapOf<String, Any>(
            "businessType" to 1,
            "businessId" to businessId
        )
        addSubscription(
            apiStores.follow(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        detailIsFollow = !detailIsFollow
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    userActionInFlight = false
                }
            }
        )
    }

    /**
     * Same request shape and guard as toggleFollow, but a successful block changes no local state
     * and leaves the screen open.
     */
    private fun blockUser() {
        val targetUserId = detailUserId.trim()
        if (targetUserId.isEmpty() || targetUserId == "null") {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        if (userActionInFlight) return
        userActionInFlight = true
        val businessId = targetUserId.toIntOrNull() ?: targetUserId
        val params = hashMapOf<String, Any>(
            "businessType" to 1,
            "businessId" to businessId
        )
        addSubscription(
            apiStores.block(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    userActionInFlight = false
                }
            }
        )
    }

    /**
     * Called on every detail bind, so old decorations are removed first. Otherwise each refresh
     * would add another GridSpacingDecoration and the gaps would grow. There is one column for
     * zero or one image, two columns for two images and three columns for three or more.
     */
    private fun setupImageGrid(urls: List<String>) {
        while (viewBinding.rvImages.itemDecorationCount > 0) {
            viewBinding.rvImages.removeItemDecorationAt(0)
        }
        val images = urls.filter { it.isNotBlank() }
        val spanCount = when (images.size) {
            0, 1 -> 1
            2 -> 2
            else -> 3
        }
        val spacing = dpToPx(6)
        viewBinding.rvImages.layoutManager = GridLayoutManager(this, spanCount)
        viewBinding.rvImages.addItemDecoration(GridSpacingDecoration(spacing))
        viewBinding.rvImages.adapter = imageAdapter
        // With no images, the list is hidden and the adapter is given an empty list with width 0.
        viewBinding.rvImages.isVisible = images.isNotEmpty()
        if (images.isEmpty()) {
            imageAdapter.submit(emptyList(), 0, this)
        } else {
            // 等布局完成后按实际宽度计算每张图的宽度
            viewBinding.rvImages.post {
                // Width is measured after layout. For example, a width of 1080 with 3 columns and
                // 18 px spacing gives (1080 - 36) / 3 = 348 px per image, which matches the two
                // inner gaps the decoration leaves.
                val w = viewBinding.rvImages.width - (spanCount - 1).coerceAtLeast(0) * spacing
                val itemWidth = if (spanCount > 0) w / spanCount else w
                imageAdapter.submit(images, itemWidth, this)
            }
        }
    }

    private fun updateCommentHeader() {
        viewBinding.tvCommentHeader.text = "评论 (${momentCommentCount})"
    }

    /**
     * The request does not say whether to like or unlike. The new state is the opposite of the
     * row's current isPraise, which is applied only after a success code. Comments without an id
     * are ignored.
     */
    private fun doPraiseComment(position: Int) {
        val item = commentAdapter.getComment(position) ?: return
        val cid = item.id ?: return
        val params = hashMapOf<String, Any>("businessId" to cid, "businessType" to 2)
        addSubscription(
            apiStores.praise(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // The row takes the new like state and count, then redraws with the pulse.
                        val praised = item.isPraise != true
                        item.isPraise = praised
                        // For example, when isPraise is null and praiseCount is 3, the row becomes
                        // liked with a count of 4. Unliking a count of 0 stays at 0.
                        item.praiseCount = ((item.praiseCount ?: 0) + if (praised) 1 else -1).coerceAtLeast(0)
                        commentAdapter.playPraiseSuccessAt(position)
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {}
            }
        )
    }

    /**
     * Only one comment request runs at a time. A non-reset call also stops once hasMoreComments is
     * false, and the page number is worked out before a reset clears lastCommentPage.
     */
    private fun loadComments(reset: Boolean) {
        if (loadingComments) return
        if (!reset && !hasMoreComments) return
        loadingComments = true
        val page = if (reset) 1 else lastCommentPage + 1
        // Clears the list before the request goes out, so the old comments disappear at once, even
        // if the reload then fails.
        if (reset) {
            lastCommentPage = 0
            hasMoreComments = true
            commentAdapter.clear()
            updateCommentHeader()
        }
        val params = hashMapOf<String, Any>(
            "momentId" to momentId,
            "page" to page,
            "pageSize" to commentPageSize
        )
        addSubscription(
            apiStores.getMomentCommentList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<MomentCommentPage>>() {
                override fun onSuccess(model: BaseResult<MomentCommentPage>) {
                    // On an error code, the paging state is left as it was, so the next scroll
                    // asks for the same page again.
                    if (model.code != 0) {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val pageData = model.data
                    // Pages are appended in the order the responses arrive, and only one can be in
                    // flight because of loadingComments.
                    val list = pageData.allMomentComment
                    commentAdapter.append(list)
                    // Trusts the server's page number when it is positive. Otherwise it keeps the
                    // page that was requested.
                    lastCommentPage = pageData.page.takeIf { it > 0 } ?: page
                    val total = pageData.total
                    val pageSize = pageData.pageSize.takeIf { it > 0 } ?: commentPageSize
                    // With a total, for example page 2, page size 20 and a total of 45, 40 < 45
                    // means there is more; on page 3, 60 is not below 45, so loading stops.
                    // Without a total, a full page of 20 assumes more and 12 items means the end.
                    hasMoreComments = when {
                        total > 0 -> lastCommentPage * pageSize < total
                        else -> list.size >= pageSize
                    }
                    updateCommentHeader()
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                // Runs after success or failure, so the flag and the refresh spinner are always
                // released.
                override fun onFinish() {
                    loadingComments = false
                    viewBinding.refresh.isRefreshing = false
                }
            }
        )
    }

    /**
     * Sends the trimmed text and refuses input that is empty after trimming. On success it clears
     * the input and reloads both the detail, to update the count, and the first comment page.
     */
    private fun commitComment() {
        val content = viewBinding.etCommentInput.text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show()
            return
        }
        val params = hashMapOf<String, Any>(
            "momentId" to momentId,
            "content" to content
        )
        globalDialog.show()
        addSubscription(
            apiStores.commentCommit(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast.makeText(this@PengyouquanDetailActivity, "评论成功", Toast.LENGTH_SHORT).show()
                        viewBinding.etCommentInput.setText("")
                        loadMomentDetail()
                        loadComments(reset = true)
                    } else {
                        Toast.makeText(this@PengyouquanDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@PengyouquanDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            }
        )
    }

    /**
     * The result is truncated: 6 dp at a density of 2.75 is 16.5 and becomes 16 px.
     */
    private fun dpToPx(dp: Int): Int {
        val d = resources.displayMetrics.density
        return (dp * d).toInt()
    }

    companion object {
        private const val EXTRA_MOMENT_ID = "extra_moment_id"
        private const val EXTRA_SHOW_MORE = "extra_show_more"

        /**
         * showMore defaults to true, which matches the default initView uses when the extra is
         * missing.
         */
        fun start(context: Context, momentId: Int, showMore: Boolean = true) {
            context.startActivity(
                Intent(context, PengyouquanDetailActivity::class.java)
                    .putExtra(EXTRA_MOMENT_ID, momentId)
                    .putExtra(EXTRA_SHOW_MORE, showMore)
            )
        }
    }

    /**
     * Leaves no outer margin on the first and last columns and half the spacing on each inner
     * edge. With 3 columns and 18 px spacing, column 0 gets 0 on the left and 9 on the right,
     * column 1 gets 9 on each side, and column 2 gets 9 on the left and 0 on the right.
     */
    class GridSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Falls back to a single column when the layout manager is not a GridLayoutManager,
            // which makes every item both the first and the last column.
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
            val column = position % spanCount
            outRect.left = if (column == 0) 0 else space / 2
            outRect.right = if (column == spanCount - 1) 0 else space / 2
            // Every item gets bottom spacing, including those in the last row.
            outRect.bottom = space
        }
    }
}
