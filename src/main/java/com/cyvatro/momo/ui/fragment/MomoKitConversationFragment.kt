/*
 * Customizes the IMKit conversation screen so that each message row is restyled whenever it is
 * attached, scrolled into rest or changed in the adapter: colors, padding, avatar masks, image
 * sizing, send-state views, and tags for message types 4 and 8. It also hides the file plugin from
 * the extension board and removes duplicate server messages from both the UI list and the local
 * store. It repairs cached pickup and gift messages and plays gift animations for incoming gifts.
 * onViewCreated wires all of this up through posted tasks, process-wide listeners and single-slot
 * static callbacks. onDestroyView must undo the same registrations, because messageList, the
 * adapter observer and the IMCenter listener are shared by many helpers here.
 */
package com.cyvatro.momo.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.GiftItem
import com.cyvatro.momo.bean.result.safeAnimation
import com.cyvatro.momo.bean.result.safeIcon
import com.cyvatro.momo.conversation.ConversationBizSendDuplicateRepairer
import com.cyvatro.momo.conversation.ConversationBusinessMessageBridge
import com.cyvatro.momo.conversation.ConversationBusinessMessageInterceptor
import com.cyvatro.momo.conversation.ConversationGiftAnimationNotifier
import com.cyvatro.momo.conversation.ConversationGiftAnimationTracker
import com.cyvatro.momo.conversation.ConversationMessageDeduper
import com.cyvatro.momo.conversation.ConversationSendSideEffect
import com.cyvatro.momo.conversation.ConversationVideoPlugin
import com.cyvatro.momo.conversation.GiftMessageRepairer
import com.cyvatro.momo.conversation.PickupMessageRepairer
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.dialog.ConversationGiftAnimationDialog
import com.cyvatro.momo.ui.dialog.ConversationGiftPopupWindow
import com.cyvatro.momo.utils.glide.GlideImageLoader

import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.RongExtensionViewModel
import io.rong.imkit.event.actionevent.ClearEvent
import io.rong.imkit.event.actionevent.DeleteEvent
import io.rong.imkit.event.actionevent.DownloadEvent
import io.rong.imkit.event.actionevent.InsertEvent
import io.rong.imkit.event.actionevent.MessageEventListener
import io.rong.imkit.event.actionevent.RecallEvent
import io.rong.imkit.event.actionevent.RefreshEvent
import io.rong.imkit.event.actionevent.SendEvent
import io.rong.imkit.event.actionevent.SendMediaEvent
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imlib.NativeClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import kotlin.math.roundToInt

/**
 * Relies on the kit's view ids, looked up by resource name at runtime; each helper silently does
 * nothing when a name resolves to 0 or the view is absent from a row.
 */
class MomoKitConversationFragment : ConversationFragment() {

    /**
     * Counts failed searches for the file plugin; pruneFileExtensionPlugin gives up once this
     * reaches 12, so there are at most 12 searches, 300 ms apart.
     */
    private var filePluginPruneRetryCount = 0
    /**
     * Set once any grid had the file plugin removed; every later prune call then returns at once,
     * including the one triggered by forceRefreshMessageList.
     */
    private var filePluginRemoved = false
    /**
     * The three image constants, in dp, feed calculateWechatLikeImageSize: the long edge of
     * non-square images, the minimum short edge, and the side used for near-square images.
     */
    private val imageLongEdgeDp = 200
    private val imageShortEdgeMinDp = 80
    private val imageSquareDp = 120
    private val imageCornerRadiusDp = 10
    /**
     * Right and left horizontal padding and vertical padding, in dp, applied by
     * normalizeMessageTextView to rc_text and rc_translated_text.
     */
    private val messageTextPaddingHorizontalDpR = 8
    private val messageTextPaddingHorizontalDpL = 8
    private val messageTextPaddingVerticalDp = 6
    /**
     * View tags used with findViewWithTag, so a recycled row reuses its injected tag view instead
     * of inflating another one.
     */
    private val dashanTagKey = "conversation_dashan_tag"
    private val giftTagKey = "conversation_gift_tag"
    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, resolveUiMessageForItem
     * returns null and forceRefreshMessageList does nothing.
     */
    private var messageList: RecyclerView? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Keeps the exact adapter the observer was registered on, so onDestroyView unregisters from
     * that instance even if the list's adapter has since changed.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * A non-null value means the listener is currently registered with IMCenter; it guards against
     * registering twice.
     */
    private var bizDuplicateInsertListener: MessageEventListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super must run first so the kit has built the message list and input panel that the
        // lookups below depend on.
        super.onViewCreated(view, savedInstanceState)
        val listId = resources.getIdentifier("rc_message_list", "id", requireContext().packageName)
        // Returning here skips every later step, including the gift notifier, the duplicate
        // callbacks and the IMCenter listener.
        if (listId == 0) return
        val recyclerView = view.findViewById<RecyclerView>(listId) ?: return
        messageList = recyclerView
        // 对当前可见的所有消息行重新应用文字颜色与样式修正
        val applyColors: () -> Unit = {
            for (i in 0 until recyclerView.childCount) {
                forceMessageTextColor(recyclerView.getChildAt(i))
            }
        }
        // Visible rows get one more styling pass after a scroll or fling comes to rest.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    applyColors()
                }
            }
        })
        // Each row is styled as it attaches; detaching needs no undo, because the next attach
        // restyles the row from scratch.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                forceMessageTextColor(child)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
        // If the list has no adapter yet, registration is skipped and no adapter change will
        // trigger a styling pass.
        observedAdapter = recyclerView.adapter
        val adapterObserver = object : RecyclerView.AdapterDataObserver() {
            // Each callback posts the pass, so it runs after the notification returns and not in
            // the middle of the adapter's update.
            override fun onChanged() {
                recyclerView.post { applyColors() }
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                recyclerView.post { applyColors() }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                recyclerView.post { applyColors() }
            }
        }
        observedAdapter?.registerAdapterDataObserver(adapterObserver)
        this.adapterObserver = adapterObserver
        // Posted tasks run in this order on the main thread once the current call returns:
        // styling, plugin prune, send button, pickup repair, gift repair, quick messages, then
        // input-panel sync.
        recyclerView.post { applyColors() }
        view.post { pruneFileExtensionPlugin(view) }
        view.post { applySendButtonGradient(view) }
        view.post { repairPickupMessagesIfNeeded() }
        view.post { repairGiftMessagesIfNeeded() }
        view.post { (activity as? MomoKitConversationActivity)?.attachQuickMessagesAboveInput() }
        view.post { setupInputPanelUserProfileSync() }
        // This is a single static slot, so assigning it replaces any listener set by another
        // fragment instance; onDestroyView resets it to null.
        ConversationGiftAnimationNotifier.listener = { msg ->
            maybePlayIncomingGiftAnimation(msg)
        }
        // Like the notifier, this is one shared callback slot; it is replaced here and cleared in
        // onDestroyView.
        ConversationBizSendDuplicateRepairer.setOnDuplicatesRemoved { ids ->
            syncDuplicatesRemovedFromUi(ids)
        }
        registerBizDuplicateInsertListener()
    }

    /** 收到 insert 事件时，立即从 UI 移除不应展示的重复服务端消息，并在后台删除本地记录。 */
    private fun registerBizDuplicateInsertListener() {
        // Makes the call idempotent, so a second registration while one is active is ignored.
        if (bizDuplicateInsertListener != null) return
        val listener = object : MessageEventListener {
            override fun onInsertMessage(event: InsertEvent?) {
                val message = event?.message ?: return
                // Only messages the deduper marks as duplicate server messages are acted on; all
                // other inserts pass through untouched.
                if (!ConversationMessageDeduper.shouldSuppressDuplicateServerMessage(message)) {
                    return
                }
                val messageId = message.messageId
                // Messages without a positive local id are skipped, since both the UI removal and
                // the store deletion below key on that id.
                if (messageId <= 0) return
                Log.d(
                    "ConvBizDupRepair",
                    "suppress insert ui duplicate msgId=$messageId uid=${message.uId}",
                )
                // The row is removed from the view model at once, so the duplicate disappears
                // before the store deletion finishes.
                mMessageViewModel.removeUIMessage(messageId)
                // Deletion runs on its own thread, keeping the native store call off the event
                // thread; runCatching discards any failure, so the UI removal stands even if the
                // stored record remains.
                Thread {
                    runCatching {
                        NativeClient.getInstance().deleteMessages(intArrayOf(messageId))
                    }
                }.start()
            }

            // Only insert events matter to this listener; every other callback is a no-op.
            override fun onSendMessage(event: SendEvent) = Unit
            override fun onSendMediaMessage(event: SendMediaEvent) = Unit
            override fun onDownloadMessage(event: DownloadEvent) = Unit
            override fun onDeleteMessage(event: DeleteEvent) = Unit
            override fun onRecallEvent(event: RecallEvent) = Unit
            override fun onRefreshEvent(event: RefreshEvent) = Unit
            override fun onClearMessages(event: ClearEvent) = Unit
        }
        // IMCenter is process-wide and holds this listener, which captures the fragment, until
        // unregisterBizDuplicateInsertListener removes it.
        IMCenter.getInstance().addMessageEventListener(listener)
        bizDuplicateInsertListener = listener
    }

    private fun unregisterBizDuplicateInsertListener() {
        bizDuplicateInsertListener?.let {
            IMCenter.getInstance().removeMessageEventListener(it)
        }
        bizDuplicateInsertListener = null
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // An older page may bring back duplicates, so a store repair is scheduled and the UI list
        // is pruned on a later main-loop turn.
        scheduleBizSendDuplicateRepair()
        view?.post { pruneDuplicateUiMessages() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 小视频录制结果优先交给视频插件处理
        if (requestCode == 104 && ConversationVideoPlugin.isSightRecordResult(data)) {
            if (ConversationVideoPlugin.handleSightRecordResult(requestCode, resultCode, data)) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun syncDuplicatesRemovedFromUi(ids: IntArray) {
        // An empty array returns without any refresh; non-positive ids are skipped, and then any
        // duplicates still left in the list are pruned as well.
        if (ids.isEmpty()) return
        ids.forEach { id ->
            if (id > 0) {
                mMessageViewModel.removeUIMessage(id)
            }
        }
        pruneDuplicateUiMessages()
        // The view model is refreshed first, then the adapter is notified, so the rows rebind
        // against the pruned list.
        mMessageViewModel.refreshAllMessage()
        forceRefreshMessageList()
    }

    /** 从当前 UI 列表剪除重复的服务端消息。 */
    private fun pruneDuplicateUiMessages() {
        // A null list means there is nothing loaded to prune.
        val uiList = mMessageViewModel.uiMessages ?: return
        val messages = uiList.mapNotNull { it.message }
        val duplicateIds = ConversationMessageDeduper.collectDuplicateServerMessageIds(messages)
        // Nothing is logged or refreshed when the deduper finds no duplicates.
        if (duplicateIds.isEmpty()) return
        Log.d("ConvBizDupRepair", "prune ui duplicates ids=$duplicateIds")
        duplicateIds.forEach { id ->
            mMessageViewModel.removeUIMessage(id)
        }
        forceRefreshMessageList()
    }

    private fun scheduleBizSendDuplicateRepair() {
        // Both values come from the host activity's intent; a missing or blank targetId does
        // nothing, and a missing or wrongly typed conversationType falls back to PRIVATE.
        val targetId = activity?.intent?.getStringExtra("targetId")?.trim().orEmpty()
        if (targetId.isEmpty()) return
        val conversationType = activity?.intent?.getSerializableExtra("conversationType")
            as? Conversation.ConversationType ?: Conversation.ConversationType.PRIVATE
        ConversationBizSendDuplicateRepairer.scheduleRepairWithRetries(conversationType, targetId)
    }

    private fun repairGiftMessagesIfNeeded() {
        val targetId = activity?.intent?.getStringExtra("targetId")?.trim().orEmpty()
        if (targetId.isEmpty()) return
        val conversationType = activity?.intent?.getSerializableExtra("conversationType")
                as? Conversation.ConversationType ?: Conversation.ConversationType.PRIVATE
        // The refresh only happens when the repairer reports a change; it is posted to the list,
        // so it runs on the main thread and is skipped if the view has already been destroyed.
        GiftMessageRepairer.repairCachedGiftMessages(conversationType, targetId) { changed ->
            if (changed) {
                messageList?.post { forceRefreshMessageList() }
            }
        }
    }

    /** 播放礼物大屏动画 */
    fun playGiftAnimation(gift: GiftItem) {
        // A dialog is only shown while the fragment is attached and its activity is not finishing.
        if (!isAdded) return
        val hostActivity = activity ?: return
        if (hostActivity.isFinishing) return
        ConversationGiftAnimationDialog.show(hostActivity, gift)
    }

    /**
     * Runs a chain of filters and plays only when all of them pass: the message is incoming, it is
     * a gift, the tracker allows it, a gift item resolves, and that item has a non-blank
     * animation.
     */
    private fun maybePlayIncomingGiftAnimation(message: Message) {
        if (message.messageDirection == Message.MessageDirection.SEND) return
        if (!ConversationBusinessMessageBridge.isGiftMessage(message)) return
        // This is also reached on every bind of a gift row through forceMessageTextColor, so
        // shouldPlay is the only check here that stops a replay on rebind.
        if (!ConversationGiftAnimationTracker.shouldPlay(requireContext(), message)) return
        val gift = ConversationBusinessMessageBridge.resolveGiftItem(message) ?: return
        if (gift.safeAnimation().isBlank()) return
        playGiftAnimation(gift)
    }

    private fun repairPickupMessagesIfNeeded() {
        val targetId = activity?.intent?.getStringExtra("targetId")?.trim().orEmpty()
        if (targetId.isEmpty()) return
        val conversationType = activity?.intent?.getSerializableExtra("conversationType")
                as? Conversation.ConversationType ?: Conversation.ConversationType.PRIVATE
        PickupMessageRepairer.repairCachedPickupMessages(conversationType, targetId) { changed ->
            if (changed) {
                messageList?.post { forceRefreshMessageList() }
            }
        }
    }

    private fun applySendButtonGradient(root: View) {
        val sendBtnId = resources.getIdentifier("input_panel_send_btn", "id", requireContext().packageName)
        if (sendBtnId == 0) return
        val sendBtn = root.findViewById<Button>(sendBtnId) ?: return
        // The app's drawable replaces the kit's background, and clearing the tint list lets its
        // own colors show instead of being tinted over.
        sendBtn.background = requireContext().getDrawable(R.drawable.rc_send_background)
        sendBtn.backgroundTintList = null
    }

    override fun onDestroyView() {
        // Static slots and global listeners are cleared before super, so no callback reaches a
        // fragment whose views are being torn down.
        ConversationGiftAnimationNotifier.listener = null
        ConversationGiftPopupWindow.dismiss()
        ConversationGiftAnimationDialog.dismiss()
        ConversationBizSendDuplicateRepairer.setOnDuplicatesRemoved(null)
        unregisterBizDuplicateInsertListener()
        // Unregisters from the adapter captured at registration, not from whatever adapter the
        // list currently holds.
        adapterObserver?.let { observedAdapter?.unregisterAdapterDataObserver(it) }
        adapterObserver = null
        observedAdapter = null
        messageList = null
        super.onDestroyView()
    }

    /** 触发一次消息列表重绘，并再次尝试隐藏文件扩展入口。 */
    fun forceRefreshMessageList() {
        // A full rebind fires the adapter observer's onChanged, which posts a styling pass for all
        // visible rows.
        messageList?.adapter?.notifyDataSetChanged()
        // Once the plugin is removed or the retries are used up, this call returns at once.
        view?.let { pruneFileExtensionPlugin(it) }
    }

    /**
     * 发送消息后的副作用：刷新消息列表，积分奖励大于 0 时播放奖励动画。
     */
    fun onSendMessageSideEffect(effect: ConversationSendSideEffect) {
        // The list is refreshed for every send, even when no score comes with it.
        forceRefreshMessageList()

        val points = effect.replySettleScore ?: return
        // A null, zero or negative score shows no reward.
        if (points <= 0) return
        Log.d("SendSideEffect","------------------------"+points)
        // Checked before touching the activity, because a send result can arrive after the
        // fragment has been detached.
        if (!isAdded) return
        (activity as? MomoKitConversationActivity)?.showPointsRewardAnimation(points)
    }

    /**
     * 隐藏“文件”扩展入口：从扩展插件 GridView 的 adapter 列表中移除文件插件。
     */
    private fun pruneFileExtensionPlugin(root: View) {
        if (filePluginRemoved || filePluginPruneRetryCount >= 12) return
        // Uses the kit's string resource for the file plugin label when it exists; if the lookup
        // fails, the literal fallback is used.
        val fileString = runCatching {
            val id = resources.getIdentifier("rc_ext_plugin_file", "string", requireContext().packageName)
            if (id != 0) getString(id) else "文件"
        }.getOrDefault("文件")
        var removedAny = false
        val grids = mutableListOf<GridView>()
        // Collects every GridView under the whole fragment view, not only the extension board, and
        // checks each one.
        collectGridViews(root, grids)
        grids.forEach { grid ->
            val removed = removeFilePluginFromAdapter(grid, fileString)
            // The removal is computed before the OR, so every grid is processed even after an
            // earlier grid matched.
            removedAny = removed || removedAny
        }
        if (removedAny) {
            filePluginRemoved = true
            // 适配器内数据修改后刷新一次当前内容区域
            root.post { forceRefreshMessageList() }
        } else {
            // 未找到时延迟重试，达到上限后终止。
            filePluginPruneRetryCount += 1
            // The board's grid may not exist or be populated yet, so the search is retried 300 ms
            // later.
            root.postDelayed({ pruneFileExtensionPlugin(root) }, 300L)
        }
    }

    /**
     * A depth-first walk that stops at each GridView, so grids nested inside another grid are not
     * collected.
     */
    private fun collectGridViews(view: View, out: MutableList<GridView>) {
        if (view is GridView) {
            out.add(view)
            return
        }
        if (view is ViewGroup) {
            var i = 0
            while (i < view.childCount) {
                collectGridViews(view.getChildAt(i), out)
                i++
            }
        }
    }

    /**
     * Returns true only when at least one entry was removed from the adapter's backing list; the
     * adapter is then told its data changed.
     */
    private fun removeFilePluginFromAdapter(grid: GridView, fileLabel: String): Boolean {
        val adapter = grid.adapter ?: return false
        val rawList = extractPluginList(adapter) ?: return false
        if (rawList.isEmpty()) return false

        var removed = false
        val iterator = rawList.iterator()
        while (iterator.hasNext()) {
            // Null entries in the list are skipped rather than matched.
            val item = iterator.next() ?: continue
            if (isFilePluginItem(item, fileLabel)) {
                iterator.remove()
                removed = true
            }
        }
        if (!removed) return false

        if (adapter is BaseAdapter) {
            adapter.notifyDataSetChanged()
        } else {
            // 通过反射调用 notifyDataSetChanged（如存在）。
            runCatching {
                // Calls the first public method named notifyDataSetChanged; if that call throws,
                // for example because the method needs arguments, runCatching discards the error.
                adapter.javaClass.methods.find { it.name == "notifyDataSetChanged" }?.invoke(adapter)
            }
        }
        return true
    }

    /**
     * Walks from the adapter's concrete class up through its superclasses and returns the first
     * declared field whose type is a List and whose current value is a mutable list, in the order
     * reflection reports the fields; it returns null when none qualifies.
     */
    private fun extractPluginList(adapter: Any): MutableList<Any?>? {
        var cls: Class<*>? = adapter.javaClass
        while (cls != null) {
            cls.declaredFields.forEach { field ->
                if (List::class.java.isAssignableFrom(field.type)) {
                    // Failures to open or read a field are ignored, and the search moves on to the
                    // next field.
                    runCatching {
                        field.isAccessible = true
                        val value = field.get(adapter)
                        if (value is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            return value as MutableList<Any?>
                        }
                    }
                }
            }
            cls = cls.superclass
        }
        return null
    }

    /**
     * Matches if any one test succeeds, checked in order: the lowercased class name contains
     * "file"; the resolved title equals fileLabel or "file", ignoring case; or toString contains
     * "file". A title that matches neither still matches when the class name contains "file".
     */
    private fun isFilePluginItem(item: Any, fileLabel: String): Boolean {
        val className = item.javaClass.name.lowercase()
        if (className.contains("file")) return true
        val title = resolvePluginTitle(item)
        if (title.equals(fileLabel, true)) return true
        if (title.equals("file", true)) return true
        return item.toString().contains("file", ignoreCase = true)
    }

    /**
     * Tries these method names in order, using only public zero-argument methods; the first
     * non-blank String wins, and an Int is read as a string resource id. Methods that throw are
     * skipped, and an empty string means no title was found.
     */
    private fun resolvePluginTitle(item: Any): String {
        val names = arrayOf("obtainTitle", "getTitle", "getName", "name")
        names.forEach { methodName ->
            item.javaClass.methods.firstOrNull { it.name == methodName && it.parameterTypes.isEmpty() }?.let { m ->
                runCatching {
                    val value = m.invoke(item)
                    when (value) {
                        is String -> if (value.isNotBlank()) return value
                        is Int -> {
                            val str = runCatching { getString(value) }.getOrNull()
                            if (!str.isNullOrBlank()) return str
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Per-row pipeline: send-state views, receipts, image overlay, image size, avatars and avatar
     * click come first. Then the text colors and the content specific to each message type are
     * applied. The voice colors and the recursive recolor run last, so their colors win on rc_text
     * and rc_translated_text.
     */
    private fun forceMessageTextColor(itemView: View) {
        normalizeRowSendStateViews(itemView)
        hideReadReceiptViews(itemView)
        normalizeImageProgressOverlay(itemView)
        normalizeImageMessageSize(itemView)
        normalizePortraitCircle(itemView)
        bindPeerAvatarClick(itemView)
        val rightPortraitId = resources.getIdentifier("rc_right_portrait", "id", requireContext().packageName)
        val leftPortraitId = resources.getIdentifier("rc_left_portrait", "id", requireContext().packageName)
        val textId = resources.getIdentifier("rc_text", "id", requireContext().packageName)
        val translatedTextId = resources.getIdentifier("rc_translated_text", "id", requireContext().packageName)
        val rightPortrait = if (rightPortraitId != 0) itemView.findViewById<View>(rightPortraitId) else null
        val leftPortrait = if (leftPortraitId != 0) itemView.findViewById<View>(leftPortraitId) else null
        // A row counts as the user's own only when the right portrait is visible and the left one
        // is not; if both are visible, the row is styled as a left message.
        val isRightMessage = rightPortrait != null &&
            rightPortrait.visibility == View.VISIBLE &&
            (leftPortrait == null || leftPortrait.visibility != View.VISIBLE)
        // The user's messages get white text and everyone else's get dark gray.
        val targetColor = if (isRightMessage) Color.WHITE else Color.parseColor("#333333")
        // Null when the row has no adapter position or messageList has been cleared; both type
        // flags are then false and the generic branch runs.
        val uiMessage = resolveUiMessageForItem(itemView)
        val rongMessage = uiMessage?.message
        // 业务消息类型：4 为搭讪消息，8 为礼物消息
        val isDashanMessage = rongMessage != null &&
            ConversationBusinessMessageBridge.resolveMessageType(rongMessage) == 4
        val isGiftMessage = rongMessage != null &&
            ConversationBusinessMessageBridge.resolveMessageType(rongMessage) == 8

        if (textId != 0) {
            itemView.findViewById<TextView>(textId)?.let { textView ->
                normalizeMessageTextView(textView, targetColor, isDashanMessage)
            }
        }
        if (translatedTextId != 0) {
            itemView.findViewById<TextView>(translatedTextId)?.let { textView ->
                normalizeMessageTextView(textView, targetColor, isDashanMessage)
            }
        }
        // Each branch hides the other type's tag, because a recycled row may still carry a tag
        // from the message it showed before.
        if (isDashanMessage) {
            applyDashanMessageContent(itemView, uiMessage, targetColor, isRightMessage)
            bindGiftTag(itemView, false, isRightMessage)
        } else if (isGiftMessage) {
            bindDashanTag(itemView, false, isRightMessage)
            applyGiftMessageContent(itemView, rongMessage, isRightMessage)
            rongMessage?.let { maybePlayIncomingGiftAnimation(it) }
        } else {
            bindDashanTag(itemView, false, isRightMessage)
            bindGiftTag(itemView, false, isRightMessage)
            logUnsupportedMessageRowIfNeeded(itemView, rongMessage)
        }
        forceVoiceMessageColors(itemView, isRightMessage, targetColor)
        forceTextColorRecursively(itemView, targetColor)
    }

    /**
     * Takes the text from the bridge and strips the dashan marker; if nothing is left, it only
     * logs and leaves the row as the kit drew it.
     */
    private fun applyDashanMessageContent(
        itemView: View,
        uiMessage: UiMessage?,
        targetColor: Int,
        isRightMessage: Boolean
    ) {
        val rongMessage = uiMessage?.message ?: return
        val displayText = ConversationBusinessMessageBridge.resolveMessageText(rongMessage)
            ?.let { ConversationBusinessMessageBridge.stripDashanMarker(it) }
            ?.takeIf { it.isNotEmpty() }

        if (displayText == null) {
            ConversationBusinessMessageBridge.logRongMessageDetails(
                rongMessage,
                "dashan_msgtype4_text_empty",
                "MomoKitConversationFragment.applyDashanMessageContent",
            )
            return
        }

        val rcTextId = resources.getIdentifier("rc_text", "id", requireContext().packageName)
        val rcMsgId = resources.getIdentifier("rc_msg", "id", requireContext().packageName)
        if (rcTextId != 0) {
            itemView.findViewById<TextView>(rcTextId)?.let { textView ->
                normalizeMessageTextView(textView, targetColor, false)
                textView.text = displayText
            }
        }
        // rc_msg gets the same text and color, so both kit text views show the stripped content.
        if (rcMsgId != 0) {
            itemView.findViewById<TextView>(rcMsgId)?.let { textView ->
                textView.text = displayText
                textView.setTextColor(targetColor)
            }
        }
        bindDashanTag(itemView, true, isRightMessage)
    }

    private fun applyGiftMessageContent(itemView: View, rongMessage: Message?, isRightMessage: Boolean) {
        // The tag is shown before the icon lookup, so it appears even when no gift item or icon
        // URL resolves.
        bindGiftTag(itemView, true, isRightMessage)
        val iconUrl = rongMessage
            ?.let { ConversationBusinessMessageBridge.resolveGiftItem(it) }
            ?.safeIcon()
            ?.takeIf { it.isNotEmpty() }
            ?: return

        val giftIconId = resources.getIdentifier("iv_gift_message_icon", "id", requireContext().packageName)
        if (giftIconId != 0) {
            itemView.findViewById<ImageView>(giftIconId)?.let { iconView ->
                GlideImageLoader().displayImage(requireContext(), iconUrl, iconView, false)
            }
        }
    }

    /**
     * Hiding never inflates anything. Showing inflates the tag once and appends it to the end of
     * ll_content with a 6 dp top margin. A reused tag only has its gravity updated, because a
     * recycled row can switch sides.
     */
    private fun bindGiftTag(itemView: View, show: Boolean, isRightMessage: Boolean) {
        val llContentId = resources.getIdentifier("ll_content", "id", requireContext().packageName)
        if (llContentId == 0) return
        val llContent = itemView.findViewById<LinearLayout>(llContentId) ?: return
        val tagView = llContent.findViewWithTag<View>(giftTagKey)

        if (!show) {
            tagView?.visibility = View.GONE
            return
        }

        if (tagView == null) {
            val newTag = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_conversation_gift_tag, llContent, false)
            newTag.tag = giftTagKey
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = dpToPx(6)
                gravity = if (isRightMessage) Gravity.END else Gravity.START
            }
            llContent.addView(newTag, params)
        } else {
            tagView.visibility = View.VISIBLE
            (tagView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                gravity = if (isRightMessage) Gravity.END else Gravity.START
            }
        }
    }

    /**
     * Only logs: when either text view shows the kit's unknown-message string, the message details
     * are written out for diagnosis.
     */
    private fun logUnsupportedMessageRowIfNeeded(itemView: View, rongMessage: Message?) {
        val message = rongMessage ?: return
        val rcMsgId = resources.getIdentifier("rc_msg", "id", requireContext().packageName)
        val rcTextId = resources.getIdentifier("rc_text", "id", requireContext().packageName)
        val unknownId = resources.getIdentifier("rc_message_unknown", "string", requireContext().packageName)
        if (unknownId == 0) return
        val unknownText = getString(unknownId)
        val rcMsg = if (rcMsgId != 0) itemView.findViewById<TextView?>(rcMsgId) else null
        val rcText = if (rcTextId != 0) itemView.findViewById<TextView?>(rcTextId) else null
        val showingUnknown = rcMsg?.text?.toString() == unknownText ||
            rcText?.text?.toString() == unknownText
        if (showingUnknown) {
            ConversationBusinessMessageBridge.logRongMessageDetails(
                message,
                "ui_showing_unknown",
                "MomoKitConversationFragment rc_msg=${rcMsg?.text} rc_text=${rcText?.text}",
            )
        }
    }

    /**
     * Runs on every bind: the peer's avatar opens the target profile, and any click listener on
     * the user's own avatar is removed.
     */
    private fun bindPeerAvatarClick(itemView: View) {
        val leftPortraitId = resources.getIdentifier("rc_left_portrait", "id", requireContext().packageName)
        val rightPortraitId = resources.getIdentifier("rc_right_portrait", "id", requireContext().packageName)
        val leftPortrait = if (leftPortraitId != 0) itemView.findViewById<ImageView?>(leftPortraitId) else null
        val rightPortrait = if (rightPortraitId != 0) itemView.findViewById<ImageView?>(rightPortraitId) else null

        leftPortrait?.setOnClickListener {
            (activity as? MomoKitConversationActivity)?.openTargetProfileFromMessageAvatar()
        }
        rightPortrait?.setOnClickListener(null)
    }

    private fun normalizePortraitCircle(itemView: View) {
        val leftPortraitId = resources.getIdentifier("rc_left_portrait", "id", requireContext().packageName)
        val rightPortraitId = resources.getIdentifier("rc_right_portrait", "id", requireContext().packageName)
        if (leftPortraitId != 0) {
            itemView.findViewById<ImageView?>(leftPortraitId)?.let { applyCircularAvatarMask(it) }
        }
        if (rightPortraitId != 0) {
            itemView.findViewById<ImageView?>(rightPortraitId)?.let { applyCircularAvatarMask(it) }
        }
    }

    /**
     * CENTER_CROP fills the square, and the oval outline is computed from the view's current size
     * whenever the outline is requested; invalidateOutline makes a row that is already laid out
     * recompute it now.
     */
    private fun applyCircularAvatarMask(imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.background = requireContext().getDrawable(R.drawable.bg_rc_message_portrait_circle)
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        imageView.clipToOutline = true
        imageView.invalidateOutline()
    }

    private fun normalizeImageProgressOverlay(itemView: View) {
        val rcProgressId = resources.getIdentifier("rc_progress", "id", requireContext().packageName)
        val rcWarningId = resources.getIdentifier("rc_warning", "id", requireContext().packageName)
        val rlProgressId = resources.getIdentifier("rl_progress", "id", requireContext().packageName)
        val tvProgressId = resources.getIdentifier("tv_progress", "id", requireContext().packageName)
        val mainBgId = resources.getIdentifier("main_bg", "id", requireContext().packageName)

        val rcProgress = if (rcProgressId != 0) itemView.findViewById<View?>(rcProgressId) else null
        val rcWarning = if (rcWarningId != 0) itemView.findViewById<View?>(rcWarningId) else null
        val rlProgress = if (rlProgressId != 0) itemView.findViewById<View?>(rlProgressId) else null
        val tvProgress = if (tvProgressId != 0) itemView.findViewById<View?>(tvProgressId) else null
        val mainBg = if (mainBgId != 0) itemView.findViewById<View?>(mainBgId) else null

        // normalizeRowSendStateViews runs earlier in the same pass, so once it hides a stale
        // spinner, the upload overlay is hidden here too, unless the warning is visible.
        val hasBusySendState = rcProgress?.visibility == View.VISIBLE || rcWarning?.visibility == View.VISIBLE
        if (!hasBusySendState) {
            rlProgress?.visibility = View.GONE
            tvProgress?.visibility = View.GONE
            mainBg?.visibility = View.GONE
        }
    }

    private fun normalizeRowSendStateViews(itemView: View) {
        val rcProgressId = resources.getIdentifier("rc_progress", "id", requireContext().packageName)
        val rcProgress = if (rcProgressId != 0) itemView.findViewById<View?>(rcProgressId) else null
        val rcWarningId = resources.getIdentifier("rc_warning", "id", requireContext().packageName)
        val rcWarning = if (rcWarningId != 0) itemView.findViewById<View?>(rcWarningId) else null

        // The retry click is rebound before the spinner check, so it is updated even for rows
        // whose spinner is hidden.
        bindFailedRetryClick(itemView, rcWarning)

        if (rcProgress == null || rcProgress.visibility != View.VISIBLE) return

        val uiMessage = resolveUiMessageForItem(itemView) ?: return
        val rongMessage = uiMessage.message ?: return
        val isOutgoing = rongMessage.messageDirection == Message.MessageDirection.SEND
        // Example: an outgoing message already SENT whose spinner is still visible has the spinner
        // hidden. Incoming messages and messages still SENDING keep it.
        if (isOutgoing && rongMessage.sentStatus != Message.SentStatus.SENDING) {
            rcProgress.visibility = View.GONE
        }
    }

    private fun bindFailedRetryClick(itemView: View, rcWarning: View?) {
        val warning = rcWarning ?: return
        val uiMessage = resolveUiMessageForItem(itemView)
        val rongMessage = uiMessage?.message
        val isOutgoingFailed = rongMessage != null &&
            rongMessage.messageDirection == Message.MessageDirection.SEND &&
            rongMessage.sentStatus == Message.SentStatus.FAILED
        // Clearing the listener stops a recycled warning icon from retrying a different message.
        if (!isOutgoingFailed || rongMessage == null) {
            warning.setOnClickListener(null)
            return
        }
        val retryMessage = rongMessage
        warning.setOnClickListener {
            ConversationBusinessMessageInterceptor.retryFailedMessage(retryMessage)
        }
    }

    private fun hideReadReceiptViews(itemView: View) {
        // Whichever of these receipt views exist in the row are hidden; names that do not resolve
        // are skipped.
        val candidateNames = arrayOf(
            "rc_read_receipt",
            "rc_read_receipt_request",
            "rc_read_receipt_status"
        )
        candidateNames.forEach { idName ->
            val readReceiptId = resources.getIdentifier(idName, "id", requireContext().packageName)
            if (readReceiptId != 0) {
                itemView.findViewById<View>(readReceiptId)?.visibility = View.GONE
            }
        }
    }

    private fun resolveUiMessageForItem(itemView: View): UiMessage? {
        val list = messageList ?: return null
        val adapterPosition = list.getChildAdapterPosition(itemView)
        // NO_POSITION occurs while a row is not bound to the adapter, for example during removal
        // animations.
        if (adapterPosition == RecyclerView.NO_POSITION) return null

        // Only the kit's own adapter type can map a position to a UiMessage; any other adapter
        // gives null.
        val baseAdapter = list.adapter as? io.rong.imkit.widget.adapter.BaseAdapter<*> ?: return null
        return baseAdapter.getItem(adapterPosition) as? UiMessage
    }

    private fun forceVoiceMessageColors(itemView: View, isRightMessage: Boolean, targetColor: Int) {
        val durationId = resources.getIdentifier("rc_duration", "id", requireContext().packageName)
        if (durationId != 0) {
            itemView.findViewById<TextView?>(durationId)?.setTextColor(targetColor)
        }

        val sendVoiceIconId = resources.getIdentifier("rc_voice_send", "id", requireContext().packageName)
        val receivedVoiceIconId = resources.getIdentifier("rc_voice", "id", requireContext().packageName)
        if (sendVoiceIconId != 0) {
            // The icons are tinted on the user's rows and have their filter cleared on others, so
            // a recycled row does not keep a previous tint.
            itemView.findViewById<ImageView?>(sendVoiceIconId)?.apply {
                if (isRightMessage) {
                    setColorFilter(targetColor, PorterDuff.Mode.SRC_IN)
                } else {
                    clearColorFilter()
                }
            }
        }
        if (receivedVoiceIconId != 0) {
            itemView.findViewById<ImageView?>(receivedVoiceIconId)?.apply {
                if (isRightMessage) {
                    setColorFilter(targetColor, PorterDuff.Mode.SRC_IN)
                } else {
                    clearColorFilter()
                }
            }
        }
    }

    private fun normalizeMessageTextView(
        textView: TextView,
        color: Int,
        stripDashanPrefix: Boolean = false,
    ) {
        val normalizedText = textView.text?.toString().orEmpty().let { raw ->
            if (stripDashanPrefix) ConversationBusinessMessageBridge.stripDashanMarker(raw) else raw
        }
        if (textView.text.toString() != normalizedText) {
            textView.text = normalizedText
        } else {
            textView.text = normalizedText
        }
        // Auto-linking is switched off and the link color matches the text, so URLs and numbers
        // show as plain text in the row's color.
        textView.autoLinkMask = 0
        textView.linksClickable = false
        textView.setLinkTextColor(color)
        textView.setTextColor(color)
        textView.gravity = Gravity.CENTER_VERTICAL

        // Example: at density 3, the 8 dp side padding becomes 24 px and the 6 dp vertical padding
        // becomes 18 px.
        val paddingEnd = dpToPx(messageTextPaddingHorizontalDpR)
        val paddingStart = dpToPx(messageTextPaddingHorizontalDpL)
        val paddingVertical = dpToPx(messageTextPaddingVerticalDp)
        textView.setPaddingRelative(paddingStart, paddingVertical, paddingEnd, paddingVertical)
    }

    /**
     * Works like bindGiftTag with the dashan layout and tag key: hiding never inflates, showing
     * inflates once, and a reused tag only has its gravity updated.
     */
    private fun bindDashanTag(itemView: View, show: Boolean, isRightMessage: Boolean) {
        val llContentId = resources.getIdentifier("ll_content", "id", requireContext().packageName)
        if (llContentId == 0) return
        val llContent = itemView.findViewById<LinearLayout>(llContentId) ?: return
        val tagView = llContent.findViewWithTag<View>(dashanTagKey)

        if (!show) {
            tagView?.visibility = View.GONE
            return
        }

        if (tagView == null) {
            val newTag = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_conversation_dashan_tag,
                llContent,
                false
            )
            newTag.tag = dashanTagKey
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(6)
                gravity = if (isRightMessage) Gravity.END else Gravity.START
            }
            llContent.addView(newTag, params)
        } else {
            tagView.visibility = View.VISIBLE
            (tagView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                gravity = if (isRightMessage) Gravity.END else Gravity.START
            }
        }
    }

    private fun forceTextColorRecursively(view: View, color: Int) {
        if (view is TextView) {
            // Views with no id make getResourceEntryName throw; the empty name then leaves them
            // unchanged.
            val viewName = try {
                resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                ""
            }
            // Only the two message text views are recolored; every other TextView in the row keeps
            // its color while the walk continues through all descendants.
            if (viewName == "rc_text" || viewName == "rc_translated_text") {
                view.setTextColor(color)
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                forceTextColorRecursively(view.getChildAt(i), color)
            }
        }
    }

    private fun normalizeImageMessageSize(itemView: View) {
        val rcImageId = resources.getIdentifier("rc_image", "id", requireContext().packageName)
        if (rcImageId == 0) return
        val imageView = itemView.findViewById<ImageView?>(rcImageId) ?: return

        // The corner clipping is applied at once; sizing waits for a posted task, because the
        // drawable may not be set yet during binding.
        applyImageRoundedCorner(imageView)
        imageView.post {
            val drawable = imageView.drawable ?: return@post
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // A missing drawable or an unknown intrinsic size leaves the row at its current size.
            if (width <= 0 || height <= 0) return@post
            val target = calculateWechatLikeImageSize(width, height)
            updateSizeIfNeeded(imageView, target.first, target.second)
            val rlContentId = resources.getIdentifier("rl_content", "id", requireContext().packageName)
            if (rlContentId != 0) {
                // The content container gets the same size, so it fits the resized image.
                itemView.findViewById<View?>(rlContentId)?.let { updateSizeIfNeeded(it, target.first, target.second) }
            }
        }
    }

    private fun applyImageRoundedCorner(imageView: ImageView) {
        val radius = dpToPx(imageCornerRadiusDp).toFloat()
        if (radius <= 0f) return
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        imageView.clipToOutline = true
    }

    /**
     * Example at density 2 (long edge 400, minimum short edge 160, square 240): 800x700 has ratio
     * 1.14 and becomes 240x240; 1000x500 becomes 400x200; 3000x500 becomes 400 by 67, raised to
     * 160; 500x1000 becomes 200x400.
     */
    private fun calculateWechatLikeImageSize(sourceWidth: Int, sourceHeight: Int): Pair<Int, Int> {
        val longEdge = dpToPx(imageLongEdgeDp)
        val shortEdgeMin = dpToPx(imageShortEdgeMinDp)
        val square = dpToPx(imageSquareDp)
        // A zero density would make every target zero, so the source size is returned instead.
        if (longEdge <= 0 || shortEdgeMin <= 0 || square <= 0) {
            return sourceWidth to sourceHeight
        }

        val ratio = sourceWidth.toFloat() / sourceHeight.toFloat()
        if (ratio in 0.75f..1.33f) return square to square
        return if (ratio > 1f) {
            val width = longEdge
            val height = (width / ratio).roundToInt().coerceAtLeast(shortEdgeMin)
            width to height
        } else {
            val height = longEdge
            val width = (height * ratio).roundToInt().coerceAtLeast(shortEdgeMin)
            width to height
        }
    }

    private fun updateSizeIfNeeded(target: View, widthPx: Int, heightPx: Int) {
        val lp = target.layoutParams ?: return
        // Skips the assignment when nothing changed, since setting layout params requests a new
        // layout on every bind.
        if (lp.width == widthPx && lp.height == heightPx) return
        lp.width = widthPx
        lp.height = heightPx
        target.layoutParams = lp
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates toward zero: for example, 6 dp at density 2.625 is 15.75 and becomes 15 px.
        return (dp * density).toInt()
    }

    private fun setupInputPanelUserProfileSync(retry: Int = 0) {
        val hostActivity = activity as? MomoKitConversationActivity ?: return
        val root = view ?: return
        val extensionId = resources.getIdentifier("rc_extension", "id", requireContext().packageName)
        if (extensionId == 0) {
            // The extension may not be inflated yet, so the lookup is retried up to 8 times, 120
            // ms apart.
            if (retry < 8) root.postDelayed({ setupInputPanelUserProfileSync(retry + 1) }, 120)
            return
        }
        val rcExtension = root.findViewById<RongExtension>(extensionId)
        if (rcExtension == null) {
            if (retry < 8) root.postDelayed({ setupInputPanelUserProfileSync(retry + 1) }, 120)
            return
        }

        // The view model comes from this fragment's store, and it is observed with the view's
        // lifecycle, so the observer ends with the view; a null state is passed on as collapsed.
        val extensionModel = ViewModelProvider(this).get(RongExtensionViewModel::class.java)
        extensionModel.extensionBoardState.observe(viewLifecycleOwner) { expanded ->
            hostActivity.onInputPanelExpandedChanged(expanded == true)
        }
    }

}
