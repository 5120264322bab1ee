/*
 * Shows a seven-day check-in dialog, fills its day cells from the given rules and sends the
 * check-in request through the hosting activity. onCreate sizes the window, applies the
 * gender-specific styling, binds the rules and wires the button, in that order. bindRuleData runs
 * after applyFemaleLookIfNeeded and sets an image on every icon, so only the enlarged icon size
 * survives from the female styling. The request relies on the host being a BaseActivity, whose
 * loading dialog, API client and subscription handling it uses.
 */
package com.cyvatro.momo.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FreeToken
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.RuleX
import com.cyvatro.momo.bean.result.checkInRule
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.BaseActivity
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils

/**
 * host is kept separately from the dialog's own context because performCheckIn needs the concrete
 * activity type to reach its API client.
 */
class DailyCheckInDialog(
    private val host: Activity,
    private val data: checkInRule
) : AppCompatDialog(host) {

    private fun isFemaleUser(): Boolean {
        // A missing stored user makes the safe call yield null, which is not equal to 2, so the
        // result is false.
        return SharedPreferencesUtils.getInstence().getUser()?.gender == 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_daily_check_in)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Width is 92% of the screen, truncated: a 1080 px wide display gives 993.6, which becomes
        // 993.
        val width = (host.resources.displayMetrics.widthPixels * 0.92f).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
        // Runs before bindRuleData, so any image it sets can be replaced there; the layout size it
        // applies is left alone.
        applyFemaleLookIfNeeded()
        bindRuleData(data.rules)
        // The listener receives the button view itself, so the cast always targets this TextView.
        findViewById<TextView>(R.id.btn_daily_checkin_buy_coin)!!.setOnClickListener { btnCheckIn ->
            performCheckIn(btnCheckIn as TextView)
        }
    }

    /**
     * Without a BaseActivity host there is no API client, so it shows a toast and returns before
     * the button is disabled or anything is sent.
     */
    private fun performCheckIn(signBtn: TextView) {
        val baseActivity = host as? BaseActivity<*>
        if (baseActivity == null) {
            Toast.makeText(host, "当前页面无法签到", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled before the request so repeated taps cannot send a second check-in while one is
        // in flight.
        signBtn.isEnabled = false
        // Shown here and hidden in onFinish, which runs after either onSuccess or onFailure.
        baseActivity.globalDialog.show()
        baseActivity.addSubscription(
            baseActivity.apiStores.setChcekIn(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<FreeToken>>() {
                override fun onSuccess(model: BaseResult<FreeToken>) {
                    // Only code 0 counts as success; any other code re-enables the button and
                    // shows the server's message.
                    if (model.code == 0) {
                        signBtn.isEnabled = false
                        signBtn.text = "已签到"
                        Toast.makeText(host, "签到成功", Toast.LENGTH_SHORT).show()
                        // Closing the dialog on success means the "已签到" label is only visible
                        // until the dialog goes away.
                        dismiss()
                    } else {
                        signBtn.isEnabled = true
                        Toast.makeText(host, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String?) {
                    // Allow the user to retry after a failed request
                    signBtn.isEnabled = true
                    // Falls back to a fixed text when the callback passes no message.
                    Toast.makeText(host, msg ?: "签到失败", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    baseActivity.globalDialog.dismiss()
                }
            }
        )
    }

    private fun applyFemaleLookIfNeeded() {
        if (!isFemaleUser()) return
        // Read as a pixel size so it can be written straight into the layout params.
        val iconSize = host.resources.getDimensionPixelSize(R.dimen.dp_39)
        val dayLayouts = listOf(
            findViewById<LinearLayout>(R.id.dialog_ll_day1)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day2)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day3)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day4)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day5)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day6)!!,
            findViewById<LinearLayout>(R.id.dialog_ll_day7)!!
        )

        val dayIcons = listOf(
            findViewById<ImageView>(R.id.dialog_iv_1)!!,
            findViewById<ImageView>(R.id.dialog_iv_2)!!,
            findViewById<ImageView>(R.id.dialog_iv_3)!!,
            findViewById<ImageView>(R.id.dialog_iv_4)!!,
            findViewById<ImageView>(R.id.dialog_iv_5)!!,
            findViewById<ImageView>(R.id.dialog_iv_6)!!,
            findViewById<ImageView>(R.id.dialog_iv_7)!!
        )


        // Each icon gets a square 39-dp size and the female icon image; the params object is
        // reassigned so the new size takes effect.
        dayIcons.forEach { icon ->
            val lp = icon.layoutParams
            lp.width = iconSize
            lp.height = iconSize
            icon.layoutParams = lp
            icon.setImageResource(R.mipmap.qiandao_icon_nv)
        }
    }

    /**
     * First resets all seven cells to defaults, then overlays the cells that have a matching rule,
     * so days without a rule keep the placeholder text and icon.
     */
    private fun bindRuleData(rules: List<RuleX>) {
        val signedTitleView = findViewById<TextView>(R.id.tv_checkin_signed_title)!!
        val dayTextViews = listOf(
            findViewById<TextView>(R.id.dialog_tv_day1)!!,
            findViewById<TextView>(R.id.dialog_tv_day2)!!,
            findViewById<TextView>(R.id.dialog_tv_day3)!!,
            findViewById<TextView>(R.id.dialog_tv_day4)!!,
            findViewById<TextView>(R.id.dialog_tv_day5)!!,
            findViewById<TextView>(R.id.dialog_tv_day6)!!,
            findViewById<TextView>(R.id.dialog_tv_day7)!!
        )
        val rewardTextViews = listOf(
            findViewById<TextView>(R.id.dialog_tv_reward1)!!,
            findViewById<TextView>(R.id.dialog_tv_reward2)!!,
            findViewById<TextView>(R.id.dialog_tv_reward3)!!,
            findViewById<TextView>(R.id.dialog_tv_reward4)!!,
            findViewById<TextView>(R.id.dialog_tv_reward5)!!,
            findViewById<TextView>(R.id.dialog_tv_reward6)!!,
            findViewById<TextView>(R.id.dialog_tv_reward7)!!
        )
        val dayIcons = listOf(
            findViewById<ImageView>(R.id.dialog_iv_1)!!,
            findViewById<ImageView>(R.id.dialog_iv_2)!!,
            findViewById<ImageView>(R.id.dialog_iv_3)!!,
            findViewById<ImageView>(R.id.dialog_iv_4)!!,
            findViewById<ImageView>(R.id.dialog_iv_5)!!,
            findViewById<ImageView>(R.id.dialog_iv_6)!!,
            findViewById<ImageView>(R.id.dialog_iv_7)!!
        )

        // Type 1 falls through to the else branch, giving the coin icon.
        val defaultPendingIcon = getPendingIconByRewardType(1)
        for (index in 0 until 7) {
            dayTextViews[index].text = "第${index + 1}天"
            rewardTextViews[index].text = "金币x 0"
            dayIcons[index].setImageResource(defaultPendingIcon)
        }

        signedTitleView.text = "已经签到0天"

        rules.forEach { rule ->
            val targetIndex = rule.consecutiveDays - 1
            if (targetIndex in 0..6) {
                bindDayCell(
                    dayTextViews[targetIndex],
                    rewardTextViews[targetIndex],
                    dayIcons[targetIndex],
                    rule
                )
            }
        }

        // Counts every rule whose status is true, including rules skipped above for an
        // out-of-range day.
        val signedDays = rules.count { it.status }
        signedTitleView.text = "已经签到${signedDays}天"
    }

    private fun bindDayCell(
        dayTextView: TextView,
        rewardTextView: TextView,
        dayIcon: ImageView,
        rule: RuleX
    ) {
        dayTextView.text = "第${rule.consecutiveDays}天"

        val rewardTypeName = getRewardLabelByType(rule.rewardType)
        // For rewardType 2 and amount 50 this gives "积分x 50"; "x 50" is found at index 2, so those
        // four characters are colored.
        val rewardText = "${rewardTypeName}x ${rule.rewardAmount}"
        val targetText = "x ${rule.rewardAmount}"
        val startIndex = rewardText.indexOf(targetText)
        val spannable = SpannableString(rewardText)
        // The check guards setSpan against a -1 start; since the target text is the end of
        // rewardText, indexOf always finds it.
        if (startIndex >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FC6E6E")),
                startIndex,
                rewardText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        rewardTextView.text = spannable

        val pendingIcon = getPendingIconByRewardType(rule.rewardType)
        // A completed day shows the success icon; otherwise the icon matches the reward type.
        val finalIcon = if (rule.status) R.mipmap.qiandao_chenggong else pendingIcon
        dayIcon.setImageResource(finalIcon)
    }

    private fun getRewardLabelByType(rewardType: Int): String {
        // Types other than 2 and 3, including 1, are labelled as coins.
        return when (rewardType) {
            2 -> "积分"
            3 -> "次数"
            else -> "金币"
        }
    }

    private fun getPendingIconByRewardType(rewardType: Int): Int {
        // Mirrors getRewardLabelByType, so the icon and the label always agree for the same type.
        return when (rewardType) {
            2 -> R.mipmap.jifen_icon
            3 -> R.mipmap.juchang_icon
            else -> R.mipmap.by_coin_iconn
        }
    }
}
