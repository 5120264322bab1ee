/*
 * Holds app-wide settings; only environment is mutable and nullable, defaulting to null so it can
 * be set later.
 */
package com.cyvatro.momo.bean.result

data class AppConfig(
    val appName: String,
    val discord: Discord,
    val facebook: Facebook,
    val isForbidden: Boolean,
    val logo: String,
    val privacyUrl: String,
    val userAgreementUrl: String,
    val youthAgreementUrl: String,
    val vipAgreement: String,
    val rongCloudKey:String,
    var environment:String? = null
)
