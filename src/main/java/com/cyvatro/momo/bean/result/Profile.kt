/*
 * Carries profile fields, each nullable so any may be absent.
 */
package com.cyvatro.momo.bean.result

data class Profile(
    val gender: Int?,
    val nickname: String?,
    val bio: String?,
    val birthday: Long?
)
