/*
 * Holds optional face-authentication flags, an audit status and a reason.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * All fields default to null, and auditStatus is parsed by IntFromStringOrNumberTypeAdapter.
 */
data class FaceAuth(
    val isNeedFaceAuth: Boolean? = null,
    val status: Boolean? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class) val auditStatus: Int? = null,
    val reason: String? = null
)
