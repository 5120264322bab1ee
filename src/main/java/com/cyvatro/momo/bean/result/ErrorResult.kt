/*
 * Bundles an integer code, a success flag and a message string.
 */
package com.cyvatro.momo.bean.result

data class ErrorResult(
    val code: Int,
    val success: Boolean,
    val message: String
)
