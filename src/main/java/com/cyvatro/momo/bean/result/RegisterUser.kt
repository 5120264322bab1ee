/*
 * Carries the nullable nickname and avatar that RegisterBean holds in its user field.
 */
package com.cyvatro.momo.bean.result

data class RegisterUser(
    val nickname:String?=null,
    val avatar:String?=null
)
