package com.cyvatro.momo.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.OtherUserInfo
import com.cyvatro.momo.databinding.LayoutConversationEmptyMomoBinding
import com.cyvatro.momo.databinding.MomoConversationItemBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import io.rong.imlib.model.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 消息页“消息”标签：与真人用户的 IM 会话列表，带未读数
 */
class MomoKitConversationListFragment : BaseFragment<LayoutConversationEmptyMomoBinding>() {

    private val list = ArrayList<Conversation>()
    private val adapter = ConversationAdapter()
    private lateinit var recyclerView: RecyclerView
    /** Targets whose name and avatar are being fetched from user/info. */
    private val pendingUserInfo = hashSetOf<String>()

    // Receive callbacks may come on any thread; the reload is posted to the view.
    private val receiveMessageListener = object : OnReceiveMessageWrapperListener() {
        override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
            view?.post { loadConversations() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is the empty page; the list sits under it in a plain frame.
        val empty = super.onCreateView(inflater, container, savedInstanceState)!!
        recyclerView = RecyclerView(inflater.context)
        return FrameLayout(inflater.context).apply {
            addView(recyclerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(empty, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setData(list)
        adapter.setListener { position -> openConversation(list.getOrNull(position)) }
        viewBinding.btnGoChat.setOnClickListener { (activity as? MainActivity)?.selectTuijianTab() }
        RongIMClient.addOnReceiveMessageListener(receiveMessageListener)
        applyEmptyView()
    }

    override fun onResume() {
        super.onResume()
        loadConversations()
    }

    override fun onDestroyView() {
        RongIMClient.removeOnReceiveMessageListener(receiveMessageListener)
        super.onDestroyView()
    }

    private fun loadConversations() {
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(result: List<Conversation>?) {
                val rows = result.orEmpty().filter { it.conversationType == Conversation.ConversationType.PRIVATE }
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    list.clear()
                    list.addAll(rows.sortedByDescending { it.sentTime })
                    adapter.notifyDataSetChanged()
                    applyEmptyView()
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
            }
        })
    }

    private fun applyEmptyView() {
        viewBinding.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun openConversation(item: Conversation?) {
        val ctx = context ?: return
        val targetId = item?.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) return
        if (item!!.unreadMessageCount > 0) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(item.conversationType, targetId,
                object : RongIMClient.ResultCallback<Boolean>() {
                    override fun onSuccess(ok: Boolean?) {
                        refreshMainUnreadBadge()
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    }
                })
            item.unreadMessageCount = 0
            adapter.notifyDataSetChanged()
        }
        MomoKitConversationActivity.start(ctx, item.conversationType, targetId, displayName(item))
    }

    private fun refreshMainUnreadBadge() {
        RongIMClient.getInstance().getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(count: Int?) {
                activity?.runOnUiThread { (activity as? MainActivity)?.updateUnreadBadge(count ?: 0) }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
            }
        })
    }

    private fun displayName(item: Conversation): String? =
        RongUserInfoManager.getInstance().getUserInfo(item.targetId)?.name?.takeIf { it.isNotBlank() }
            ?: item.conversationTitle?.takeIf { it.isNotBlank() }

    /** Fetches a target's nickname and avatar once and caches them in the IM user-info cache. */
    private fun ensureUserInfo(targetId: String) {
        if (!pendingUserInfo.add(targetId)) return
        addSubscription(
            apiStores.getUserInfo(SystemUtils.getHeader(), hashMapOf("uuid" to targetId)),
            object : ApiCallback<BaseResult<OtherUserInfo>>() {
                override fun onSuccess(model: BaseResult<OtherUserInfo>) {
                    val data = model.data
                    if (model.code != 0 || data == null) return
                    val avatar = data.avatar?.trim()?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                    RongUserInfoManager.getInstance()
                        .refreshUserInfoCache(UserInfo(targetId, data.nickname.orEmpty(), avatar))
                    adapter.notifyDataSetChanged()
                }

                override fun onFailure(msg: String) {
                    // Removed so a later bind can try again.
                    pendingUserInfo.remove(targetId)
                }

                override fun onFinish() {
                }
            }
        )
    }

    private fun formatTime(time: Long): String {
        if (time <= 0) return ""
        val pattern = if (DateUtils.isToday(time)) "HH:mm" else "MM-dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    private inner class ConversationAdapter : BaseRecyclerAdapter<Conversation>() {
        private val glideImageLoader = GlideImageLoader()

        inner class VH(val binding: MomoConversationItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            context = parent.context
            return VH(MomoConversationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val b = (holder as VH).binding
            val item = data[position]
            val info = RongUserInfoManager.getInstance().getUserInfo(item.targetId)
            if (info == null || info.name.isNullOrBlank()) ensureUserInfo(item.targetId)
            b.name.text = displayName(item) ?: item.targetId
            glideImageLoader.displayImage(context, info?.portraitUri?.toString().orEmpty(), b.head, false)
            b.content.text = item.latestMessage?.let {
                RongConfigCenter.conversationConfig().getMessageSummary(context, it)
            } ?: ""
            b.time.text = formatTime(item.sentTime)
            val unread = item.unreadMessageCount
            b.tvUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
            b.tvUnread.text = if (unread > 99) "99+" else unread.toString()
            super.onBindViewHolder(holder, position)
        }
    }
}
