/*
 * Holds a VIP level, an active flag and an expiry time, each nullable with a default.
 */
package com.cyvatro.momo.bean.result

data class MemberInfo(
    val vipLevel: Int? = 0,
    val isActive: Boolean? = false,
    val expireTime: String? = null
)
