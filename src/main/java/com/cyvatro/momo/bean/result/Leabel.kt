/*
 * Holds a label's name and id; Gson reads the id from either "id" or "labelId".
 */
package com.cyvatro.momo.bean.result

import com.google.gson.annotations.SerializedName

data class Leabel(
    val name: String,
    @SerializedName(value = "id", alternate = ["labelId"])
    val id: Int = 0
)
