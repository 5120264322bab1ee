package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * 兑换列表item
 */
data class ScoreExchangeItem(
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class) val id: Int = 0,
    val name: String? = null,
    val type: String? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class) val costScore: Int? = null,
    val icon: String? = null
)
