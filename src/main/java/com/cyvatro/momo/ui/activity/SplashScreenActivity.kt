/*
 * Requests app configuration at startup, caches it on success, and then picks the next screen from
 * the stored token. Both the success and failure callbacks call routeByLoginState, so a failed
 * request still moves on. A stored token other than "default" opens MainActivity right away.
 * Otherwise the splash waits up to 3 seconds, or for a confirm tap, before opening LoginActivity.
 */
package com.cyvatro.momo.ui.activity

import android.util.Log
import android.widget.Toast
import com.cyvatro.momo.bean.result.AppConfig
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.databinding.LayoutSplashScreenBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils
import com.google.gson.Gson

class SplashScreenActivity : BaseActivity<LayoutSplashScreenBinding>() {
    override fun initView() {
        // Runs before the config request is started and before any routing happens.
        SharedPreferencesUtils.getInstence().migratePrivacyAgreementIfLoggedIn()
        requestAppInfoThenInit()
    }

    private fun requestAppInfoThenInit() {
        addSubscription(
            apiStores.getTags(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<AppConfig>>() {
                override fun onSuccess(model: BaseResult<AppConfig>) {
                    // Config is cached as JSON only for code 0; other codes move on with whatever
                    // was stored before.
                    if (model.code == 0) {
                        SharedPreferencesUtils.getInstence().putConfig(Gson().toJson(model.data))
                    }
                    Log.e(TAG, "getAppInfo--------------->>>$model")
                    routeByLoginState()
                }

                override fun onFailure(msg: String) {
                    Log.e(TAG, "getAppInfo onFailure--------------->>>$msg")
                    Toast.makeText(this@SplashScreenActivity, msg, Toast.LENGTH_SHORT).show()
                    routeByLoginState()
                }

                override fun onFinish() {
                }
            }
        )
    }

    private fun routeByLoginState() {
        // The value "default" counts as logged out, just like null.
        if (SharedPreferencesUtils.getInstence().token != null
            && !"default".equals(SharedPreferencesUtils.getInstence().token)
        ) {
            jumpActivity(MainActivity::class.java)
            finish()
            return
        }
        // Moves to login automatically after 3000 ms unless the confirm button is tapped first or
        // the splash goes away.
        viewBinding.rlConfirm.postDelayed(autoJumpToLogin, 3000)
        viewBinding.confirm.setOnClickListener {
            // Removing the same Runnable instance cancels the timed jump, so login is not opened
            // twice.
            viewBinding.rlConfirm.removeCallbacks(autoJumpToLogin)
            jumpActivity(LoginActivity::class.java)
        }
        viewBinding.cancel.setOnClickListener {
            finish()
        }
    }

    /**
     * Initialized when the object is constructed, so it exists by the time initView schedules it,
     * even though it is declared below.
     */
    private val autoJumpToLogin = Runnable { jumpActivity(LoginActivity::class.java) }

    override fun onDestroy() {
        // Removes the pending jump when the splash is destroyed, for example after cancel, so
        // login does not open afterwards.
        viewBinding.rlConfirm.removeCallbacks(autoJumpToLogin)
        super.onDestroy()
    }

    override fun isFullActivity(): Boolean {
        return true
    }
}
