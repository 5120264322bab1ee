/*
 * Bundles the RuleX list with the todaySignStatus flag; both fields are non-null.
 */
package com.cyvatro.momo.bean.result

data class checkInRule(
    val rules: List<RuleX>,
    val todaySignStatus: Boolean
)
