package com.cyvatro.momo.bean.result

/**
 * 账户信息
 */

data class Balance(
    val balance: String,
)
