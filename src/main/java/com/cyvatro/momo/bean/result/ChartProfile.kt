/*
 * Serializable data class holding a profile's bio, gender code and nickname.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class ChartProfile (
    val bio: String,
    val gender: Int,
    val nickname: String
) :Serializable
