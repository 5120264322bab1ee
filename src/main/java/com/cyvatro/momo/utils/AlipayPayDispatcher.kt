package com.cyvatro.momo.utils

/**
 * 支付宝 H5 支付回调分发器。
 */
object AlipayPayDispatcher {

    interface Listener {
        fun onPaySuccess(orderCode: String)
        fun onPayCancel(orderCode: String)
        fun onPayFailed(orderCode: String, message: String)
        fun onPayPending(orderCode: String)
    }

    @Volatile
    var listener: Listener? = null

    /** 当前等待 H5 结果的订单号。 */
    @Volatile
    var pendingOrderCode: String? = null

    /**
     * Hands an H5 payment's result status to the listener: 9000 paid, 8000/6004 being confirmed,
     * 6001 cancelled, anything else failed. A result for another order than the pending one is
     * dropped.
     */
    fun dispatch(orderCode: String, resultStatus: String?, memo: String?) {
        if (orderCode != pendingOrderCode) return
        val l = listener ?: return
        when (resultStatus) {
            "9000" -> l.onPaySuccess(orderCode)
            "8000", "6004" -> l.onPayPending(orderCode)
            "6001" -> l.onPayCancel(orderCode)
            else -> l.onPayFailed(orderCode, memo.orEmpty())
        }
    }
}
