/*
 * Carries the page, page size and filter values for a paged character list query.
 */
package com.cyvatro.momo.bean.result

/**
 * categoryId has no default and must be passed even when null; pageSize defaults to 10.
 */
data class ChartsRequest(
    val page: Int,
    var pageSize: Int = 10, // 每页条数


    var categoryId: Int?, // 角色品类ID
    var keyword: String? = null

) {
}
