/*
 * Lets a user enter a phone number and an SMS code, then either logs in or binds the phone to an
 * existing session, depending on an intent flag read in initView. Text watchers on both fields
 * call updateSubmitState, which also refreshes the get-code button, so both buttons follow the
 * current input and countdown. A successful code request starts a 60-second countdown driven by
 * handler messages sent one second apart, and onDestroy drops any pending message. Confirm goes
 * through submit to bindPhone or login. On success both open MainActivity as a fresh task, except
 * that a new login account goes to profile setup.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import com.cyvatro.momo.App
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.LoginBean
import com.cyvatro.momo.bean.result.RegisterBean
import com.cyvatro.momo.databinding.SininBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils

class SignInActivity : BaseActivity<SininBinding>() {

    companion object {
        /**
         * Intent extras read in initView. When the flag is true the page shows bind-phone texts
         * and submit calls bindPhone with the token extra.
         */
        const val EXTRA_IS_BIND_PHONE_FLOW = "extra_is_bind_phone_flow"
        const val EXTRA_BIND_PHONE_TOKEN = "extra_bind_phone_token"
    }

    /**
     * True from a successful code request until the countdown reaches zero; it blocks new code
     * requests and keeps the get-code button disabled.
     */
    private var isCountingDown = false
    /**
     * Seconds left in the code countdown, set back to 60 on each successful request.
     */
    private var countdownSeconds = 60
    private var isBindPhoneFlow = false
    private var bindPhoneToken: String? = null
    /**
     * Each message is one countdown tick, and each tick schedules the next one until the counter
     * reaches zero.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Trace: after a request the label shows 60s, ticks move it to 59s, 58s and so on, and
            // the tick that takes 1 to 0 restores the idle label, about 60 seconds after the
            // request.
            countdownSeconds--
            if (countdownSeconds <= 0) {
                isCountingDown = false
                viewBinding.tvGetCode.isEnabled = true
                viewBinding.tvGetCode.text = "获取验证码"
                // Enabling the button above is provisional, because updateSubmitState calls
                // updateGetCodeState, which disables it again if the phone field no longer holds
                // 11 characters.
                updateSubmitState()
            } else {
                viewBinding.tvGetCode.text = "${countdownSeconds}s"
                scheduleCountdownTick()
            }
        }
    }

    override fun initView() {
        isBindPhoneFlow = intent.getBooleanExtra(EXTRA_IS_BIND_PHONE_FLOW, false)
        bindPhoneToken = intent.getStringExtra(EXTRA_BIND_PHONE_TOKEN)
        // Runs after the flow flag is read, since the page texts depend on it.
        applyPageCopyByFlow()
        // Posted to the view's queue, so the focus request runs after initView returns.
        viewBinding.etPhone.post {
            viewBinding.etPhone.requestFocus()
        }
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        viewBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        // Sets the starting enabled state and colour of the get-code button before any text is
        // typed.
        updateGetCodeState()

        viewBinding.tvGetCode.setOnClickListener {
            // A click during the countdown does nothing, in addition to the button being disabled.
            if (isCountingDown) {
                return@setOnClickListener
            }
            val phone = viewBinding.etPhone.text.toString().trim()
            if (phone.length != 11) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            getSMS(phone)
        }

        viewBinding.btConfirm.setOnClickListener {
            val phone = viewBinding.etPhone.text.toString().trim()
            val code = viewBinding.etCode.text.toString().trim()
            if (phone.length != 11) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Codes shorter than 4 characters are rejected; updateSubmitState uses the same 11 and
            // 4 limits to enable btConfirm.
            if (code.length < 4) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            submit(phone, code)
        }
        viewBinding.ivFinish.setOnClickListener { finish() }
    }

    override fun isFullActivity(): Boolean {
        return true
    }

    private fun scheduleCountdownTick() {
        // The message value 0 has no meaning of its own, since handleMessage treats every message
        // as one tick. Each call queues one tick, so only one should be pending at a time or the
        // count would drop twice per second.
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    private fun updateGetCodeState() {
        val phone = viewBinding.etPhone.text.toString().trim()
        val canGet = phone.length == 11
        // Enabled only for exactly 11 trimmed characters with no countdown running; the text
        // colour follows that state.
        viewBinding.tvGetCode.isEnabled = canGet && !isCountingDown
        val enabledColor = "#66DFA8"
        val disabledColor = "#BDBDBD"
        viewBinding.tvGetCode.setTextColor(Color.parseColor(if (viewBinding.tvGetCode.isEnabled) enabledColor else disabledColor))
    }

    private fun updateSubmitState() {
        val phone = viewBinding.etPhone.text.toString().trim()
        val code = viewBinding.etCode.text.toString().trim()
        // Submit needs an 11-character phone and a code of at least 4 characters; for example, 11
        // and 3 characters keeps it disabled.
        viewBinding.btConfirm.isEnabled = phone.length == 11 && code.length >= 4
        updateGetCodeState()
    }

    private fun getSMS(phone: String) {
        // Same request type as login, with no code because one is being requested.
        val smsCodeRequest = LoginBean(phone, null)
        globalDialog.show()
        addSubscription(
            apiStores.getSmsCode(SystemUtils.getHeader(), smsCodeRequest),
            object : ApiCallback<BaseResult<String>>() {
                override fun onSuccess(model: BaseResult<String>?) {
                    Log.e(TAG, "RegisterUser--------------->>>" + model)
                    globalDialog.dismiss()
                    // Only code 0 counts as sent. Any other code, or a null body, shows the server
                    // message and leaves the button free for a retry.
                    if (model?.code == 0) {
                        Toast.makeText(
                            this@SignInActivity,
                            "验证码已发送",
                            Toast.LENGTH_SHORT
                        ).show()
                        countdownSeconds = 60
                        isCountingDown = true
                        viewBinding.tvGetCode.isEnabled = false
                        viewBinding.tvGetCode.text = "${countdownSeconds}s"
                        viewBinding.etCode.requestFocus()
                        scheduleCountdownTick()
                        // Refreshes both buttons so the get-code button takes the disabled colour
                        // for the countdown.
                        updateSubmitState()
                    } else {
                        Toast.makeText(
                            this@SignInActivity,
                            model?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // A transport failure starts no countdown, so the user can request again.
                override fun onFailure(msg: String) {
                    Toast.makeText(this@SignInActivity, msg, Toast.LENGTH_SHORT)
                        .show()
                    globalDialog.dismiss()
                    Log.e(TAG, "onFailure--------------->>>" + msg)
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            })

    }

    private fun applyPageCopyByFlow() {
        // Login mode keeps the layout's default texts.
        if (!isBindPhoneFlow) {
            return
        }
        viewBinding.signTitle.text = "绑定手机号"
        viewBinding.signDes.text = "绑定后可查看为你推荐的用户"
        viewBinding.btConfirm.text = "提交绑定"
    }

    private fun submit(phone: String, sms: String) {
        if (isBindPhoneFlow) {
            bindPhone(phone, sms)
        } else {
            login(phone, sms)
        }
    }

    private fun bindPhone(phone: String, sms: String) {
        // Copied to a local val so the null check smart-casts it for both the request and the
        // stored token.
        val token = bindPhoneToken
        // Without a token the bind cannot be sent, so the page closes and the user has to start
        // over.
        if (token.isNullOrBlank()) {
            Toast.makeText(
                this@SignInActivity,
                "登录信息已失效，请重新微信登录",
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }
        // The server gets the code as an integer, so input with non-digits such as "12a4" stops
        // here with a toast.
        val smsCode = sms.toIntOrNull()
        if (smsCode == null) {
            Toast.makeText(this@SignInActivity, "请输入正确验证码", Toast.LENGTH_SHORT).show()
            return
        }
        globalDialog.show()
        val requestBody = hashMapOf(
            "phone" to phone,
            "smsCode" to smsCode
        )
        addSubscription(
            apiStores.bindPhone(token, requestBody),
            object : ApiCallback<BaseResult<RegisterBean>>() {
                override fun onSuccess(model: BaseResult<RegisterBean>?) {
                    Log.e(TAG, "bindPhone--------------->>>" + model)
                    globalDialog.dismiss()
                    if (model?.code == 0) {
                        val sp = SharedPreferencesUtils.getInstence()
                        // Stores the token this page received, not anything from the response. It
                        // then clears every tracked activity and opens MainActivity in a new task
                        // so Back cannot return here.
                        sp.setToken(token)
                        App.finishAll()
                        val mainIntent = Intent(this@SignInActivity, MainActivity::class.java)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(mainIntent)
                    } else {
                        Toast.makeText(this@SignInActivity, model?.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@SignInActivity, msg, Toast.LENGTH_SHORT).show()
                    globalDialog.dismiss()
                    Log.e(TAG, "bindPhone onFailure--------------->>>" + msg)
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            }
        )
    }

    private fun login(phone: String, sms: String) {
        val loginRequest = LoginBean(phone, sms)
        globalDialog.show()
        addSubscription(
            apiStores.login(loginRequest),
            object : ApiCallback<BaseResult<RegisterBean>>() {
                override fun onSuccess(model: BaseResult<RegisterBean>?) {
                    Log.e(TAG, "login--------------->>>" + model)
                    Log.e(TAG, "login--------------->>>" + (model?.data?.token != null))
                    globalDialog.dismiss()
                    if (model?.code == 0) {
                        // New accounts skip storing the token. The token goes to profile setup as
                        // an extra, and this activity stays open underneath.
                        if (model.data?.isNew == true) {
                            // new user needs to complete profile first.
                            val intent = Intent(this@SignInActivity, FristEditProfileActivity::class.java)
                            intent.putExtra("token", model.data?.token)
                            // The defaults prefer the nested user's nickname and avatar and fall
                            // back to the top-level fields; either may end up null.
                            intent.putExtra(
                                "extra_default_nickname",
                                model.data?.user?.nickname ?: model.data?.nickname,
                            )
                            intent.putExtra(
                                "extra_default_avatar",
                                model.data?.user?.avatar ?: model.data?.avatar,
                            )
                            startActivity(intent)
                        } else {
                            // Returning users have the token saved before App.finishAll, and
                            // MainActivity starts as a fresh task.
                            val sp = SharedPreferencesUtils.getInstence()
                            sp.setToken(model.data?.token)
                            App.finishAll()
                            val mainIntent = Intent(this@SignInActivity, MainActivity::class.java)
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(mainIntent)
                        }
                    } else {
                        Toast.makeText(
                            this@SignInActivity,
                            model?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@SignInActivity, msg, Toast.LENGTH_SHORT)
                        .show()
                    globalDialog.dismiss()
                    Log.e(TAG, "onFailure--------------->>>" + msg)
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            })
    }

    override fun onDestroy() {
        // Drops pending ticks so the handler does not touch the view binding after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
