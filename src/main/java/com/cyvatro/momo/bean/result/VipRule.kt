/*
 * Pairs one VIP level with its products and privileges; only levelIcon may be null.
 */
package com.cyvatro.momo.bean.result

data class VipRule(
    val level: Int,
    val levelName: String,
    val levelIcon: String?,
    val product: List<VipProduct>,
    val privileges: List<VipPrivilege>
)
