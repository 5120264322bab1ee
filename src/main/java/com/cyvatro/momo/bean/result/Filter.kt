/*
 * Wraps a single integer gender value as an immutable data class.
 */
package com.cyvatro.momo.bean.result

data class Filter(
    val gender: Int
)
