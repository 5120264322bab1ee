/*
 * Carries a phone number and SMS code, both nullable.
 */
package com.cyvatro.momo.bean.result

data class LoginBean(
    val phone: String?,
    val smsCode: String?
)
