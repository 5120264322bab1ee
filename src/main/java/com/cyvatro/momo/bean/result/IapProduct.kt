package com.cyvatro.momo.bean.result

/**
 * 商品数据模型
 */
data class IapProduct(
    val currency: String,
    val origin_token: Int,
    val price: Double,
    val product_id: String,
    val sandbox: Boolean,
    val sort_index: Int,
    val token: Int
)
