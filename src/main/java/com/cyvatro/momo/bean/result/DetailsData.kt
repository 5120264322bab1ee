/*
 * Holds a character profile's scalar fields, Photo and Label lists and unlock numbers as one
 * immutable value.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * Implementing Serializable means writing it needs every Photo and Label element to be
 * serializable too.
 */
data class DetailsData(
    val age: Int,
    val aiCharacterId: Int,
    val categoryId: Int,
    val categoryName: String,
    val chatCost: Double,
    val collectCount: Int,
    val coverImage: String,
    val desc: String,
    val gender: Int,
    val genderText: String,
    val intimacy: Int,
    val isCollection: Boolean,
    val isFollow: Boolean,
    val name: String,
    val photo: List<Photo>,
    val labelList: List<Label>,
    val unlockCondition: Int,
    val unlockValue: Int
): Serializable
