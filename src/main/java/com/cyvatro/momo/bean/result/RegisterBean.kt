/*
 * Holds a registration result: a token, profile fields, status flags and an optional nested
 * RegisterUser.
 */
package com.cyvatro.momo.bean.result

data class RegisterBean(
    var token:String="",
    var nickname:String?=null,
    var avatar:String?=null,
    var isRegister:Boolean=false,
    var isNew:Boolean=false,
    var isPhoneBand:Boolean=true,
    var user: RegisterUser?=null
)
