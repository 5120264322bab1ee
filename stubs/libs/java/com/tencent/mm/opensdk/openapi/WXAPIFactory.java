// Stand-in for the WeChat OpenSDK's WXAPIFactory: sign-in and billing are not rebuilt. WeChat counts as not installed unless a test sets
// testWeChatInstalled; then sign-in answers OK through the app's wxapi.WXEntryActivity with a fresh code "wxcode-<account>-<nonce>" for
// this device's one WeChat account (made on first sign-in and kept in the stand-in's own preferences), and every payment answers
// cancelled (unpaid) through wxapi.WXPayEntryActivity unless a test sets testPayAnswersPaid.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WXAPIFactory {

    /** Test switch: WeChat is installed (requests can be sent). Only tests set it. */
    public static volatile boolean testWeChatInstalled;
    /** Test switch: payments answer paid instead of cancelled. Only tests set it. */
    public static volatile boolean testPayAnswersPaid;

    private static final String EXTRA_ANSWER = "com.tencent.mm.opensdk.answer";
    /** Answers waiting for their entry activity, by token; kept in memory so no outside intent can forge one. */
    private static final Map<String, BaseResp> ANSWERS = new ConcurrentHashMap<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return testWeChatInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!testWeChatInstalled) return false;
            BaseResp resp;
            String entry;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                SharedPreferences device = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
                String account = device.getString("account", null);
                if (account == null) device.edit().putString("account", account = UUID.randomUUID().toString().replace("-", "")).apply();
                auth.code = "wxcode-" + account + "-" + UUID.randomUUID().toString().replace("-", "");
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                entry = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return ConstantsAPI.COMMAND_PAY_BY_WX;
                    }
                };
                resp.errCode = testPayAnswersPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            String token = UUID.randomUUID().toString();
            ANSWERS.put(token, resp);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + entry)).putExtra(EXTRA_ANSWER, token);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String token = intent == null ? null : intent.getStringExtra(EXTRA_ANSWER);
            BaseResp resp = token == null ? null : ANSWERS.remove(token);
            if (resp == null || handler == null) return false;
            handler.onResp(resp);
            return true;
        }
    }
}
