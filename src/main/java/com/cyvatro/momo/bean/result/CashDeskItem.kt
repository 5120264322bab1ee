package com.cyvatro.momo.bean.result

/**
 * 收银台数据项目
 */
data class CashDeskItem(
    val payChannel: String? = null,
    val payChannelText: String? = null,
    val originPrice: String,
    val discount: String,
    val price: String
)
