/*
 * Keeps one UserInfoEnumData as a JSON string in the userInfoEnumJson field of
 * SharedPreferencesUtils. write serializes it with Gson, and read parses it back.
 */
package com.cyvatro.momo.utils

import com.cyvatro.momo.bean.result.UserInfoEnumData
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

/**
 * 缓存 [com.cyvatro.momo.bean.result.UserInfoEnumData]，按 JSON 持久化。
 */
object UserInfoEnumCache {

    private val gson = Gson()

    @JvmStatic
    fun read(): UserInfoEnumData? {
        val raw = SharedPreferencesUtils.getInstence().userInfoEnumJson
        if (raw.isNullOrBlank()) return null
        // Blank or unparseable JSON yields null instead of throwing.
        return runCatching { gson.fromJson(raw, UserInfoEnumData::class.java) }.getOrNull()
    }

    @JvmStatic
    fun write(data: UserInfoEnumData) {
        SharedPreferencesUtils.getInstence().userInfoEnumJson = gson.toJson(data)
    }

}
