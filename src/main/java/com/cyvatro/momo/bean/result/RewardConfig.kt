package com.cyvatro.momo.bean.result

/**
 * 每日签到配置
 */
data class RewardConfig(
    val daily_free_reward_enabled: Boolean,
    val daily_free_reward_token: Int,
    val daily_free_reward_token_max_count: Int
)
