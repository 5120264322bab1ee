package com.cyvatro.momo.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cyvatro.momo.bean.result.PaySignData
import com.cyvatro.momo.utils.alipay.PayResult

/**
 * 支付宝支付入口. The Alipay SDK is not part of this build and its payment is not rebuilt: every
 * launched payment answers unpaid, as a user cancel (resultStatus 6001), on the main thread.
 */
object AlipayPayHelper {

    sealed class LaunchResult {
        object SdkLaunched : LaunchResult()
        object H5Launched : LaunchResult()
        data class Failed(val message: String) : LaunchResult()
    }

    private const val STATUS_USER_CANCEL = "6001"
    private const val MEMO_USER_CANCEL = "用户中途取消"

    /**
     * A non-blank payUrl is the H5 flow, whose result goes through [AlipayPayDispatcher] for
     * [orderCode]; otherwise the signed order string (sign) goes to the SDK flow, whose result goes
     * to [onSdkResult].
     */
    fun requestPay(
        activity: Activity,
        paySign: PaySignData,
        orderCode: String,
        onSdkResult: (PayResult) -> Unit
    ): LaunchResult {
        val main = Handler(Looper.getMainLooper())
        if (!paySign.payUrl.isNullOrBlank()) {
            main.post { AlipayPayDispatcher.dispatch(orderCode, STATUS_USER_CANCEL, MEMO_USER_CANCEL) }
            return LaunchResult.H5Launched
        }
        if (paySign.sign.isNullOrBlank()) {
            return LaunchResult.Failed("支付参数异常")
        }
        val cancelled = mapOf("resultStatus" to STATUS_USER_CANCEL, "memo" to MEMO_USER_CANCEL, "result" to "")
        main.post { onSdkResult(PayResult(cancelled)) }
        return LaunchResult.SdkLaunched
    }
}
