/*
 * Passes the WeChat payment result to the listener held by WechatPayDispatcher. onCreate and
 * onNewIntent both send the intent through handleWeChatIntent, which builds the API object and
 * lets it call onReq or onResp here; each path then finishes the activity.
 */
package com.cyvatro.momo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvatro.momo.utils.WechatPayDispatcher
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWeChatIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleWeChatIntent(intent)
    }

    // Uses the app id of the last payment request, falling back to the default one.
    private fun handleWeChatIntent(intent: Intent?) {
        // A stored id of "  " trims to empty, so it also falls back.
        val appId = WechatPayDispatcher.lastAppId?.trim().orEmpty().ifBlank { "YOUR_WECHAT_APP_ID".trim() }
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) = finish()

    override fun onResp(resp: BaseResp?) {
        // A null response, or one that is not a pay result, closes the activity without notifying
        // the listener.
        if (resp == null || resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish()
            return
        }

        val listener = WechatPayDispatcher.listener
        when (resp.errCode) {
            // Only 0 and -2 get their own listener calls. Any other code goes to onPayFailed with
            // the SDK's error text, or with a fixed message when that text is null.
            0 -> listener?.onPaySuccess()
            -2 -> listener?.onPayCancel()
            else -> listener?.onPayFailed(resp.errStr ?: "微信支付失败")
        }
        finish()
    }
}
