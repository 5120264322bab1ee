/*
 * A Serializable entry; isFollow and isCollection are the only var fields, so they can change
 * after construction while all other fields stay fixed.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class recommend(
    val age: Int,
    val aiCharacterId: Int,
    val categoryId: Int,
    val categoryName: String,
    val chatCost: Int,
    val collectCount: Int,
    val coverImage: String,
    val gender: Int,
    val genderText: String,
    val name: String,
    val unlockCondition: Int,
    val unlockValue: Int,
    var isFollow: Boolean,
    var isCollection: Boolean
): Serializable
