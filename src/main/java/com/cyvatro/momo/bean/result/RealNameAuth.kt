/*
 * Describes real-name verification state; every field is nullable and defaults to null.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Gson parses auditStatus with a custom adapter rather than default Int handling.
 */
data class RealNameAuth(
    val isNeedRealNameAuth: Boolean? = null,
    val status: Boolean? = null,
    @JsonAdapter(value = IntFromStringOrNumberTypeAdapter::class)
    val auditStatus: Int? = null,
    val reason: String? = null,
    val auditTime: String? = null,
)
