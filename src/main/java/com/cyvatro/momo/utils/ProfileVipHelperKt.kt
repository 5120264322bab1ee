/*
 * Kotlin extension shortcuts that delegate to ProfileVipHelper. The JvmName annotation fixes the
 * Java-visible class name to ProfileVipHelperKt.
 */
@file:JvmName("ProfileVipHelperKt")

package com.cyvatro.momo.utils

import com.cyvatro.momo.bean.result.ProfileData

/** 以 [ProfileData.member] 为准之后的有效 vipLevel（0/1/2）。 */
fun ProfileData.activeVipLevel(): Int = ProfileVipHelper.activeVipLevel(this)

fun ProfileData.hasActiveVip(): Boolean = ProfileVipHelper.hasActiveVip(this)

fun ProfileData.hasActiveSvip(): Boolean = ProfileVipHelper.hasActiveSvip(this)
