/*
 * Java-serializable gift record; every field defaults to zero, 0.0 or null.
 */
package com.cyvatro.momo.bean.result

data class GiftItem(
    val giftId: Int = 0,
    val giftName: String? = null,
    val giftIcon: String? = null,
    val giftAnimation: String? = null,
    val giftCoin:Double = 0.0
):java.io.Serializable
