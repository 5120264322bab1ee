/*
 * Holds one VIP product entry; only productId, productName, period and discountRatio must be
 * supplied, and the other fields default to null.
 */
package com.cyvatro.momo.bean.result

data class VipProduct(
    val productId: Int,
    val productName: String?,
    val period: Int,
    val periodText: String? = null,
    val iosPurchaseId: String? = null,
    val googlePurchaseId: String? = null,
    val price: String? = null,        // 特惠价格
    val originPrice: String? = null,  // 原价
    val discountRatio: Int,           // 折扣比例
    val promotionTag: String? = null

)
