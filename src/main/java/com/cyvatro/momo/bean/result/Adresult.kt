/*
 * Wraps a list of Ad entries with finishNumber, number and rewardAmount values.
 */
package com.cyvatro.momo.bean.result

data class Adresult(
    val adList: List<Ad>,
    val finishNumber: Int,
    val number: Int,
    val rewardAmount: Int
)
