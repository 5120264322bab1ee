/*
 * Holds one user entry of a follow result, with profile fields and an optional character, and is
 * Serializable so it can travel whole.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * Each constructor parameter has a default, which is null except for characterId, which defaults
 * to 0.
 */
data class UserFollowItem(
    val userId: Int? = null,
    val handleTime: String? = null,
    val uuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val genderText: String? = null,
    val city: String? = null,
    val age: Int? = null,
    val characterId: Int = 0,
    val character: FollowCharacter? = null
) : Serializable
