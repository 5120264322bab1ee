/*
 * One photo record, where photoId defaults to 0, url to null and type to 1.
 */
package com.cyvatro.momo.bean.result

data class UserPhotoItem(
    val photoId: Int = 0,
    val url: String? = null,
    val type: Int = 1
)
