package com.cyvatro.momo.bean.result

/**
 * 每日签到数据
 */
data class RuleX(
    val consecutiveDays: Int,
    val id: Int,
    val rewardAmount: Int,
    val rewardType: Int = 1,
    val status: Boolean
)
