/*
 * Holds one image's dimensions, address and unlock terms; only isUnlock can change after creation.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Photo(
    val diaphaneity: Int,
    val height: Int,
    val imageId: Int,
    val intimacyUnlockValue: Int,
    var isUnlock: Boolean,
    val unlockCondition: Int,
    val unlockValue: Int,
    val url: String,
    val width: Int,
):Serializable
