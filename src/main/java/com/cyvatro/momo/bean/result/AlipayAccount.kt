package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * 支付宝账户
 * @param status 账户状态
 * @param auditStatus 审核状态
 * @param reason 原因
 * @param account 支付宝账号
 */
data class AlipayAccount(
    val status: Boolean? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    val auditStatus: Int? = null,
    val reason: String? = null,
    val account: String? = null
)
