/*
 * Wraps a single nullable uuid string, defaulting to null when absent.
 */
package com.cyvatro.momo.bean.result

data class UuId(
    val uuid:String? =null
)
