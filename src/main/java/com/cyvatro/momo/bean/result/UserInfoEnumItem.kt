/*
 * Pairs an option's value string with its text, and both default to null.
 */
package com.cyvatro.momo.bean.result

data class UserInfoEnumItem(
    val value: String? = null,
    val text: String? = null
)
