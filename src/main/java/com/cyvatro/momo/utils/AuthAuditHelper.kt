/*
 * Reduces face, real-name and Alipay verification records to a shared audit status and trimmed
 * reject text for display. Each resolver reads the record's auditStatus or reason through a
 * null-safe call, so a missing record gives STATUS_NONE or an empty string.
 */
package com.cyvatro.momo.utils

import com.cyvatro.momo.bean.result.AlipayAccount
import com.cyvatro.momo.bean.result.FaceAuth
import com.cyvatro.momo.bean.result.RealNameAuth

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AuthAuditHelper {
    const val STATUS_NONE = -1
    const val STATUS_REVIEWING = 0
    const val STATUS_PASSED = 1
    const val STATUS_REJECTED = 2

    /**
     * Only 0, 1 and 2 pass through unchanged; null or any other number becomes -1, so 5 maps to
     * STATUS_NONE.
     */
    @JvmStatic
    fun resolveAuditStatus(auditStatus: Int?): Int = when (auditStatus) {
        STATUS_REVIEWING -> STATUS_REVIEWING
        STATUS_PASSED -> STATUS_PASSED
        STATUS_REJECTED -> STATUS_REJECTED

        else -> STATUS_NONE
    }

    @JvmStatic
    fun resolveFaceAuthAuditStatus(faceAuth: FaceAuth?): Int =
        resolveAuditStatus(faceAuth?.auditStatus)

    @JvmStatic
    fun resolveRealNameAuthAuditStatus(realNameAuth: RealNameAuth?): Int =
        resolveAuditStatus(realNameAuth?.auditStatus)

    @JvmStatic
    fun resolveAlipayAuditStatus(alipayAccount: AlipayAccount?): Int =
        resolveAuditStatus(alipayAccount?.auditStatus)

    /**
     * A null record and a null flag both give false, so only an explicit true leads to a prompt.
     */
    @JvmStatic
    fun needsFaceAuthPrompt(faceAuth: FaceAuth?): Boolean = faceAuth?.isNeedFaceAuth == true

    @JvmStatic
    fun needsRealNameAuthPrompt(realNameAuth: RealNameAuth?): Boolean =
        realNameAuth?.isNeedRealNameAuth == true

    @JvmStatic
    @JvmOverloads
    fun formatRejectedMessage(
        reason: String?,
        fallbackWhenEmpty: String = "审核未通过",
    ): String {
        // Because the reason is trimmed first, a whitespace-only reason counts as empty and
        // returns the fallback; otherwise it gets the prefix, so " blurry " becomes
        // "审核未通过：blurry".
        val detail = reason?.trim().orEmpty()
        return if (detail.isEmpty()) {
            fallbackWhenEmpty
        } else {
            "审核未通过：$detail"
        }
    }

    @JvmStatic
    fun resolveFaceAuthRejectReason(faceAuth: FaceAuth?): String = faceAuth?.reason?.trim().orEmpty()

    @JvmStatic
    fun resolveRealNameAuthRejectReason(realNameAuth: RealNameAuth?): String =
        realNameAuth?.reason?.trim().orEmpty()

    @JvmStatic
    fun resolveAlipayRejectReason(alipayAccount: AlipayAccount?): String =
        alipayAccount?.reason?.trim().orEmpty()
}
