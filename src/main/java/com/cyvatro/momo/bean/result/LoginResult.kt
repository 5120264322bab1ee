/*
 * Pairs a Data payload with a numeric code and a message string.
 */
package com.cyvatro.momo.bean.result

data class LoginResult(
    val data: Data,
    val code: Int,
    val message: String
)
