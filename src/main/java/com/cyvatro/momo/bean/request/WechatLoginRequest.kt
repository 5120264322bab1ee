package com.cyvatro.momo.bean.request

/**
 * Body of auth/appWxLogin: the authorization code the WeChat SDK returned.
 */
data class WechatLoginRequest(
    val code: String
)
