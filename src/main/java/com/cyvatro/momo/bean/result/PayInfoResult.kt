/*
 * Wraps a list of PayInfo entries with a status code, error code, message and version.
 */
package com.cyvatro.momo.bean.result

data class PayInfoResult(
    val code: Int,
    val data: List<PayInfo>,
    val errCode: String,
    val message: String,
    val version: String
)
