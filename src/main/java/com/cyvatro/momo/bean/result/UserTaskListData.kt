/*
 * Holds daily and newbie task item lists; either list may be null.
 */
package com.cyvatro.momo.bean.result

data class UserTaskListData(
    val dailyTasks: List<UserTaskItem>? = null,   // 每日任务列表
    val newbieTasks: List<UserTaskItem>? = null  // 新手任务列表
)
