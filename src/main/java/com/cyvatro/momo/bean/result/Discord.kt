/*
 * Holds a display flag together with a link string, immutably.
 */
package com.cyvatro.momo.bean.result

data class Discord(
    val isDisplay: Boolean,
    val link: String
)
