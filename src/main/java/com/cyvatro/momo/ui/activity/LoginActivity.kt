/*
 * Runs the login screen: phone sign-in and WeChat authorization both wait until the agreement
 * checkbox is ticked or its confirm dialog is accepted. App config comes from
 * SharedPreferencesUtils or, if nothing is cached, from requestAppConfig. That config decides
 * whether the WeChat row shows and which URLs the agreement links open. For WeChat,
 * startWechatLogin sends a SendAuth request and the code comes back through wechatAuthListener,
 * which initView registers on WechatAuthDispatcher and onDestroy removes. wechatLogin trades that
 * code with the server, and handleLoginSuccess then routes by the returned isNew, isPhoneBand and
 * isRegister flags.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import com.cyvatro.momo.App
import com.cyvatro.momo.bean.request.WechatLoginRequest
import com.cyvatro.momo.bean.result.AppConfig
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.RegisterBean
import com.cyvatro.momo.databinding.LoginBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.PayInstallUtils
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.WechatAuthDispatcher
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginActivity : BaseActivity<LoginBinding>() {
    /**
     * Set while a WeChat login request is in flight, so a second auth code that arrives meanwhile
     * is dropped; onFinish clears it.
     */
    private var isWechatLoginSubmitting = false
    companion object {
        private const val EMAIL = "email"
    }

    override fun initView() {
        WechatAuthDispatcher.listener = wechatAuthListener
        initWechatVisibility()
        viewBinding.llPhoneLogin.setOnClickListener {
            requireAgreementThen {
                jumpActivity(SignInActivity::class.java)
            }
        }
        viewBinding.wechatLogin.setOnClickListener {
            requireAgreementThen {
                startWechatLogin()
            }
        }
        // Unticking does not revoke the stored acceptance; only ticking writes it.
        viewBinding.checkbbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                markPrivacyAgreementAccepted()
            }
        }
        bindAgreementText()
    }

    private fun markPrivacyAgreementAccepted() {
        SharedPreferencesUtils.getInstence().isPrivacyAgreementAccepted = true
    }

    /**
     * A cached config is applied at once and no request is made; only a missing cache starts a
     * network fetch.
     */
    private fun initWechatVisibility() {
        val localConfig = SharedPreferencesUtils.getInstence().getConfig()
        if (localConfig != null) {
            applyWechatVisibility(localConfig)
            return
        }
        requestAppConfig()
    }

    private fun applyWechatVisibility(config: AppConfig?) {
        // Kotlin's String?.equals treats a null config or environment as not equal, so the row is
        // hidden; it shows only for "audit", case ignored.
        val isAudit = config?.environment.equals("audit", ignoreCase = true)
        viewBinding.llWechat.visibility = if (isAudit) View.VISIBLE else View.GONE
    }

    /**
     * Runs action at once when the box is ticked; otherwise it asks in a dialog, and confirming
     * ticks the box, which also fires the checked listener, before running action.
     */
    private fun requireAgreementThen(action: () -> Unit) {
        if (viewBinding.checkbbox.isChecked) {
            markPrivacyAgreementAccepted()
            action()
            return
        }
        val dialog = InfoDialog(this)
        dialog.setTitle("温馨提示")
        dialog.setMessage(buildAgreementDialogMessage())
            .setConfirm("确定"){
                viewBinding.checkbbox.isChecked = true
                markPrivacyAgreementAccepted()
                action()
                dialog.dismiss()
            }
            .setCancel("取消") {
                dialog.dismiss()
            }
            .setEt_Visibility(false)
        dialog.show()
    }

    /**
     * Checks in order that WeChat is installed, that the app ID is non-blank and that registration
     * succeeds, showing a toast and stopping at the first failure.
     */
    fun startWechatLogin() {
        if (!PayInstallUtils.isWeChatInstalled(packageManager)) {
            Toast.makeText(this, "未检测到微信，请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val wechatAppId = "YOUR_WECHAT_APP_ID".trim()
        if (wechatAppId.isEmpty()) {
            Toast.makeText(this, "请先配置微信 AppID", Toast.LENGTH_SHORT).show()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(this, wechatAppId, true)
        if (!wxApi.registerApp(wechatAppId)) {
            Toast.makeText(this, "微信初始化失败，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // The timestamp makes the state value differ on each request.
            state = "momo_wechat_login_${System.currentTimeMillis()}"
        }
        // Only a false return is reported here; the auth code itself is handled by
        // wechatAuthListener.
        if (!wxApi.sendReq(req)) {
            Toast.makeText(this, "拉起微信失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun wechatLogin(code: String) {
        if (isWechatLoginSubmitting) return
        isWechatLoginSubmitting = true
        globalDialog.show()
        val request = WechatLoginRequest(
            code = code
        )
        addSubscription(
            apiStores.wechatLogin(request),
            object : ApiCallback<BaseResult<RegisterBean>>() {
                override fun onSuccess(model: BaseResult<RegisterBean>) {
                    Log.e(TAG, "wechatLogin--------------->>>$model")
                    // Code 0 is the only value treated as success; any other code shows the
                    // server's message.
                    if (model.code == 0) {
                        val data = model.data
                        handleLoginSuccess(data)
                    } else {
                        Toast.makeText(this@LoginActivity, model.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFailure(msg: String) {
                    Log.e(TAG, "wechatLogin onFailure--------------->>>$msg")
                    Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    isWechatLoginSubmitting = false
                    globalDialog.dismiss()
                }
            })
    }

    private val wechatAuthListener = object : WechatAuthDispatcher.Listener {
        override fun onAuthCodeReceived(code: String) {
            wechatLogin(code)
        }

        override fun onAuthFailed(message: String) {
            Toast.makeText(this@LoginActivity, message, Toast.LENGTH_SHORT).show()
        }

        override fun onAuthCancel() {
            Toast.makeText(this@LoginActivity, "已取消微信登录", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Branches are tested in order, so the last one covers new users with a bound phone and
     * existing registered users with a bound phone. Example: isNew=false, isPhoneBand=true,
     * isRegister=false skips the first two branches and reaches the third, which alone stores the
     * token and clears the back stack; the other branches only pass the token on as an extra.
     */
    private fun handleLoginSuccess(data: RegisterBean) {
        // Nickname and avatar prefer the nested user object and fall back to the top-level fields.
        val defaultNickname = data.user?.nickname ?: data.nickname
        val defaultAvatar = data.user?.avatar ?: data.avatar
        if (data.isNew && !data.isPhoneBand) {
            val intent = Intent(this, FristEditProfileActivity::class.java).apply {
                putExtra("token", data.token)
                putExtra("extra_need_bind_phone_after_profile", true)
                putExtra("extra_default_nickname", defaultNickname)
                putExtra("extra_default_avatar", defaultAvatar)
            }
            startActivity(intent)
            return
        }
        if (!data.isNew && !data.isPhoneBand) {
            val intent = Intent(this, SignInActivity::class.java).apply {
                putExtra("extra_is_bind_phone_flow", true)
                putExtra("extra_bind_phone_token", data.token)
            }
            startActivity(intent)
            return
        }
        if (!data.isNew && !data.isRegister) {
            SharedPreferencesUtils.getInstence().setToken(data.token)
            App.finishAll()
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, so Back
                // cannot return to login.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            return
        }
        val intent = Intent(this, FristEditProfileActivity::class.java).apply {
            putExtra("token", data.token)
            putExtra("extra_default_nickname", defaultNickname)
            putExtra("extra_default_avatar", defaultAvatar)
        }
        startActivity(intent)
    }

    /**
     * The spans hold only titles; the URL is looked up at tap time by openAgreementByTitle, so
     * links made before config loads still work once it is cached.
     */
    private fun bindAgreementText() {
        val content = "我已阅读并同意《用户协议》与《隐私政策》及《儿童青少年保护协议》"
        val agreementText = "《用户协议》"
        val privacyText = "《隐私政策》"
        val youthProtectionText = "《儿童青少年保护协议》"
        val spannable = SpannableString(content)

        fun setLinkSpan(keyword: String, title: String) {
            val start = content.indexOf(keyword)
            // A keyword not found in content is left as plain text, and only its first occurrence
            // is linked.
            if (start < 0) return
            val end = start + keyword.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementByTitle(title)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The super call keeps the default link paint, then colour and underline are
                    // overridden.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#62E1FF")
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        setLinkSpan(agreementText, "用户协议")
        setLinkSpan(privacyText, "隐私政策")
        setLinkSpan(youthProtectionText, "儿童青少年保护协议")

        viewBinding.tvAgreementAll.text = spannable
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the tint on tap.
        viewBinding.tvAgreementAll.highlightColor = Color.TRANSPARENT
        viewBinding.tvAgreementAll.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds the same three tappable links for the consent dialog's message, with the same colour
     * and the same titles passed to openAgreementByTitle.
     */
    private fun buildAgreementDialogMessage(): CharSequence {
        val content = "您是否已阅读并同意《用户协议》与《隐私政策》及《儿童青少年保护协议》"
        val agreementText = "《用户协议》"
        val privacyText = "《隐私政策》"
        val youthProtectionText = "《儿童青少年保护协议》"
        val spannable = SpannableString(content)
        // The end is start plus the keyword's length, so the bracket characters are part of the
        // tappable range.
        val agreementStart = content.indexOf(agreementText)
        if (agreementStart >= 0) {
            val agreementEnd = agreementStart + agreementText.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementByTitle("用户协议")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#62E1FF")
                    ds.isUnderlineText = false
                }
            }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacyStart = content.indexOf(privacyText)
        if (privacyStart >= 0) {
            val privacyEnd = privacyStart + privacyText.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementByTitle("隐私政策")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#62E1FF")
                    ds.isUnderlineText = false
                }
            }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val youthProtectionStart = content.indexOf(youthProtectionText)
        if (youthProtectionStart >= 0) {
            val youthProtectionEnd = youthProtectionStart + youthProtectionText.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementByTitle("儿童青少年保护协议")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#62E1FF")
                    ds.isUnderlineText = false
                }
            }, youthProtectionStart, youthProtectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * The title must match one of the three strings exactly; anything else, or a blank URL, shows
     * a toast and starts a config fetch, and the user has to tap again once it lands.
     */
    fun openAgreementByTitle(title: String) {
        val config = SharedPreferencesUtils.getInstence().getConfig()
        val url = when (title) {
            "用户协议" -> config?.userAgreementUrl
            "隐私政策" -> config?.privacyUrl
            "儿童青少年保护协议" -> config?.youthAgreementUrl
            else -> null
        }
        if (url.isNullOrBlank()) {
            Toast.makeText(this, "协议地址加载中，请稍后重试", Toast.LENGTH_SHORT).show()
            requestAppConfig()
            return
        }
        openWebPage(title, url)
    }

    private fun openWebPage(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
        startActivity(intent)
    }

    private fun requestAppConfig() {
        val token = SharedPreferencesUtils.getInstence().getToken()
        // A blank stored token or the literal "default" is sent as an empty string.
        val tagToken = if (token.isNullOrBlank() || token == "default") "" else token
        addSubscription(
            apiStores.getTags(tagToken),
            object : ApiCallback<BaseResult<AppConfig>>() {
                override fun onSuccess(model: BaseResult<AppConfig>) {
                    Log.e(TAG, "getPrivacy--------------->>>$model")
                    if (model.code == 0) {
                        // Caches the config as JSON so initWechatVisibility and
                        // openAgreementByTitle can read it later without a request.
                        SharedPreferencesUtils.getInstence().putConfig(Gson().toJson(model.data))
                        applyWechatVisibility(model.data)
                        bindAgreementText()
                    } else {
                        // A non-zero code hides the WeChat row; any config cached earlier is left
                        // in place.
                        applyWechatVisibility(null)
                    }
                }

                override fun onFailure(msg: String) {
                    Log.e(TAG, "onFailure--------------->>>$msg")
                    // Because openAgreementByTitle also calls this, a failed fetch started there
                    // hides the WeChat row too.
                    applyWechatVisibility(null)
                }

                override fun onFinish() {
                    // no-op
                }
            })
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Clears the shared listener only if it is still this instance, so a newer LoginActivity's
        // registration survives this one's destruction.
        if (WechatAuthDispatcher.listener === wechatAuthListener) {
            WechatAuthDispatcher.listener = null
        }
        super.onDestroy()
    }
}
