/*
 * Holds one character list entry as a Serializable data class, so a whole instance can be passed
 * where Java serialization is used.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * Equality, hashCode and copy use all fourteen constructor properties, including the contents of
 * labelList.
 */
data class CharlistBean(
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
    val desc: String,
    val labelList: MutableList<com.cyvatro.momo.bean.result.Label>,
    val unlockCondition: Int,
    val unlockValue: Int,
    ) : Serializable
