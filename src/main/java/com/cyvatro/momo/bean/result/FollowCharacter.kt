/*
 * Java-serializable character record with category, unlock and chat-cost fields; every field
 * defaults to zero or null, so it can be built with no arguments.
 */
package com.cyvatro.momo.bean.result

data class FollowCharacter(
    val aiCharacterId: Int = 0,
    val name: String? = null,
    val gender: Int = 0,
    val genderText: String? = null,
    val age: Int = 0,
    val categoryId: Int = 0,
    val categoryName: String? = null,
    val coverImage: String? = null,
    val city: String? = null,
    val unlockCondition: Int = 0,
    val unlockValue: Int = 0,
    val chatCost: Int = 0
):java.io.Serializable
