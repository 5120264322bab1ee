/*
 * Sends a gift to the current conversation partner through the backend, then mirrors it locally as
 * an outgoing IM message. send validates the ConversationSendContext and the gift, posts the
 * request on the io scheduler and handles the reply on the main thread. handleResponse routes the
 * result code, and on success the gift is merged with any response fields and inserted as a local
 * SENT message before onComplete(true, gift) fires. A shared AtomicBoolean and the stored
 * Disposable allow only one request at a time, and cancel resets both.
 */
package com.cyvatro.momo.conversation

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.GiftItem
import com.cyvatro.momo.bean.result.safeAnimation
import com.cyvatro.momo.bean.result.safeIcon
import com.cyvatro.momo.bean.result.safeName
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.NetworkErrorHelper
import com.cyvatro.momo.utils.SystemUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.IMCenter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 会话礼物发送：调用会话消息发送接口，并使用消息类型 `8`。
 */
object ConversationGiftSender {
    private const val TAG = "ConversationGiftSender"
    private val api: ApiStores by lazy { ApiClient.retrofit().create(ApiStores::class.java) }
    /**
     * Holds the in-flight subscription so cancel or a later send can dispose it; doFinally clears
     * it.
     */
    private var activeDisposable: Disposable? = null
    /**
     * Set by compareAndSet in send and released in doFinally or cancel, so concurrent taps cannot
     * start overlapping requests.
     */
    private val sending = AtomicBoolean(false)

    /**
     * Returns without calling onComplete when the activity is finishing or a request is already
     * running; every other path eventually calls it once.
     */
    fun send(
        activity: Activity,
        gift: GiftItem,
        onComplete: (success: Boolean, gift: GiftItem?) -> Unit
    ) {
        if (activity.isFinishing) return
        if (!ConversationSendContext.isReady()) {
            Toast.makeText(activity, "正在同步会话，请稍后再试", Toast.LENGTH_SHORT).show()
            onComplete(false, null)
            return
        }
        if (gift.giftId <= 0) {
            Toast.makeText(activity, "礼物信息异常", Toast.LENGTH_SHORT).show()
            onComplete(false, null)
            return
        }
        // A second send while one is in flight is dropped here with no toast and no callback.
        if (!sending.compareAndSet(false, true)) return

        // A null targetId is sent as an empty toUserId rather than failing.
        val targetId = ConversationSendContext.targetId.orEmpty()
        val body: Map<String, Any> = linkedMapOf(
            "messageContent" to linkedMapOf("giftId" to gift.giftId),
            "messageType" to ConversationBusinessMessageBridge.MSG_TYPE_GIFT,
            "conversationId" to ConversationSendContext.conversationId,
            "toUserId" to targetId
        )

        activeDisposable?.dispose()
        val call = api.sendConversationMessage(SystemUtils.getHeader(), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the guard reopens in each
                // case.
                sending.set(false)
                activeDisposable = null
            }
        activeDisposable = call.subscribe(
            { result ->
                handleResponse(
                    activity = activity,
                    clickedGift = gift,
                    result = result,
                    onComplete = onComplete
                )
            },
            { error ->
                Toast.makeText(activity, NetworkErrorHelper.resolveErrorMessage(error, activity), Toast.LENGTH_SHORT).show()
                onComplete(false, null)
            }
        )
    }

    /**
     * Once disposed, neither subscribe callback runs, so onComplete is not invoked for the
     * cancelled request.
     */
    fun cancel() {
        activeDisposable?.dispose()
        activeDisposable = null
        sending.set(false)
    }

    /**
     * Checks run in order: VIP business codes, then any other nonzero code, then success.
     */
    private fun handleResponse(
        activity: Activity,
        clickedGift: GiftItem,
        result: BaseResult<*>,
        onComplete: (Boolean, GiftItem?) -> Unit
    ) {
        if (ApiVipCodeHandler.isVipBusinessCode(result.code)) {
            ApiVipCodeHandler.handle(activity, result.code, result.message, null)
            onComplete(false, null)
            return
        }
        // A blank server message such as "  " falls back to the localized failure string.
        if (result.code != 0) {
            Toast.makeText(
                activity,
                result.message.orEmpty().ifBlank { activity.getString(R.string.conversation_gift_send_failed) },
                Toast.LENGTH_SHORT
            ).show()
            onComplete(false, null)
            return
        }

        val displayGift = mergeGiftFromResponse(clickedGift, result.data)
        // Success is reported only after the local insert finishes, whether the insert succeeds or
        // fails.
        insertLocalOutgoingGiftMessage(displayGift) {
            onComplete(true, displayGift)
        }
    }

    /**
     * With an empty or whitespace target id nothing is inserted, but onDone still runs so the
     * caller reports success.
     */
    private fun insertLocalOutgoingGiftMessage(gift: GiftItem, onDone: () -> Unit) {
        val targetId = ConversationSendContext.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) {
            onDone()
            return
        }
        val conversationType = Conversation.ConversationType.PRIVATE
        val content = GiftMessage.obtain(
            gift.giftId,
            gift.safeName(),
            gift.safeIcon(),
            gift.safeAnimation()
        )
        IMCenter.getInstance().insertOutgoingMessage(
            conversationType,
            targetId,
            Message.SentStatus.SENT,
            content,
            object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        // The inserted message is registered as a placeholder before refresh, then
                        // the repairer is given the delays 500L and 2000L.
                        ConversationMessageDeduper.registerPendingPlaceholder(message)
                        IMCenter.getInstance().refreshMessage(message)
                        ConversationBizSendDuplicateRepairer.scheduleRepairWithRetries(
                            conversationType,
                            targetId,
                            longArrayOf(500L, 2000L)
                        )
                    }
                    onDone()
                }

                // Insert failures are only logged; onDone keeps the success flow going.
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.w(
                        TAG,
                        "insertOutgoingMessage gift failed code=$errorCode"
                    )
                    onDone()
                }
            }
        )
    }

    /**
     * Non-map data returns the clicked gift unchanged. Fields are read from a nested "gift" map,
     * else "giftInfo", else the top-level map, each falling back to the clicked value;
     * {"gift":{"giftName":" Rose "}} yields name "Rose" with every other field from the clicked
     * gift. The icon also tries "giftImage".
     */
    private fun mergeGiftFromResponse(clicked: GiftItem, data: Any?): GiftItem {
        val map = data as? Map<*, *> ?: return clicked
        val giftMap = (map["gift"] as? Map<*, *>)
            ?: (map["giftInfo"] as? Map<*, *>)
            ?: map
        val giftId = parseInt(giftMap["giftId"]) ?: clicked.giftId
        val giftName = parseString(giftMap["giftName"]) ?: clicked.giftName
        val giftIcon = parseString(giftMap["giftIcon"])
            ?: parseString(giftMap["giftImage"])
            ?: clicked.giftIcon
        val giftAnimation = parseString(giftMap["giftAnimation"]) ?: clicked.giftAnimation
        val giftCoin = parseDouble(giftMap["giftCoin"]) ?: clicked.giftCoin
        return GiftItem(
            giftId = giftId,
            giftName = giftName,
            giftIcon = giftIcon,
            giftAnimation = giftAnimation,
            giftCoin = giftCoin
        )
    }

    /**
     * Numbers are truncated, so 12.9 gives 12; " 7 " gives 7, while "7.5" gives null and the
     * caller falls back.
     */
    private fun parseInt(raw: Any?): Int? = when (raw) {
        is Number -> raw.toInt()
        is String -> raw.trim().toIntOrNull()
        else -> null
    }

    private fun parseDouble(raw: Any?): Double? = when (raw) {
        is Number -> raw.toDouble()
        is String -> raw.trim().toDoubleOrNull()
        else -> null
    }

    /**
     * Any non-null value is stringified, so 5 becomes "5"; blank results become null.
     */
    private fun parseString(raw: Any?): String? = raw?.toString()?.trim()?.takeIf { it.isNotEmpty() }
}
