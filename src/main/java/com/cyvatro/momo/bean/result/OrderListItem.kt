package com.cyvatro.momo.bean.result

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 支付订单（字段名驼峰）：orderId/orderCode/productName...
 * 部分字段用 alternate 兼容其他字段名，例如支付状态 status。
 */
data class OrderListItem(
    val orderId: Long = 0,
    val orderCode: String? = null,
    @SerializedName(value = "productName", alternate = ["title", "productTitle", "goodsName"])
    val productName: String? = null,
    val productType: Int = 0,
    val productTypeText: String? = null,
    val price: String? = null,
    val originPrice: String? = null,
    val payChannel: String? = null,
    val payChannelText: String? = null,
    @SerializedName(value = "orderStatus", alternate = ["status"])
    val orderStatus: Int = 0,
    @SerializedName(value = "orderStatusText", alternate = ["statusText"])
    val orderStatusText: String? = null,
    @SerializedName(value = "createTime", alternate = ["payTime", "tradeTime", "orderTime", "purchaseTime"])
    val createTime: String? = null
) : Serializable
