package com.cyvatro.momo.bean.request

/**
 * Paged character list query (user/followList): category 0 and an empty keyword ask for all.
 */
data class GetChartsRequest(
    val categoryId: Int,
    val page: Int,
    val pageSize: Int,
    val keyword: String
)
