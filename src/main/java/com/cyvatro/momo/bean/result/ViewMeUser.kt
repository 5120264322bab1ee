/*
 * Carries one user's profile summary plus handleTime and viewCount; every field is nullable with a
 * null default, and Serializable permits Java serialization.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class ViewMeUser(
    val userId: Int? = null,
    val handleTime: String? = null,
    val uuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val genderText: String? = null,
    val age: Int? = null,
    val city: String? = null,
    val occupation: String? = null,
    val isAuth: Boolean? = null,
    val viewCount: Int? = null,
    ) : Serializable
