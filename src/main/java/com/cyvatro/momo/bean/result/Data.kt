/*
 * Pairs a token string with a User value in one immutable holder.
 */
package com.cyvatro.momo.bean.result

data class Data(
    val token: String,
    val user: User
)
