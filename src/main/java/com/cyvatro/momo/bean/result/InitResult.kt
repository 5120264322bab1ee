package com.cyvatro.momo.bean.result

/**
 * 接口返回的顶层实体
 */
data class InitResult(
    val code: Int,
    val data: InitData,
    val success: Boolean
)
