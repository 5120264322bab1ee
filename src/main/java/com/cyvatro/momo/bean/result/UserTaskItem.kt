package com.cyvatro.momo.bean.result

/**
 * Every field is nullable and defaults to null, so progress, target and both flags may be absent.
 */
data class UserTaskItem(
    val code: String? = null,        // 任务编码
    val icon: String? = null,        // 任务图标
    val name: String? = null,        // 任务名称
    val desc: String? = null,        // 任务描述
    val progress: Int? = null,       // 当前进度
    val target: Int? = null,         // 目标值
    val rewardScore: Int? = null,    // 奖励积分
    val rewardType: Int? = null,     // 奖励类型
    val status: Int? = null,         // 状态
    val statusText: String? = null,  // 状态文本
    val isCompleted: Boolean? = null,// 是否完成
    val isReceived: Boolean? = null  // 是否已领取
)
