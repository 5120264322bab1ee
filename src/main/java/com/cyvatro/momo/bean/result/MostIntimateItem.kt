/*
 * Serializable record of one user's profile, level and lastTime, where every field is nullable and
 * defaults to null.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class MostIntimateItem(
    val userId: Int? = null,
    val lastTime: String? = null,
    val uuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val genderText: String? = null,
    val age: Int? = null,
    val currentLevel: String? = null
) : Serializable
