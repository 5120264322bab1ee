/*
 * Holds a nickname that may be null and defaults to null when omitted.
 */
package com.cyvatro.momo.bean.result

data class GenerateRandomInfoData(
    val nickname: String? = null
)
