/*
 * Wraps a recommendation response: status code, message and a RecommendData list.
 */
package com.cyvatro.momo.bean.result

data class RecommendBean(
    val code: Int,
    val data: List<RecommendData>,
    val message: String
)
