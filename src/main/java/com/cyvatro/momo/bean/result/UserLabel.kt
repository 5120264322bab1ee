/*
 * A serializable label whose labelId is read from the JSON key labelId or else id.
 */
package com.cyvatro.momo.bean.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserLabel(
    @SerializedName(value = "labelId", alternate = ["id"])
    val labelId: Int,
    val name: String
) : Serializable
