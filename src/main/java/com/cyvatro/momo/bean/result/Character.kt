/*
 * Immutable data class carrying one character's profile fields, including category, gender, chat
 * cost and unlock requirement values.
 */
package com.cyvatro.momo.bean.result

data class Character(
    val age: Int,
    val aiCharacterId: Int,
    val categoryId: Int,
    val categoryName: String,
    val chatCost: Int,
    val coverImage: String,
    val gender: Int,
    val genderText: String,
    val name: String,
    val unlockCondition: Int,
    val unlockValue: Int
)
