/*
 * Immutable key and title string pair, compared by value as a data class.
 */
package com.cyvatro.momo.bean.result

data class ComplaintReason(
    val key: String,
    val title: String
)
