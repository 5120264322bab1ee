/*
 * Holds string, boolean and nested Discord and Facebook values; no field is nullable, so each must
 * be supplied.
 */
package com.cyvatro.momo.bean.result

data class ConfigResult(
    val appName: String,
    val discord: Discord,
    val facebook: Facebook,
    val isForbidden: Boolean,
    val logo: String,
    val privacyUrl: String,
    val userAgreementUrl: String,
    val vipAgreementUrl: String
)
