/*
 * Response envelope holding a code, errCode, message and version alongside its list of MyRole
 * entries.
 */
package com.cyvatro.momo.bean.result

data class MyRoleResult(
    val code: Int,
    val data: List<MyRole>,
    val errCode: String,
    val message: String,
    val version: String
)
