/*
 * Account data with balance, push identifiers, Profile and Avatar; the constructor requires all
 * nine values, none defaulted.
 */
package com.cyvatro.momo.bean.result

data class User(
    val balance: Double,
    val create_time: Long,
    val email: String,
    val onesignal_push_token: String,
    val onesignal_user_id: String,
    val profile: Profile,
    val user_env: Int,
    val user_id: Int,
    val avatar: Avatar
)
