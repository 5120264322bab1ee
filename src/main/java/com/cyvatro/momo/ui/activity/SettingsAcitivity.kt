/*
 * Builds the settings screen: its rows open agreement pages, other screens, logout and account
 * cancellation, plus a switch for auto pickup that is kept in step with the server. initView
 * attaches the listeners and calls loadProfile, whose result decides whether the auto-pickup row
 * shows and what the switch reads. A user toggle goes to updateAutoPickupEnabled, which sends the
 * new value, reloads the profile on success and flips the switch back on any error. The two flags
 * are shared by the listener and the network callbacks, so that code-driven changes and a request
 * still in flight do not send another update.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.util.Log
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.view.isVisible

import com.cyvatro.momo.App
import com.cyvatro.momo.bean.result.AppConfig
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.databinding.LayoutEditGerenBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils

import io.rong.imkit.IMCenter

//设置
class SettingsAcitivity : BaseActivity<LayoutEditGerenBinding>() {

    /**
     * True while an auto-pickup update request is pending. It is set in updateAutoPickupEnabled
     * and cleared in that request's onFinish, and while it is set the listener ignores toggles.
     */
    private var autoPickupUpdating = false
    // Set while the switch is changed from code so the listener ignores it
    private var suppressAutoPickupSwitchCallback = false
    private fun logoutFromIm() {
        // Errors from the IM logout are swallowed so the local logout still finishes.
        try {
            IMCenter.getInstance().logout()
        } catch (_: Throwable) {
        }
    }
    override fun initView() {
        viewBinding.llUserAgreement.setOnClickListener {
            // The address is read from the stored config at click time, so it reflects whatever
            // config was last saved.
            openWebPage("用户协议", SharedPreferencesUtils.getInstence().getConfig().userAgreementUrl)
        }
        viewBinding.llPrivacyPolicy.setOnClickListener {
            openWebPage("隐私政策", SharedPreferencesUtils.getInstence().getConfig().privacyUrl)
        }
        viewBinding.llYouthProtectionPolicy.setOnClickListener {
            openWebPage("儿童青少年保护协议", SharedPreferencesUtils.getInstence().getConfig().youthAgreementUrl)
        }
        viewBinding.llAboutUs.setOnClickListener {
            jumpActivity(AboutUsActivity::class.java)
        }
        viewBinding.llAlipayBind.setOnClickListener {
            jumpActivity(BangDingAlipayActivity::class.java)
        }
        viewBinding.llTuichu.setOnClickListener {
            val infoDialog = InfoDialog(this)
            infoDialog.setTitle("退出账号")
            infoDialog.setMessage("您确定要退出账号吗？")
                .setConfirm("确定") {
                    infoDialog.dismiss()
                    // Stored data is cleared and IM logged out before every activity closes, so
                    // the login screen opens with no session left.
                    SharedPreferencesUtils.getInstence().clear()
                    logoutFromIm()
                    App.finishAll()
                    jumpActivity(LoginActivity::class.java)
                }.setCancel("取消") {
                    infoDialog.dismiss()
                }
                .setEt_Visibility(false)
            infoDialog.show()
        }
        viewBinding.llZhuxiao.setOnClickListener {
            val infoDialog = InfoDialog(this)
            infoDialog.setTitle("注销账号")
            infoDialog.setMessage("账号注销后平台将删除所有用户关联信息,您确定要注销账号吗？")
                .setConfirm("确定") {
                    // The dialog closes at once, but local data is only cleared after the server
                    // accepts the cancellation inside quit.
                    quit()
                    infoDialog.dismiss()
                }.setCancel("取消") {
                    infoDialog.dismiss()
                }
                .setEt_Visibility(false)
            infoDialog.show()
        }
        // The listener is a property set when the activity is constructed, so it already exists
        // when initView runs.
        viewBinding.switchAutoPickup.setOnCheckedChangeListener(autoPickupSwitchListener)
        loadProfile()
    }

    private fun loadProfile() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                // A nonzero code leaves the row and switch exactly as they were.
                if (model.code != 0) return
                bindAutoPickupOption(model.data)
            }

            override fun onFailure(msg: String) {
                Log.w(TAG, "loadProfile: $msg")
            }

            override fun onFinish() {}
        })
    }

    private fun bindAutoPickupOption(profile: ProfileData?) {
        // A null profile, or a canSetAutoPickup that is null or false, hides the row and skips the
        // switch setup.
        val visible = profile?.canSetAutoPickup == true
        viewBinding.llAutoPickup.isVisible = visible
        if (!visible) return
        suppressAutoPickupSwitchCallback = true
        viewBinding.switchAutoPickup.isChecked = profile?.autoPickupEnabled == true
        // If a profile reload arrives while another update is still pending, the switch stays
        // disabled until that request finishes.
        viewBinding.switchAutoPickup.isEnabled = !autoPickupUpdating
        suppressAutoPickupSwitchCallback = false
    }

    /**
     * Drops both code-driven changes and taps made while a request is pending, so at most one
     * update runs at a time.
     */
    private val autoPickupSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (suppressAutoPickupSwitchCallback || autoPickupUpdating) return@OnCheckedChangeListener
        updateAutoPickupEnabled(isChecked)
    }

    private fun updateAutoPickupEnabled(enabled: Boolean) {
        autoPickupUpdating = true
        viewBinding.switchAutoPickup.isEnabled = false
        // Booleans are sent as numbers: turning the switch on sends autoPickupEnabled = 1, and
        // turning it off sends 0.
        val body = hashMapOf("autoPickupEnabled" to if (enabled) 1 else 0)
        addSubscription(apiStores.updateSetting(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    suppressAutoPickupSwitchCallback = true
                    // The switch already shows the tapped value. It is set again under
                    // suppression, then the profile is reloaded so the row matches the server's
                    // state.
                    viewBinding.switchAutoPickup.isChecked = enabled
                    suppressAutoPickupSwitchCallback = false
                    loadProfile()
                } else {
                    Toast.makeText(this@SettingsAcitivity, model.message, Toast.LENGTH_SHORT).show()
                    // Restores the value from before the tap. For example, a failed attempt to
                    // turn the switch on sets it back to off.
                    revertAutoPickupSwitch(!enabled)
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@SettingsAcitivity, msg, Toast.LENGTH_SHORT).show()
                revertAutoPickupSwitch(!enabled)
            }

            override fun onFinish() {
                // Both the success and the error paths depend on this to unlock the switch again.
                autoPickupUpdating = false
                viewBinding.switchAutoPickup.isEnabled = true
            }
        })
    }

    private fun revertAutoPickupSwitch(checked: Boolean) {
        suppressAutoPickupSwitchCallback = true
        viewBinding.switchAutoPickup.isChecked = checked
        suppressAutoPickupSwitchCallback = false
    }

    /**
     * Passes the page title and address as the "title" and "url" extras.
     */
    private fun openWebPage(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Asks the server to delete the account behind the progress dialog. Only a code of 0 clears
     * the session and returns to login, in the same steps as logout. Any other result just shows a
     * message, and the progress dialog is also closed in onFinish.
     */
    fun quit() {
        //显示框
        globalDialog.show()
        addSubscription(
            apiStores.cancelAccount(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<AppConfig>>() {
                override fun onSuccess(model: BaseResult<AppConfig>) {
                    Log.e(TAG, "getPrivacy--------------->>>$model")
                    if (model.code == 0) {
                        globalDialog.dismiss()
                        SharedPreferencesUtils.getInstence().clear()
                        logoutFromIm()
                        App.finishAll()
                        jumpActivity(LoginActivity::class.java)
                    } else {
                        Toast.makeText(this@SettingsAcitivity, "注销失败", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@SettingsAcitivity, msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "onFailure--------------->>>$msg")
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            }
        )
    }
}
