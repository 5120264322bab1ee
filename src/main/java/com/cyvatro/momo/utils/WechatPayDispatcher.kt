/*
 * Holds one global volatile listener for WeChat Pay results, plus the appId of the payment in
 * progress, both visible across threads.
 */
package com.cyvatro.momo.utils

/**
 * 微信支付回调分发器。
 */
object WechatPayDispatcher {

    interface Listener {
        fun onPaySuccess()
        fun onPayCancel()
        fun onPayFailed(message: String)
    }

    /**
     * 当前监听器。
     */
    @Volatile
    var listener: Listener? = null

    /** 当前正在支付的 appId。 */
    @Volatile
    var lastAppId: String? = null
}
