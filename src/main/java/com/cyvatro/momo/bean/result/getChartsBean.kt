/*
 * Wraps a recommend list with the code, errCode, message and version fields.
 */
package com.cyvatro.momo.bean.result

data class getChartsBean(
    val code: Int,
    val data: List<recommend>,
    val errCode: String,
    val message: String,
    val version: String
)
