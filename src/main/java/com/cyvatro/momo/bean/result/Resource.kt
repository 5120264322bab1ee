/*
 * Pairs an integer type code with an optional URL, which stays null when absent.
 */
package com.cyvatro.momo.bean.result

data class Resource(
    val type: Int,
    val url: String? = null,
)
