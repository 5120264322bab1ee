/*
 * Wraps a typed response payload with status fields, and adds null-safe getters for contact and
 * gift strings.
 */
package com.cyvatro.momo.bean.result

/**
 * 基础数据泛型实体
 */
data class BaseResult<T>(
    val code: Int,
    val data: T,
    val success: Boolean,
    val message: String? = null,
    val errCode: String? = null,
)

fun ContactList.rongTargetId(): String = toUserRongUid.orEmpty().trim()

/**
 * Unlike the icon and animation getters, the name is not trimmed.
 */
fun GiftItem.safeName(): String = giftName.orEmpty()

fun GiftItem.safeIcon(): String = giftIcon.orEmpty().trim()

fun GiftItem.safeAnimation(): String = giftAnimation.orEmpty().trim()
