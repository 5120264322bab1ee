/*
 * Derives a user's effective VIP level (0, 1 or 2) from the active entries in the profile's member
 * list. activeMembers feeds activeVipLevel, which drives the boolean checks. The normalize methods
 * write that level back onto the profile or into stored user JSON.
 */
package com.cyvatro.momo.utils

import com.cyvatro.momo.bean.result.MemberInfo
import com.cyvatro.momo.bean.result.ProfileData
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

/**
 * 以 [ProfileData.member] 为准：仅 `isActive` 的会员才算当前有效权益。
 */
object ProfileVipHelper {

    private val gson = Gson()

    @JvmStatic
    fun activeMembers(member: List<MemberInfo>?): List<MemberInfo> {
        val list = member ?: emptyList()
        // A null isActive counts as inactive.
        return list.filter { m -> m.isActive == true }
    }

    /** @return 0=非会员, 1=普通会员, 2=SVIP */
    @JvmStatic
    fun activeVipLevel(profile: ProfileData?): Int {
        val actives = activeMembers(profile?.member)
        if (actives.isEmpty()) return 0
        return when {
            // The highest level among active entries wins, capped at 2. For example, active levels
            // 1 and 3 give 2, and entries whose level is null or 0 give 0.
            actives.any { (it.vipLevel ?: 0) >= 2 } -> 2
            actives.any { (it.vipLevel ?: 0) >= 1 } -> 1
            else -> 0
        }
    }

    @JvmStatic
    fun hasActiveVip(profile: ProfileData?): Boolean = activeVipLevel(profile) >= 1

    @JvmStatic
    fun hasActiveSvip(profile: ProfileData?): Boolean = activeVipLevel(profile) >= 2

    /**
     * 将有效 [activeVipLevel] 写入顶层 [ProfileData.vipLevel]。
     */
    @JvmStatic
    fun normalizeVipLevel(profile: ProfileData?): ProfileData? {
        if (profile == null) return null
        // The passed profile is changed in place and returned.
        profile.vipLevel = activeVipLevel(profile)
        return profile
    }

    /**
     * 将用户 JSON 中的 [ProfileData.vipLevel] 规范为 [activeVipLevel]；空白或解析失败时原样返回。
     */
    @JvmStatic
    fun normalizeUserJsonForStorage(userJson: String?): String? {
        if (userJson.isNullOrBlank()) return userJson
        // If parsing throws or yields null, the original string is returned. Otherwise the result
        // is Gson's re-serialization, not the input text.
        val p = runCatching { gson.fromJson(userJson, ProfileData::class.java) }.getOrNull() ?: return userJson
        normalizeVipLevel(p)
        return gson.toJson(p)
    }
}
