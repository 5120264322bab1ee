/*
 * Describes one purchasable SKU: amounts, per-platform purchase ids, prices and image; gift amount
 * defaults to 0.
 */
package com.cyvatro.momo.bean.result

data class PayInfo(
    val denomination: Int,
    val giftDenomination: Int = 0,
    val gemSkuId: Int,
    val googlePurchaseId: String,
    val iosPurchaseId: String,
    val originPrice: String,
    val price: String,
    val promotionTag: String?=null,
    val skuImg: String
)
