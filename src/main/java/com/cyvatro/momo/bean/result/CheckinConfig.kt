/*
 * Pairs a double_enabled flag with a list of integer rewards.
 */
package com.cyvatro.momo.bean.result

data class CheckinConfig(
    val double_enabled: Boolean,
    val rewards: List<Int>
)
