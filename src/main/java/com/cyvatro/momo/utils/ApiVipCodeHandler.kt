/*
 * Maps server business codes and local unlock levels to dialogs that send the user to coin
 * purchase, VIP upgrade, verification or Alipay binding screens. ensureUnlockCondition reads the
 * stored profile and checks it through isUnlockConditionSatisfied. If the check fails, it turns
 * the level into the VIP or SVIP code and passes it to handle. handle keeps only whitelisted
 * codes, skips activities that are finishing or destroyed, picks the caller's message or
 * defaultMessage, and builds one VipDialog per code family. bindUnlockBadge uses the same level
 * values, so a badge and its gate stay consistent.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.cyvatro.momo.App
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.ui.activity.BangDingAlipayActivity
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.activity.MyCertificationActivity
import com.cyvatro.momo.ui.activity.ShiMingActivity
import com.cyvatro.momo.ui.activity.VipActivity

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ApiVipCodeHandler {

    /**
     * These are the server business codes; isVipBusinessCode accepts these four plus the three
     * verification codes below, and handle returns false for any other value.
     */
    const val CODE_USER_STATUS_ABNORMAL = 10003
    const val CODE_BALANCE_INSUFFICIENT = 20001
    const val CODE_VIP_REQUIRED = 20002
    const val CODE_SVIP_REQUIRED = 20003
    /** 真人认证要求：21001，用户须完成「真人」认证后方可继续。 */
    const val CODE_AUTH_REQUIRED = 21001
    /** 与 [CODE_AUTH_REQUIRED] 同义，勿当作第二档「实名」码；固定值 21001。 */
    const val CODE_FACE_AUTH_REQUIRED = CODE_AUTH_REQUIRED

    /** 实名认证要求：21002，用户尚未完成实名认证时触发。 */
    const val CODE_REAL_NAME_AUTH_REQUIRED = 21002

    /** 绑定支付宝要求：21003，用户尚未绑定支付宝账号时触发。 */
    const val CODE_ALIPAY_BIND_REQUIRED = 21003

    /**
     * These are the unlock levels shared by isUnlockConditionSatisfied, ensureUnlockCondition and
     * bindUnlockBadge; any value other than 2 or 3 counts as free, so 0 or 7 unlock without a
     * check and hide the badge.
     */
    const val UNLOCK_CONDITION_FREE = 1
    const val UNLOCK_CONDITION_VIP = 2
    const val UNLOCK_CONDITION_SVIP = 3

    /** 免费 / VIP / SVIP：未满足 [unlockCondition] 时返回 false；满足时返回 true。 */
    @JvmStatic
    fun isUnlockConditionSatisfied(unlockCondition: Int, profile: ProfileData?): Boolean =
        when (unlockCondition) {
            UNLOCK_CONDITION_VIP -> hasActiveVip(profile)
            UNLOCK_CONDITION_SVIP -> hasActiveSvip(profile)
            else -> true
        }

    /**
     * 需要 VIP / SVIP 的能力，先以本地资料判断 **VIP / SVIP 是否有效**；未满足时弹出升级弹窗。
     *
     * @param onCancel 拦截展示升级弹窗后，用户点「取消」时回调（可选）。
     * @return 可继续下一步为 true；已拦截为 false。
     */
    @JvmStatic
    @JvmOverloads
    fun ensureUnlockCondition(activity: Activity?, unlockCondition: Int, onCancel: Runnable? = null): Boolean {
        // Levels of 1 and below return before preferences are read, so free content never loads
        // the stored user.
        if (unlockCondition <= UNLOCK_CONDITION_FREE) {
            return true
        }
        // runCatching turns any exception from reading the stored user into a null profile, and
        // the VIP helpers then judge that null like any other profile.
        val profile = runCatching { SharedPreferencesUtils.getInstence().user }.getOrNull()
        if (isUnlockConditionSatisfied(unlockCondition, profile)) {
            return true
        }
        // Only levels 2 and 3 get here, because every other value is satisfied above; the result
        // of handle is ignored and false is returned, so the caller must stop its action.
        when (unlockCondition) {
            UNLOCK_CONDITION_VIP ->
                handle(activity, CODE_VIP_REQUIRED, null, onCancel)
            UNLOCK_CONDITION_SVIP ->
                handle(activity, CODE_SVIP_REQUIRED, null, onCancel)
        }
        return false
    }

    /**
     * 仅负责「是否展示徽章、展示哪一种」——与 [ensureUnlockCondition] 的解锁判断共用 [unlockCondition] 取值。
     */
    @JvmStatic
    fun bindUnlockBadge(badge: View, unlockCondition: Int) {
        // VIP and SVIP each show their own background; every other value, including free and
        // unknown ones, sets the view to GONE so it takes no layout space.
        when (unlockCondition) {
            UNLOCK_CONDITION_VIP -> {
                badge.visibility = View.VISIBLE
                badge.setBackgroundResource(R.mipmap.ai_vip_title)
            }
            UNLOCK_CONDITION_SVIP -> {
                badge.visibility = View.VISIBLE
                badge.setBackgroundResource(R.mipmap.ai_svip_title)
            }
            else -> badge.visibility = View.GONE
        }
    }

    private fun hasActiveVip(profile: ProfileData?): Boolean = ProfileVipHelper.hasActiveVip(profile)

    private fun hasActiveSvip(profile: ProfileData?): Boolean = ProfileVipHelper.hasActiveSvip(profile)

    /**
     * These three codes all go to showAuthGuideDialog.
     */
    @JvmStatic
    fun isAuthGuideCode(code: Int): Boolean =
        code == CODE_AUTH_REQUIRED ||
            code == CODE_REAL_NAME_AUTH_REQUIRED ||
            code == CODE_ALIPAY_BIND_REQUIRED

    /**
     * This is the whitelist for handle; a code outside it stays with the caller's own error path.
     */
    @JvmStatic
    fun isVipBusinessCode(code: Int): Boolean =
        code == CODE_USER_STATUS_ABNORMAL ||
            code == CODE_BALANCE_INSUFFICIENT ||
            code == CODE_VIP_REQUIRED ||
            code == CODE_SVIP_REQUIRED ||
            isAuthGuideCode(code)

    /**
     * @param message 为空时使用各 code 默认文案
     * @param onCancel 展示弹窗后用户点「取消」时的回调（与 [VipDialog.setCancel] 一致）
     * @return 是否已按业务 code 处理
     */
    @JvmStatic
    @JvmOverloads
    fun handle(activity: Activity?, code: Int, message: String?, onCancel: Runnable? = null): Boolean {
        // The order matters here. Unknown codes and a null activity return false so the caller can
        // react. A finishing or destroyed activity returns true, so the code counts as consumed
        // without any dialog being shown.
        if (!isVipBusinessCode(code)) return false
        val ctx = activity ?: return false
        if (ctx.isFinishing) return true
        if (ctx.isDestroyed) return true
        // A blank or whitespace-only message falls back to the per-code default, so message "  "
        // with code 20001 shows the insufficient-balance text.
        val msg = message?.trim()?.takeIf { it.isNotEmpty() } ?: defaultMessage(code)
        when (code) {
            CODE_USER_STATUS_ABNORMAL -> {
                showUserStatusAbnormalDialog(ctx, msg)
            }
            CODE_BALANCE_INSUFFICIENT -> {
                VipDialog(ctx).apply {
                    applyStyleForBusinessCode(code)
                    setTitle("充值提醒")
                    setText(msg)
                    // Confirm only starts the coin purchase screen; cancel dismisses the dialog
                    // and then runs the optional caller callback.
                    setConfirm("购买金币") {
                        ctx.startActivity(Intent(ctx, BuyCoinActivity::class.java))
                    }
                    setCancel {
                        dismiss()
                        onCancel?.run()
                    }
                    show()
                }
            }
            CODE_VIP_REQUIRED -> {
                VipDialog(ctx).apply {
                    applyStyleForBusinessCode(code)
                    setTitle("升级提醒")
                    setText(msg)
                    setConfirm(buildUpgradeConfirmLabel(isSvip = false)) {
                        // The extra_initial_tab extra picks the VipActivity tab: 0 here for VIP,
                        // and 1 in the SVIP branch.
                        ctx.startActivity(Intent(ctx, VipActivity::class.java).putExtra("extra_initial_tab", 0))
                    }
                    setCancel {
                        dismiss()
                        onCancel?.run()
                    }
                    show()
                }
            }
            CODE_SVIP_REQUIRED -> {
                VipDialog(ctx).apply {
                    applyStyleForBusinessCode(code)
                    setTitle("升级提醒")
                    setText(msg)
                    setConfirm(buildUpgradeConfirmLabel(isSvip = true)) {
                        ctx.startActivity(Intent(ctx, VipActivity::class.java).putExtra("extra_initial_tab", 1))
                    }
                    setCancel {
                        dismiss()
                        onCancel?.run()
                    }
                    show()
                }
            }
            // The three verification codes share one dialog; showAuthGuideDialog chooses the
            // target screen and the button text.
            CODE_AUTH_REQUIRED,
            CODE_REAL_NAME_AUTH_REQUIRED,
            CODE_ALIPAY_BIND_REQUIRED,
                -> {
                showAuthGuideDialog(ctx, code, msg, onCancel)
            }
        }
        // This is reached for every whitelisted code on a live activity and marks the code as
        // handled.
        return true
    }

    /**
     * Builds the upgrade button text as a SpannableString, with one foreground colour span before
     * index 2 and another from index 2 to the end.
     */
    private fun buildUpgradeConfirmLabel(isSvip: Boolean): CharSequence {
        val base = "开通"
        val ss = SpannableString(base)
        val brandStart = 2
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#E85D3A")),
            0,
            brandStart,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#C43D9E")),
            brandStart,
            base.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * Gives the fallback text used when the caller passes no usable message; handle never reaches
     * the final branch, because only whitelisted codes get this far.
     */
    private fun defaultMessage(code: Int): String = when (code) {
        CODE_USER_STATUS_ABNORMAL -> "用户状态异常，请重新登录"
        CODE_BALANCE_INSUFFICIENT -> "你的余额不足，请先完成充值后可继续聊天"
        CODE_VIP_REQUIRED,
        CODE_SVIP_REQUIRED,
            -> "普通用户限制访问，升级后可解锁更多权限"
        CODE_AUTH_REQUIRED -> "请先完成真人认证"
        CODE_REAL_NAME_AUTH_REQUIRED -> "请先完成实名认证"
        CODE_ALIPAY_BIND_REQUIRED -> "请先完成支付宝绑定审核"
        else -> "提示"
    }

    /** 接口返回 10003：不给「取消」，只提供「确定」，避免用户留在异常态；其它余额/VIP/SVIP 仍走 [VipDialog] 的取消逻辑。 */
    private fun showUserStatusAbnormalDialog(ctx: Activity, message: String) {
        // These checks repeat the guard so the helper stays protected even if it is called on its
        // own.
        if (ctx.isFinishing) return
        if (ctx.isDestroyed) return
        // This reuses the balance style, removes the confirm icon and hides the cancel view by id.
        // setCancelable(false) blocks back-press dismissal, so the only way out is confirm, which
        // dismisses the dialog and calls App.logoutToSignIn.
        VipDialog(ctx).apply {
            applyStyleForBusinessCode(CODE_BALANCE_INSUFFICIENT)
            setCancelable(false)
            setTitle("提示")
            setText(message)
            // 提示弹窗不需要确认按钮图标
            clearConfirmIcon()
            findViewById<View>(R.id.cancle)?.visibility = View.GONE
            setConfirm("确定") {
                dismiss()
                App.logoutToSignIn(null)
            }
            show()
        }
    }

    private fun showAuthGuideDialog(ctx: Activity, code: Int, message: String, onCancel: Runnable?) {
        if (ctx.isFinishing) return
        if (ctx.isDestroyed) return
        // Any code other than the three verification codes returns without showing anything.
        val target: Class<*> = when (code) {
            CODE_AUTH_REQUIRED -> MyCertificationActivity::class.java
            CODE_REAL_NAME_AUTH_REQUIRED -> ShiMingActivity::class.java
            CODE_ALIPAY_BIND_REQUIRED -> BangDingAlipayActivity::class.java
            else -> return
        }
        // Alipay binding gets the bind label; both verification codes get the verify label.
        val confirmText = if (code == CODE_ALIPAY_BIND_REQUIRED) "去绑定" else "去认证"
        VipDialog(ctx).apply {
            applyStyleForBusinessCode(CODE_BALANCE_INSUFFICIENT)
            clearConfirmIcon()
            setTitle("认证提醒")
            setText(message)
            setConfirm(confirmText) {
                // Dismisses before navigating, so the dialog does not remain behind the screen
                // that opens.
                dismiss()
                ctx.startActivity(Intent(ctx, target))
            }
            setCancel {
                dismiss()
                onCancel?.run()
            }
            show()
        }
    }
}
