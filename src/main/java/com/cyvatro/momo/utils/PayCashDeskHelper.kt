/*
 * Builds the cash-desk request body and maps backend cash-desk rows onto the WeChat and Alipay
 * choices in the UI. Channel codes are trimmed and uppercased before matching, so both numeric
 * codes and names are accepted, and Alipay WAP rows can also be recognized by their display text.
 * pickItem and resolveOrderPayChannel share the same preference order, so the row shown and the
 * channel sent when ordering agree. isPayAppInstalled classifies a channel code and then checks
 * for the app through PayInstallUtils.
 */
package com.cyvatro.momo.utils

import android.content.pm.PackageManager
import com.cyvatro.momo.bean.result.CashDeskItem
import java.util.Locale

object PayCashDeskHelper {

    const val CHANNEL_WECHAT = "1"
    const val CHANNEL_ALIPAY = "2"
    /** Alipay H5（wap）渠道 */
    const val CHANNEL_ALIPAY_WAP = "4"

    /**
     * Channel 4 (Alipay WAP) is always sent with installed true, which matches isPayAppInstalled
     * returning true for WAP codes.
     */
    fun buildRequestBody(
        productId: Int,
        productType: Int,
        hasWechat: Boolean,
        hasAlipay: Boolean
    ): HashMap<String, Any> = hashMapOf(
        "productId" to productId,
        "productType" to productType,
        "package" to listOf(
            mapOf("channel" to 1, "installed" to hasWechat),
            mapOf("channel" to 2, "installed" to hasAlipay),
            mapOf("channel" to 4, "installed" to true)
        )
    )

    /**
     * A WeChat selection falls back to the first row when no WeChat row exists, and any unknown
     * selection also takes the first row. An Alipay selection can still return null when no row is
     * Alipay. For example, selection "1" with rows coded "ALIPAY" and "wechat" picks the second
     * row.
     */
    fun pickItem(rows: List<CashDeskItem>, selectedChannel: String): CashDeskItem? {
        if (rows.isEmpty()) return null
        return when {
            selectedChannel == CHANNEL_WECHAT ->
                rows.firstOrNull { isWechatChannel(it.payChannel) } ?: rows.first()
            selectedChannel == CHANNEL_ALIPAY -> pickAlipayItem(rows)
            else -> rows.first()
        }
    }

    /** 统一下单时的 payChannel：取所选渠道对应行的 payChannel，缺省为所选渠道值 */
    fun resolveOrderPayChannel(uiSelection: String, rows: List<CashDeskItem>): String {
        // Only trimming is applied to the row code, so a row coded " wechat " sends "wechat"
        // as-is. The selected constant is used when no row matches or its code is blank.
        if (uiSelection == CHANNEL_WECHAT) {
            return rows.firstOrNull { isWechatChannel(it.payChannel) }?.payChannel?.trim()
                ?.takeIf { it.isNotBlank() }
                ?: CHANNEL_WECHAT
        }
        if (uiSelection == CHANNEL_ALIPAY) {
            return pickAlipayItem(rows)?.payChannel?.trim()
                ?.takeIf { it.isNotBlank() }
                ?: CHANNEL_ALIPAY
        }
        return uiSelection
    }

    /**
     * Rows are scanned in priority order: an SDK row wins over a WAP row even if the WAP row comes
     * earlier in the list.
     */
    private fun pickAlipayItem(rows: List<CashDeskItem>): CashDeskItem? {
        rows.firstOrNull { isAlipaySdkChannel(it.payChannel) }?.let { return it }
        rows.firstOrNull { isAlipayWapChannel(it.payChannel, it.payChannelText) }?.let { return it }
        return rows.firstOrNull { isAlipayChannel(it.payChannel, it.payChannelText) }
    }

    fun hasAlipayOption(rows: List<CashDeskItem>): Boolean =
        rows.any { isAlipayChannel(it.payChannel, it.payChannelText) }

    fun hasWechatOption(rows: List<CashDeskItem>): Boolean =
        rows.any { isWechatChannel(it.payChannel) }

    /**
     * A null code becomes an empty string, so it matches nothing.
     */
    fun isWechatChannel(channel: String?): Boolean {
        val c = channel?.trim()?.uppercase().orEmpty()
        return c == CHANNEL_WECHAT || c == "WECHAT"
    }

    /** 后端 2 或 ALIPAY */
    fun isAlipaySdkChannel(channel: String?): Boolean {
        val c = channel?.trim()?.uppercase().orEmpty()
        return c == CHANNEL_ALIPAY || c == "ALIPAY"
    }

    /** 后端 4 或 ALIPAY_WAP / ALIPAYWAP；或 payChannelText 含「支付宝」+「Wap」 */
    fun isAlipayWapChannel(channel: String?, channelText: String? = null): Boolean {
        val c = channel?.trim()?.uppercase().orEmpty()
        // The literal "4" is the same value as CHANNEL_ALIPAY_WAP.
        if (c == "4" || c == "ALIPAY_WAP" || c == "ALIPAYWAP") return true
        val t = channelText?.trim().orEmpty()
        // The text matches only when both substrings are present, for example "支付宝 WAP".
        return t.contains("支付宝", ignoreCase = true) && t.contains("Wap", ignoreCase = true)
    }

    fun isAlipayChannel(channel: String?, channelText: String? = null): Boolean =
        isAlipaySdkChannel(channel) || isAlipayWapChannel(channel, channelText)

    /**
     * No channel text is passed here, so only codes are classified. WAP is tested first and needs
     * no install check, and an unrecognized code reports false.
     */
    fun isPayAppInstalled(payChannel: String?, packageManager: PackageManager): Boolean =
        when {
            isAlipayWapChannel(payChannel) -> true
            isAlipaySdkChannel(payChannel) -> PayInstallUtils.isAlipayInstalled(packageManager)
            isWechatChannel(payChannel) -> PayInstallUtils.isWeChatInstalled(packageManager)
            else -> false
        }

    /** [cents] 单位：分，如 16900 → ¥169.00 */
    fun formatPriceCents(cents: Int): String =
        String.format(Locale.CHINA, "¥%.2f", cents / 100.0)

    /** [cents] 单位：分，如 5000 → -¥50.00 */
    fun formatDiscountCents(cents: Int): String =
        String.format(Locale.CHINA, "-¥%.2f", cents / 100.0)
}
