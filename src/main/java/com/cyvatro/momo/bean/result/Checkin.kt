/*
 * Immutable value holder combining a checked flag, an index and an integer reward.
 */
package com.cyvatro.momo.bean.result

data class Checkin(
    val checked: Boolean,
    val index: Int,
    val reward_token: Int
)
