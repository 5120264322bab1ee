/*
 * Immutable pair of a numeric order id and its order code.
 */
package com.cyvatro.momo.bean.result

data class CreateOrderData(
    val orderId: Long,
    val orderCode: String
)
