/*
 * Pairs the original and current price and token counts with a product identifier.
 */
package com.cyvatro.momo.bean.result

data class  FirstRechargeConfig (
    val origin_price: Double,
    val origin_token: Int,
    val price: Double,
    val product_id: String,
    val token: Int
)
