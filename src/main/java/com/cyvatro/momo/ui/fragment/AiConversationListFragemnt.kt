/*
 * Shows a paged list of AI conversations from the server, with pull-to-refresh, load-more at the
 * scroll bottom, and a skeleton, list or empty state. loadConversations requests page `page` of 10
 * items, filters the result through buildVisibleConversations, appends it to `list` and pushes
 * `list` to the adapter. A long press opens a popup that either deletes the conversation on the
 * server or hides it locally in hiddenConversationStates. A hidden conversation comes back when
 * fetched data shows it changed, or when an IM message arrives for its target and triggers a
 * reload from page 1.
 */
package com.cyvatro.momo.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.rongTargetId
import com.cyvatro.momo.bean.result.ChartsRequest
import com.cyvatro.momo.bean.result.ContactList
import com.cyvatro.momo.bean.result.MessageResult
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.MessageActivity
import com.cyvatro.momo.ui.adapter.AiConversationItemAdapter
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.utils.ItemAnchorActionPopup
import com.cyvatro.momo.utils.bindVerticalScrollPriorityForParentPager
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.databinding.LayoutAiConversationListBinding
import io.rong.imlib.RongIMClient

class AiConversationListFragemnt : BaseFragment<LayoutAiConversationListBinding>() {
    /**
     * Guards against overlapping requests: set when a request starts and cleared by the callbacks,
     * so scroll events during a load are ignored.
     */
    var isload: Boolean = false
    /**
     * The single item view currently painted with the highlight, compared by identity.
     */
    private var highlightedItemView: View? = null
    /**
     * While true, releasing a press does not clear the highlight, so the anchored item stays
     * marked for the popup.
     */
    private var actionPopupShowing = false
    private var skeletonLoading = false

    var adapter : AiConversationItemAdapter = AiConversationItemAdapter()
    private val skeletonAdapter = TuijianSkeletonAdapter()


    /**
     * Next page to request, starting at 1; reset to 1 for a refresh and incremented after each
     * successful page.
     */
    var page = 1

    /**
     * Backing data handed to the adapter; click positions from the adapter index into it.
     */
    var list = ArrayList<ContactList>()

    /**
     * In-memory snapshots of hidden conversations keyed by conversationId, used to decide when a
     * hidden item has changed enough to show again.
     */
    private val hiddenConversationStates = mutableMapOf<Int, HiddenConversationState>()

    private val receiveMessageListener = RongIMClient.OnReceiveMessageListener { message, left ->
        val targetId = message?.targetId?.trim().orEmpty()
        if (targetId.isNotEmpty()) {
            // removeAll on the map entries drops every hidden state for that target and returns
            // true only if one was removed, so messages for visible conversations do not cause a
            // reload.
            val removed = hiddenConversationStates.entries.removeAll { it.value.targetId == targetId }
            if (removed && isAdded) {
                // Posting to the view runs the reload on the UI thread and skips it if the view is
                // gone.
                view?.post {
                    page = 1
                    loadConversations(true)
                }
            }
        }
        false
    }

    override fun onResume() {
        super.onResume()
        // Registered only between resume and pause; messages arriving while paused do not unhide
        // anything.
        RongIMClient.setOnReceiveMessageListener(receiveMessageListener)
    }

    override fun onPause() {
        RongIMClient.setOnReceiveMessageListener(null)
        // Reset together with the highlight so no item stays marked after leaving the screen.
        actionPopupShowing = false
        clearItemHighlight()
        super.onPause()
    }

    override fun initView() {
        bindVerticalScrollPriorityForParentPager(viewBinding.root)
        var linearLayoutManager = LinearLayoutManager(
            context,   // 上下文环境
            LinearLayoutManager.VERTICAL, // 垂直或者水平
            false  // 是否要翻转：如果 reverse 参数为 false（或忽略），列表将从顶部开始布局；如果 reverse 参数为 true，列表将从底部开始布局。
        )
        viewBinding.recycleview.layoutManager = linearLayoutManager
        viewBinding.recycleview.adapter = adapter

        viewBinding.skeletonRecyclerview.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter
        bindVerticalScrollPriorityForParentPager(viewBinding.scrollView)
        applyConversationListUi()

        // The first load is a refresh; with an empty list it shows the skeleton instead of the
        // refresh spinner.
        loadConversations(true)
        viewBinding.refresh.setOnRefreshListener {
            page = 1
            loadConversations(true)
        }

        // 加载更多
        setupLoadMore()

        adapter.setListener(object : AiConversationItemAdapter.OnItemClickLisenter{
            override fun onItemClick(position: Int) {
                val intent = Intent(context, MessageActivity::class.java)
                intent.putExtra("personId", list[position].toUserId)
                startActivity(intent)

            }
        })
        // getOrNull ignores a position that no longer exists in the list.
        adapter.setLongClickListener { position: Int, anchorView: View ->
            val item = list.getOrNull(position) ?: return@setLongClickListener
            showConversationActions(item, anchorView)
        }
        adapter.setPressStateListener { anchorView: View, pressed: Boolean ->
            onItemPressStateChanged(anchorView, pressed)
        }

        // 空状态页按钮：切换到 AI tab
        viewBinding.empty.btnGoChat.setOnClickListener {
            (activity as? MainActivity)?.selectAiTab()
        }

    }

    private fun setupLoadMore() {
        viewBinding.scrollView.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                val scrollView = v as NestedScrollView
                val childView = scrollView.getChildAt(0)

                // Within 100 px of the bottom counts as the bottom. Example: height 800, scrollY
                // 1100, child 2000 gives 1900 >= 1900, so it loads.
                val isAtBottom = scrollView.height + scrollY >= childView.height - 100

                if (isAtBottom && !isload) {
                    loadConversations(false)
                }
            }
    }

    private fun loadConversations(isRefresh: Boolean) {
        // The skeleton appears only for a refresh while nothing is shown yet.
        val showSkeleton = isRefresh && list.isEmpty()
        if (showSkeleton) {
            skeletonLoading = true
            applyConversationListUi()
        }
        // Load-more blocks with the global dialog; a refresh uses the swipe spinner, but only when
        // the skeleton is not already showing.
        if (isRefresh.not()) {
            globalDialog.show()
        } else {
            viewBinding.refresh.isRefreshing = isRefresh && showSkeleton.not()
        }
        isload = true

        // Page size is 10; the third argument is left null.
        val pageRequest = ChartsRequest(
            page,
            10,
            null
        )

        val contactListCall = apiStores.getAIContractList(
            SystemUtils.getHeader(),
            pageRequest
        )
        addSubscription(
            contactListCall,
            object : ApiCallback<BaseResult<ArrayList<ContactList>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<ContactList>>) {
                    globalDialog.dismiss()
                    if (model.code==0){
                        val pageData = model.data ?: arrayListOf()
                        // Hidden items are filtered before appending, so a page can add fewer than
                        // 10 rows.
                        val visiblePageData = buildVisibleConversations(pageData)
                        // A refresh replaces the list; load-more appends to it.
                        if (isRefresh) {
                          list.clear()
                        }
                        // The page advances even when every item on it was filtered out.
                        page++
                        list.addAll(visiblePageData)
                        adapter.setData(list)
                        Log.e(TAG, "Success--------------->>>" + model)
                        viewBinding.refresh.isRefreshing = false
                        isload = false
                        skeletonLoading = false
                        applyConversationListUi()
                    }else{
                        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()

                    }
                }

                override fun onFailure(msg: String) {
                    viewBinding.refresh.isRefreshing = false
                    globalDialog.dismiss()
                    isload = false
                    skeletonLoading = false
                    applyConversationListUi()
                    Log.e(TAG, "onFailure--------------->>>" + msg)
                }

                // Repeats the cleanup from the other callbacks so the loading flags and UI reset
                // on every completion path.
                override fun onFinish() {
                    viewBinding.refresh.isRefreshing = false
                    globalDialog.dismiss()
                    isload = false
                    skeletonLoading = false
                    applyConversationListUi()
                }
            }
        )
    }

    private fun showConversationActions(item: ContactList, anchorView: View) {
        val ctx = context ?: return
        actionPopupShowing = true
        // The highlight is held for the whole time the popup is open; the dismiss callback below
        // releases it.
        applyItemHighlight(anchorView)
        ItemAnchorActionPopup.show(
            ctx,
            anchorView,
            { selected: String ->
                when (selected) {
                    "删除聊天" -> deleteConversation(item)
                    "不显示聊天" -> hideConversation(item)
                }
            },
            {
                actionPopupShowing = false
                clearItemHighlight()
            }
        )
    }

    private fun onItemPressStateChanged(anchorView: View, pressed: Boolean) {
        if (pressed) {
            applyItemHighlight(anchorView)
            return
        }
        // A release clears the highlight only when no popup is open and it is the view that was
        // highlighted.
        if (actionPopupShowing.not() && highlightedItemView === anchorView) {
            clearItemHighlight()
        }
    }

    private fun applyItemHighlight(anchorView: View?) {
        // Re-highlighting the same view is a no-op; otherwise the old view is cleared first, so at
        // most one item is tinted.
        if (highlightedItemView === anchorView) return
        clearItemHighlight()
        highlightedItemView = anchorView
        anchorView?.setBackgroundColor(Color.parseColor("#99E3E3E3"))
    }

    private fun clearItemHighlight() {
        highlightedItemView?.setBackgroundColor(Color.TRANSPARENT)
        highlightedItemView = null
    }

    private fun hideConversation(item: ContactList) {
        // Snapshot of the item's current state, with null text fields stored as empty strings,
        // used later by hasNewMessageCompared.
        hiddenConversationStates[item.conversationId] = HiddenConversationState(
            targetId = item.rongTargetId(),
            lastTime = item.lastTime.orEmpty(),
            payload = item.payload.orEmpty(),
            payloadText = item.payloadText.orEmpty(),
            msgType = item.msgType.orEmpty(),
            unreadNumber = item.unreadNumber
        )
        // Removed from the local list only; nothing is sent to the server.
        list.removeAll { it.conversationId == item.conversationId }
        adapter.setData(list)
        applyConversationListUi()
    }

    private fun deleteConversation(item: ContactList) {
        val conversationId = item.conversationId
        globalDialog.show()
        val observable = apiStores.aiDeleteMessage(
            SystemUtils.getHeader(),
            hashMapOf("conversationId" to conversationId)
        )
        addSubscription(observable, object : ApiCallback<MessageResult>() {
            override fun onSuccess(model: MessageResult) {
                if (model.code == 0) {
                    // Also drops any hidden snapshot so a stale entry cannot outlive the deleted
                    // conversation.
                    hiddenConversationStates.remove(conversationId)
                    list.removeAll { it.conversationId == item.conversationId }
                    adapter.setData(list)
                    applyConversationListUi()
                    Toast.makeText(context, "聊天已删除", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    /**
     * Keeps the source order; items with no hidden state pass through unchanged.
     */
    private fun buildVisibleConversations(source: List<ContactList>): ArrayList<ContactList> {
        val visible = ArrayList<ContactList>(source.size)
        source.forEach { item ->
            val hiddenState = hiddenConversationStates[item.conversationId]
            if (hiddenState == null) {
                visible.add(item)
                return@forEach
            }
            // A changed hidden item is shown again and its snapshot removed, so later pages and
            // refreshes keep showing it.
            if (item.hasNewMessageCompared(hiddenState)) {
                hiddenConversationStates.remove(item.conversationId)
                visible.add(item)
            }
        }
        return visible
    }

    /**
     * Any difference in time, payload, text or type, or a higher unread count, counts as new.
     * Example: hidden with unread 2 and server now 3 gives true; unread 1 with identical fields
     * gives false.
     */
    private fun ContactList.hasNewMessageCompared(hiddenState: HiddenConversationState): Boolean {
        return lastTime != hiddenState.lastTime
            || payload != hiddenState.payload
            || payloadText != hiddenState.payloadText
            || msgType != hiddenState.msgType
            || unreadNumber > hiddenState.unreadNumber
    }

    /**
     * Exactly one of skeleton, list or empty view is visible: skeleton while loading with no data,
     * otherwise the list if it has items, else the empty page.
     */
    private fun applyConversationListUi() {
        val showSkeleton = skeletonLoading && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility =
            if (showSkeleton) View.VISIBLE else View.GONE
        viewBinding.recycleview.visibility =
            if (showSkeleton || list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.empty.llEmpty.visibility =
            if (showSkeleton || list.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Lets a host turn pull-to-refresh on or off.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        viewBinding.refresh.isEnabled = enabled
    }

    /**
     * Values captured when a conversation is hidden; targetId links incoming IM messages back to
     * the entry.
     */
    private data class HiddenConversationState(
        val targetId: String,
        val lastTime: String,
        val payload: String,
        val payloadText: String,
        val msgType: String,
        val unreadNumber: Int
    )


}
