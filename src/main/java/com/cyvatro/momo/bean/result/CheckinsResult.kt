/*
 * Bundles a list of Checkin records with a separate today_checked flag.
 */
package com.cyvatro.momo.bean.result

data class CheckinsResult(
    val checkins: List<Checkin>,
    val today_checked: Boolean
)
