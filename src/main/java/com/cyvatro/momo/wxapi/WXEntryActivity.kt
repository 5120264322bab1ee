/*
 * Receives the WeChat SDK callback after a login request and passes the outcome to the listener
 * WechatAuthDispatcher currently holds. Both launch paths give the intent to a new API object,
 * which calls onReq or onResp here, and every branch finishes the activity.
 */
package com.cyvatro.momo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvatro.momo.utils.WechatAuthDispatcher
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() pointing at this newer delivery rather than the one that
        // created the activity.
        setIntent(intent)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A null response, or one that is not a send-auth result, is dropped without telling the
        // listener.
        if (resp == null || resp.type != ConstantsAPI.COMMAND_SENDAUTH) {
            finish()
            return
        }

        val listener = WechatAuthDispatcher.listener
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val authResp = resp as? SendAuth.Resp
                val code = authResp?.code
                // A success code with a missing or blank auth code is reported as a failure, so
                // the listener never receives an empty code.
                if (code.isNullOrBlank()) {
                    listener?.onAuthFailed("微信授权失败，请稍后重试")
                } else {
                    listener?.onAuthCodeReceived(code)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                listener?.onAuthCancel()
            }
            else -> {
                // Uses the fixed failure message when the SDK gives no error text.
                listener?.onAuthFailed(resp.errStr ?: "微信授权失败，请稍后重试")
            }
        }
        finish()
    }
}
