/*
 * Reports whether WeChat or Alipay is installed by asking PackageManager for its package info; any
 * exception, such as a missing package, counts as not installed.
 */
package com.cyvatro.momo.utils

import android.content.pm.PackageManager

object PayInstallUtils {
    const val PKG_WECHAT = "com.tencent.mm"
    const val PKG_ALIPAY = "com.eg.android.AlipayGphone"

    fun isWeChatInstalled(packageManager: PackageManager): Boolean =
        runCatching { packageManager.getPackageInfo(PKG_WECHAT, 0) }.isSuccess

    fun isAlipayInstalled(packageManager: PackageManager): Boolean =
        runCatching { packageManager.getPackageInfo(PKG_ALIPAY, 0) }.isSuccess
}
