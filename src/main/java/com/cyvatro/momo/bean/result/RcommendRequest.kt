/*
 * Paging request: page is required, pageSize defaults to 10, scene to null.
 */
package com.cyvatro.momo.bean.result

data class RcommendRequest (
    val page: Int,
    var pageSize: Int = 10,
    var scene:Int? = null,
)
