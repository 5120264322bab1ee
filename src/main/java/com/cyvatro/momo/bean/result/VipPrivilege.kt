/*
 * Holds title, description and icon strings; all three are required, non-null.
 */
package com.cyvatro.momo.bean.result

data class VipPrivilege(
    val title: String,
    val desc: String,
    val icon: String,
)
