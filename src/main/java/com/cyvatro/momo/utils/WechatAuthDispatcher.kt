/*
 * Holds one global volatile listener for WeChat login outcomes: an auth code, a cancellation, or a
 * failure message.
 */
package com.cyvatro.momo.utils

object WechatAuthDispatcher {

    interface Listener {
        /** 授权成功，收到 code */
        fun onAuthCodeReceived(code: String)
        /** 用户取消 */
        fun onAuthCancel()
        /** 授权失败 */
        fun onAuthFailed(message: String)
    }

    @Volatile
    var listener: Listener? = null
}
