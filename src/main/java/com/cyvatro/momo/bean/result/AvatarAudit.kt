/*
 * Avatar audit result; status is read through a custom Gson adapter, and both fields default to
 * null.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.google.gson.annotations.JsonAdapter

data class AvatarAudit(
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    val status: Int? = null,
    val reason: String? = null,
)
