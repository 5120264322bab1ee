/*
 * Runs a screen with a seven-day check-in strip and a task list, each filled from its own API
 * request that initView starts. Check-in data flows from loadCheckInRule into bindRuleData, which
 * clears all seven cells, fills them from the rules, works out todaySignIndex, then sets highlight
 * and click handlers from it. checkIn and receiveTaskReward do not change the UI directly; on a
 * zero result code they reload the check-in rules or the task list. Shared state is a few flags:
 * todaySignStatus, todaySignIndex, the in-flight guard and the first-load skeleton flag.
 */
package com.cyvatro.momo.ui.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FreeToken
import com.cyvatro.momo.bean.result.RuleX
import com.cyvatro.momo.bean.result.UserTaskItem
import com.cyvatro.momo.bean.result.UserTaskListData
import com.cyvatro.momo.bean.result.checkInRule
import com.cyvatro.momo.databinding.LayoutRenwuBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.UserTaskListAdapter
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils

class RenWuActivity : BaseActivity<LayoutRenwuBinding>() {
    /**
     * Stays true until the first rule response arrives, whether it succeeds or fails, so reloads
     * after a check-in never bring the skeleton back.
     */
    private var pendingInitialCheckInRuleLoad = true
    /**
     * Starts true so checkIn does nothing until a rule response reports that today is not yet
     * signed.
     */
    private var todaySignStatus = true
    /**
     * Zero-based cell index that gets the highlight and the click handler; -1 means no cell is
     * pending.
     */
    private var todaySignIndex = -1
    /**
     * Set before the check-in request and cleared only in its onFinish, so repeated taps while the
     * request is open send nothing.
     */
    private var checkInInFlight = false
    private lateinit var taskAdapter: UserTaskListAdapter

    private fun isFemaleUser(): Boolean {
        // Returns false when there is no stored user or gender is anything other than 2.
        return SharedPreferencesUtils.getInstence().getUser()?.gender == 2
    }

    override fun initView() {
        // Every reward tap from the adapter goes to receiveTaskReward with the tapped item.
        taskAdapter = UserTaskListAdapter { task -> receiveTaskReward(task) }
        viewBinding.recycleview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recycleview.adapter = taskAdapter
        viewBinding.recycleview.isNestedScrollingEnabled = false
        // The enlarged icon size set here is never changed by bindRuleData, which only swaps
        // images and backgrounds, so it stays for the life of the screen.
        applyFemaleCheckInLookIfNeeded()
        // The two requests run independently, and neither waits for the other.
        loadCheckInRule()
        loadTaskList()
    }
    private fun applyRenwuSkeleton(show: Boolean) {
        // Skeleton and content are always toggled in opposite directions, so only one of them is
        // visible.
        viewBinding.renwuSkeleton.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.nsvContent.visibility = if (show) View.GONE else View.VISIBLE
    }
    /**
     * 女用户：签到项用女 drawable 与女图标，图标尺寸设为 dp_39。
     */
    private fun applyFemaleCheckInLookIfNeeded() {
        if (!isFemaleUser()) {
            return
        }
        val iconSizePx = resources.getDimensionPixelSize(R.dimen.dp_39)
        dayLayouts().forEach { it.setBackgroundResource(R.drawable.qiandao_bg_nv) }
        iconViews().forEach { iv ->
            iv.layoutParams = iv.layoutParams.apply {
                width = iconSizePx
                height = iconSizePx
            }
            iv.setImageResource(R.mipmap.qiandao_icon_nv)
        }
    }
    private fun checkIn() {
        // A tap while a check-in is already open, or after today is signed, is ignored.
        if (todaySignStatus || checkInInFlight) {
            return
        }
        checkInInFlight = true
        // The dialog stays up until onFinish dismisses it.
        globalDialog.show()
        addSubscription(apiStores.setChcekIn(SystemUtils.getHeader()), object :
            ApiCallback<BaseResult<FreeToken>>() {
            override fun onSuccess(model: BaseResult<FreeToken>) {
                if (model.code == 0) {
                    Toast.makeText(this@RenWuActivity, "签到成功", Toast.LENGTH_SHORT).show()
                    // The local state is not flipped here; the reload brings the new
                    // todaySignStatus and per-day status from the server and rebinds every cell.
                    loadCheckInRule()
                } else {
                    Toast.makeText(this@RenWuActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }
            override fun onFailure(msg: String?) {
                Toast.makeText(this@RenWuActivity, msg ?: "签到失败", Toast.LENGTH_SHORT).show()
            }
            override fun onFinish() {
                checkInInFlight = false
                globalDialog.dismiss()
            }
        })
    }
    private fun loadCheckInRule() {
        // Only the first call shows the skeleton; calls made after a check-in refresh the cells in
        // place.
        if (pendingInitialCheckInRuleLoad) {
            applyRenwuSkeleton(true)
        }
        addSubscription(
            apiStores.getCheckInRule(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<checkInRule>>() {
                override fun onSuccess(model: BaseResult<checkInRule>) {
                    // Success and failure both clear the flag, so the skeleton is hidden exactly
                    // once.
                    if (pendingInitialCheckInRuleLoad) {
                        pendingInitialCheckInRuleLoad = false
                        applyRenwuSkeleton(false)
                    }
                    if (model.code == 0) {
                        // With a non-zero code, todaySignStatus and the cells keep their previous
                        // values.
                        todaySignStatus = model.data.todaySignStatus
                        bindRuleData(model.data.rules)
                    } else {
                        Toast.makeText(this@RenWuActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(msg: String?) {
                    if (pendingInitialCheckInRuleLoad) {
                        pendingInitialCheckInRuleLoad = false
                        applyRenwuSkeleton(false)
                    }
                    Toast.makeText(this@RenWuActivity, msg ?: "加载签到规则失败", Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                }
            }
        )
    }

    private fun loadTaskList() {
        // A single fixed page of up to 50 items is requested; there is no further paging.
        val body = mapOf(
            "page" to 1,
            "pageSize" to 50
        )
        addSubscription(
            apiStores.getTaskList(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<UserTaskListData>>() {
                override fun onSuccess(model: BaseResult<UserTaskListData>) {
                    // A non-zero code leaves whatever list is already shown.
                    if (model.code != 0) {
                        Toast.makeText(this@RenWuActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    bindTaskList(model.data)
                }

                override fun onFailure(msg: String?) {
                    Toast.makeText(
                        this@RenWuActivity,
                        msg ?: "加载任务失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onFinish() {
                }
            }
        )
    }

    /**
     * 有任务列表时展示标题与 RecyclerView；无数据时两者都隐藏。
     */
    private fun bindTaskList(data: UserTaskListData?) {
        val daily = data?.dailyTasks ?: emptyList()
        val newbie = data?.newbieTasks ?: emptyList()
        // Example: dailyTasks empty and newbieTasks null gives false, so both views are hidden and
        // the adapter keeps its old data.
        val hasTasks = daily.isNotEmpty() || newbie.isNotEmpty()
        viewBinding.tvTaskListTitle.visibility = if (hasTasks) View.VISIBLE else View.GONE
        viewBinding.recycleview.visibility = if (hasTasks) View.VISIBLE else View.GONE
        if (!hasTasks) {
            return
        }
        // The original lists, which may be null, are passed rather than the empty-list defaults.
        taskAdapter.submitTaskData(data?.dailyTasks, data?.newbieTasks)
    }

    /**
     * 调用领取奖励接口，成功后刷新任务列表。
     */
    private fun receiveTaskReward(task: UserTaskItem) {
        // A null or blank code is trimmed to empty, shows a toast, and sends no request.
        val taskCode = task.code?.trim().orEmpty()
        if (taskCode.isEmpty()) {
            Toast.makeText(this, "任务信息异常", Toast.LENGTH_SHORT).show()
            return
        }
        globalDialog.show()
        addSubscription(
            apiStores.receiveTaskReward(
                SystemUtils.getHeader(),
                mapOf("taskCode" to taskCode)
            ),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        Toast.makeText(this@RenWuActivity, "领取成功", Toast.LENGTH_SHORT).show()
                        // The list is reloaded so the item's state comes from the server.
                        loadTaskList()
                    } else {
                        Toast.makeText(this@RenWuActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(msg: String?) {
                    Toast.makeText(
                        this@RenWuActivity,
                        msg ?: "领取失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                override fun onFinish() {
                    globalDialog.dismiss()
                }
            }
        )
    }
    /**
     * 将签到规则绑定到固定 7 天 UI 位置。
     */
    private fun bindRuleData(rules: List<RuleX>) {
        val dayTextViews = dayTextViews()
        val rewardTextViews = rewardTextViews()
        val iconViews = iconViews()
        val dayLayouts = dayLayouts()
        // Type 1 falls into the else branch of getPendingIconByRewardType.
        val defaultPendingIcon = getPendingIconByRewardType(1)
        // All seven cells are reset first, so any day missing from the rules does not keep text,
        // icon or click state from an earlier bind.
        repeat(7) { index ->
            dayTextViews[index].text = "第${index + 1}天"
            rewardTextViews[index].text = "金币x 0"
            iconViews[index].setImageResource(defaultPendingIcon)
            applyDayBackground(dayLayouts[index], highlightToday = false)
            dayLayouts[index].isClickable = false
            dayLayouts[index].setOnClickListener(null)
        }
        // 根据接口规则更新每天文案与图标（第 1~7 天固定位置）。
        viewBinding.yiqiandao.text = "已经签到0天"
        rules.forEach { rule ->
            val index = rule.consecutiveDays - 1
            // Example: consecutiveDays 8 gives index 7 and 0 gives -1, both skipped. If two rules
            // share a day, the later one overwrites the cell.
            if (index !in 0..6) {
                return@forEach
            }
            bindDayCell(
                dayView = dayTextViews[index],
                rewardView = rewardTextViews[index],
                iconView = iconViews[index],
                rule = rule
            )
        }
        // Counts every rule with status true, including rules whose day was skipped above.
        val signedCount = rules.count { it.status }
        viewBinding.yiqiandao.text = "已经签到${signedCount}天"

        // Uses list order, not day order. Example: days 1–3 signed, day 4 not, today unsigned
        // gives todaySignIndex 3, the fourth cell.
        val firstUncheckedRule = rules.firstOrNull { !it.status }
        todaySignIndex = if (!todaySignStatus && firstUncheckedRule != null) {
            firstUncheckedRule.consecutiveDays - 1
        } else {
            -1
        }
        applyTodaySignHighlight(dayLayouts)
        setupCheckInClickListeners(dayLayouts)
    }
    /**
     * 可签到时给当前待签对应的那一天 drawable 变深色；其余天用默认 drawable。
     * 非女用户用 [R.drawable.qiandao_bg] / [R.drawable.qiandao_bg_today]；女用户用 [R.drawable.qiandao_bg_nv] / [R.drawable.qiandao_bg_nv_today]。
     */
    private fun applyTodaySignHighlight(dayLayouts: List<LinearLayout>) {
        // Every cell is redrawn, and only the one matching todaySignIndex gets the today drawable.
        dayLayouts.forEachIndexed { index, layout ->
            applyDayBackground(layout, highlightToday = index == todaySignIndex)
        }
    }

    /**
     * 可签到时：点击整块签到区域（[viewBinding.llCheckInArea]）与今日格子均触发 [checkIn]；无待签日时点击不触发签到。
     */
    private fun setupCheckInClickListeners(dayLayouts: List<LinearLayout>) {
        // Computed once per bind, and the listeners below capture this value, so taps reflect the
        // most recent rule response.
        val canSignIn = !todaySignStatus && todaySignIndex >= 0
        // Replaced on every bind, so only one area listener is active at a time.
        viewBinding.llCheckInArea.setOnClickListener {
            if (canSignIn) {
                checkIn()
            }
        }
        // Only the pending cell is clickable; all others have their listener removed.
        dayLayouts.forEachIndexed { index, layout ->
            if (canSignIn && index == todaySignIndex) {
                layout.isClickable = true
                layout.setOnClickListener { checkIn() }
            } else {
                layout.isClickable = false
                layout.setOnClickListener(null)
            }
        }
    }

    /**
     * @param highlightToday 今日待签的那一天为 true（深色）；其余天为 false（默认）。仅用于选取哪张 drawable。
     */
    private fun applyDayBackground(layout: LinearLayout, highlightToday: Boolean) {
        val bgRes = when {
            // Highlight is checked before gender, so the four cases cover both flags.
            highlightToday && isFemaleUser() -> R.drawable.qiandao_bg_nv_today
            highlightToday -> R.drawable.qiandao_bg_today
            isFemaleUser() -> R.drawable.qiandao_bg_nv
            else -> R.drawable.qiandao_bg
        }
        layout.setBackgroundResource(bgRes)
    }
    /**
     * 绑定单天格子文案、奖励文本颜色以及签到图标。
     */
    private fun bindDayCell(
        dayView: TextView,
        rewardView: TextView,
        iconView: ImageView,
        rule: RuleX
    ) {
        // For days in range this writes the same label that the reset wrote.
        dayView.text = "第${rule.consecutiveDays}天"
        val rewardLabel = getRewardLabelByType(rule.rewardType)
        val rewardText = "${rewardLabel}x ${rule.rewardAmount}"
        // Example: label "金币" and amount 5 give "金币x 5"; indexOf finds "x 5" at 2, so characters 2
        // to 5 are colored.
        val xAmountStart = rewardText.indexOf("x ${rule.rewardAmount}")
        val spannable = SpannableString(rewardText)
        // Skips the span if the search fails, leaving plain text.
        if (xAmountStart >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FC6E6E")),
                xAmountStart,
                rewardText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        rewardView.text = spannable

        val pendingIcon = getPendingIconByRewardType(rule.rewardType)
        val finishedIcon = R.mipmap.qiandao_chenggong
        // 仅展示签到完成态和当前奖励类型的待签态图标。
        val iconRes = if (rule.status) finishedIcon else pendingIcon
        iconView.setImageResource(iconRes)
    }

    /**
     * Index 0 is day 1. This list and the three below must keep the same order, because
     * bindRuleData uses one index across all four.
     */
    private fun dayLayouts(): List<LinearLayout> = listOf(
        viewBinding.llDay1,
        viewBinding.llDay2,
        viewBinding.llDay3,
        viewBinding.llDay4,
        viewBinding.llDay5,
        viewBinding.llDay6,
        viewBinding.llDay7
    )

    private fun dayTextViews(): List<TextView> = listOf(
        viewBinding.tvDay1,
        viewBinding.tvDay2,
        viewBinding.tvDay3,
        viewBinding.tvDay4,
        viewBinding.tvDay5,
        viewBinding.tvDay6,
        viewBinding.tvDay7
    )

    private fun rewardTextViews(): List<TextView> = listOf(
        viewBinding.tvRewardAmount1,
        viewBinding.tvRewardAmount2,
        viewBinding.tvRewardAmount3,
        viewBinding.tvRewardAmount4,
        viewBinding.tvRewardAmount5,
        viewBinding.tvRewardAmount6,
        viewBinding.tvRewardAmount7
    )

    private fun iconViews(): List<ImageView> = listOf(
        viewBinding.iv1,
        viewBinding.iv2,
        viewBinding.iv3,
        viewBinding.iv4,
        viewBinding.iv5,
        viewBinding.iv6,
        viewBinding.iv7
    )

    /**
     * rewardType: 2=积分 3=次数，其余=金币。
     */
    private fun getRewardLabelByType(rewardType: Int): String {
        // Uses the same type values as getPendingIconByRewardType, so a new type needs a matching
        // branch in both.
        return when (rewardType) {
            2 -> "积分"
            3 -> "次数"
            else -> "金币"
        }
    }

    /**
     * 根据签到规则里的 rewardType 获取待签态奖励图标，与奖励文案对应。
     */
    private fun getPendingIconByRewardType(rewardType: Int): Int {
        return when (rewardType) {
            2 -> R.mipmap.jifen_icon
            3 -> R.mipmap.juchang_icon
            else -> R.mipmap.by_coin_iconn
        }
    }
}
