/*
 * Holds signing data returned for a payment request; every field is nullable and defaults to null.
 */
package com.cyvatro.momo.bean.result

import com.google.gson.annotations.SerializedName

data class PaySignData(
    val sign: String? = null,
    val payUrl: String? = null,
    val appid:String? = null,
    val partnerid:String? = null,
    val prepayid:String? = null,
    val timestamp:String? = null,
    val noncestr:String? = null,
    @SerializedName("package")
    val wxPackage:String? = null,
)
