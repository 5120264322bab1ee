/*
 * Checks WeChat pay-sign fields, confirms WeChat is installed, registers the app ID with the SDK,
 * then sends a PayReq, in that order. The first failing step returns a Failed result carrying a
 * user-facing message instead of throwing. The app ID is recorded in WechatPayDispatcher.lastAppId
 * just before the request is sent.
 */
package com.cyvatro.momo.utils

import android.content.Context

import com.cyvatro.momo.bean.result.PaySignData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatPayHelper {

    sealed class LaunchResult {
        object Launched : LaunchResult()
        data class Failed(val message: String) : LaunchResult()
    }

    fun requestPay(context: Context, paySign: PaySignData): LaunchResult {
        val appId = paySign.appid?.trim().orEmpty()
        val partnerId = paySign.partnerid?.trim().orEmpty()
        val prepayId = paySign.prepayid?.trim().orEmpty()
        // A missing or blank package falls back to the fixed "Sign=WXPay", so unlike the other
        // fields it can never fail the check below.
        val packageValue = paySign.wxPackage?.trim().orEmpty().ifBlank { "Sign=WXPay" }
        val nonceStr = paySign.noncestr?.trim().orEmpty()
        val timestamp = paySign.timestamp?.trim().orEmpty()
        val sign = paySign.sign?.trim().orEmpty()

        // Each value was trimmed above, so whitespace-only fields count as missing here.
        if (appId.isBlank() || partnerId.isBlank() || prepayId.isBlank() ||
            nonceStr.isBlank() || timestamp.isBlank() || sign.isBlank()
        ) {
            return LaunchResult.Failed("支付参数异常")
        }

        if (!PayInstallUtils.isWeChatInstalled(context.packageManager)) {
            return LaunchResult.Failed("请先安装微信")
        }

        val api = WXAPIFactory.createWXAPI(context, appId, true)
        if (!api.registerApp(appId)) {
            return LaunchResult.Failed("微信初始化失败，请稍后重试")
        }

        // This is set before sendReq, so it stays updated even when sending then fails.
        WechatPayDispatcher.lastAppId = appId
        val request = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            this.packageValue = packageValue
            this.nonceStr = nonceStr
            this.timeStamp = timestamp
            this.sign = sign
        }

        if (!api.sendReq(request)) {
            return LaunchResult.Failed("拉起微信失败，请稍后重试")
        }

        // Launched only means sendReq accepted the request; the payment result is not known at
        // this point.
        return LaunchResult.Launched
    }
}
