package com.cyvatro.momo.bean.result

/**
 * 基础数据泛型实体
 */
data class BaseResult<T>(
    val code: Int,
    val data: T,
    val success: Boolean,
    val message: String? = null,
    val errCode: String? = null,
)
