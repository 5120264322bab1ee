/*
 * Response envelope with status code, error code, message, version and ContactList data.
 */
package com.cyvatro.momo.bean.result

data class unLockBean(
    val code: Int,
    val `data`: List<ContactList>,
    val errCode: String,
    val message: String,
    val version: String
)
