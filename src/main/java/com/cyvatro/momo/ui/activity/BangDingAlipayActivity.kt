/*
 * Lets the user bind an Alipay account and shows where that binding stands in review. On open it
 * fetches the profile and turns its Alipay data into one status code, and applyAuthStatusUi shows
 * one of four screens for that code. auditStatus is shared state: it decides whether the form can
 * be edited, whether the text watcher updates the button and what the confirm button does. A
 * successful submission fetches the profile again so the screen moves to the new status.
 */
package com.cyvatro.momo.ui.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.cyvatro.momo.bean.result.AlipayAccount
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.databinding.LayoutBindAlipayBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.AuthAuditHelper
import com.cyvatro.momo.utils.SystemUtils

class BangDingAlipayActivity : BaseActivity<LayoutBindAlipayBinding>() {

    /** -1 未提交 / 0 审核中 / 1 已绑定 / 2 被驳回 */
    private var auditStatus: Int = -1
    /**
     * Set together with auditStatus after each successful load and read only by bindRejectedUi, so
     * it must be assigned before applyAuthStatusUi runs.
     */
    private var auditRejectReason: String = ""

    override fun initView() {
        viewBinding.btConfirm.setOnClickListener { onConfirmClick() }
        // The watcher is attached before any load finishes, and auditStatus starts at -1, so text
        // typed before the response already enables or disables the button.
        setupFormWatcher()
        loadProfile()
    }

    private fun setupFormWatcher() {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        }
        viewBinding.etRealName.addTextChangedListener(watcher)
        viewBinding.etAccount.addTextChangedListener(watcher)
    }

    private fun loadProfile() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                // A non-zero code is handled like "not submitted" and opens the form, but
                // auditRejectReason keeps whatever an earlier load stored.
                if (model.code != 0) {
                    applyAuthStatusUi(-1, null)
                    return
                }
                val alipay = model.data?.alipayAccount
                auditStatus = AuthAuditHelper.resolveAlipayAuditStatus(alipay)
                // Must come before applyAuthStatusUi, because bindRejectedUi reads this field
                // rather than taking it as a parameter.
                auditRejectReason = AuthAuditHelper.resolveAlipayRejectReason(alipay)
                applyAuthStatusUi(auditStatus, alipay)
            }

            // A network failure also falls back to the editable form, so the user can still
            // submit.
            override fun onFailure(msg: String) {
                applyAuthStatusUi(-1, null)
            }

            override fun onFinish() {}
        })
    }

    private fun applyAuthStatusUi(status: Int, alipay: AlipayAccount?) {
        // Stored before dispatching because the rejected and editable screens call
        // updateConfirmButtonState, which checks canEditForm against this field; a stale value
        // such as 1 would leave the button unchanged.
        auditStatus = status
        when (status) {
            0 -> bindReviewingUi(alipay)
            1 -> bindPassedUi(alipay)
            2 -> bindRejectedUi()
            else -> bindEditableUi()
        }
    }

    private fun bindReviewingUi(alipay: AlipayAccount?) {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "审核中"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFF981F"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFFFF3C9"))
        bindAlipayInfo(alipay)
        // In this state confirm only closes the page, so the button is enabled directly and not
        // through the validity check.
        setFormEditable(false)
        viewBinding.btConfirm.text = "好的"
        viewBinding.btConfirm.isEnabled = true
    }

    private fun bindPassedUi(alipay: AlipayAccount?) {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "已绑定"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FF32E65C"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFDDFFE5"))
        bindAlipayInfo(alipay)
        setFormEditable(false)
        viewBinding.btConfirm.text = "好的"
        viewBinding.btConfirm.isEnabled = true
    }

    /**
     * Does not call bindAlipayInfo, so the fields keep their current text for correction.
     */
    private fun bindRejectedUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = AuthAuditHelper.formatRejectedMessage(auditRejectReason, "审核失败")
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFC4343"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#1AFC4343"))
        setFormEditable(true)
        viewBinding.btConfirm.text = "重新绑定"
        updateConfirmButtonState()
    }

    private fun bindEditableUi() {
        viewBinding.authStatus.visibility = View.GONE
        setFormEditable(true)
        viewBinding.btConfirm.text = "确认"
        updateConfirmButtonState()
    }

    private fun bindAlipayInfo(alipay: AlipayAccount?) {
        // A blank or missing account leaves the field as it is, and the real-name field is never
        // filled from the server.
        val account = alipay?.account?.trim().orEmpty()
        if (account.isNotEmpty()) {
            viewBinding.etAccount.setText(account)
        }
    }

    private fun setFormEditable(editable: Boolean) {
        viewBinding.etRealName.isEnabled = editable
        viewBinding.etAccount.isEnabled = editable
        viewBinding.etRealName.alpha = if (editable) 1f else 0.6f
        viewBinding.etAccount.alpha = if (editable) 1f else 0.6f
    }

    /**
     * Only -1 (not submitted) and 2 (rejected) allow editing, which matches the two statuses that
     * submit on confirm.
     */
    private fun canEditForm(): Boolean {
        return auditStatus == -1 ||
            auditStatus == 2
    }

    private fun updateConfirmButtonState() {
        // Without this guard, the setText in bindAlipayInfo would fire the watcher in read-only
        // states. With an empty name it would disable the "好的" button, for example at status 0
        // with account "a" and no name.
        if (!canEditForm()) return
        val name = viewBinding.etRealName.text?.toString()?.trim().orEmpty()
        val account = viewBinding.etAccount.text?.toString()?.trim().orEmpty()
        // Trimmed input counts, so a name of "  " becomes "" and keeps the button disabled.
        val valid = name.isNotEmpty() && account.isNotEmpty()
        viewBinding.btConfirm.isEnabled = valid
        viewBinding.btConfirm.alpha = if (valid) 1f else 0.5f
    }

    private fun onConfirmClick() {
        // Statuses 0 and 1 just close the page; 2 and every other value, including -1, submit the
        // form.
        when (auditStatus) {
            0,
            1 -> finish()

            2 -> submitBindAlipay()

            else -> submitBindAlipay()
        }
    }

    private fun submitBindAlipay() {
        // Checked again here because the click handler does not look at the button's enabled state
        // and the text may have changed.
        val realName = viewBinding.etRealName.text?.toString()?.trim().orEmpty()
        if (realName.isEmpty()) {
            Toast.makeText(this, "请输入支付宝实名认证的姓名", Toast.LENGTH_SHORT).show()
            return
        }
        val account = viewBinding.etAccount.text?.toString()?.trim().orEmpty()
        if (account.isEmpty()) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show()
            return
        }
        // Dismissed in onFinish, which runs after both success and failure.
        globalDialog.show()
        val body = hashMapOf(
            "realName" to realName,
            "account" to account,
        )
        addSubscription(apiStores.bindAlipay(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    Toast.makeText(this@BangDingAlipayActivity, "信息提交成功，请耐心等待审核", Toast.LENGTH_SHORT).show()
                    // Reloading updates auditStatus from the server, so the screen can move to the
                    // reviewing state.
                    loadProfile()
                } else {
                    Toast.makeText(this@BangDingAlipayActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@BangDingAlipayActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }
}
