/*
 * Copies three string entries out of the map a payment call returns. A null map or a missing key
 * leaves that property null. toString prints all three on one line with braces around each value.
 */
package com.cyvatro.momo.utils.alipay

/**
 * 支付宝支付结果。resultStatus: 9000 paid, 8000 being confirmed, 6001 cancelled by the user,
 * anything else failed; read from the result map's keys resultStatus, result and memo.
 */
class PayResult(raw: Map<String, String>?) {
    val resultStatus: String? = raw?.get("resultStatus")
    val result: String? = raw?.get("result")
    val memo: String? = raw?.get("memo")

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
