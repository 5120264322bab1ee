/*
 * Wraps one private SharedPreferences file as a lazily created singleton that stores strings,
 * flags and JSON blobs under fixed keys. Reads through getString fall back to the literal
 * "default" when a key is absent, and both safeFromJson and migratePrivacyAgreementIfLoggedIn
 * treat that literal as "no value". The JSON getters for user, person and config parse through one
 * shared Gson instance and return null rather than throwing on bad data. The older setters write
 * with commit, which is synchronous, and the newer ones with apply, which is asynchronous; the
 * newer string getters default to "" instead of the sentinel.
 */
package com.cyvatro.momo.utils;

import android.content.SharedPreferences;

import com.cyvatro.momo.App;
import com.cyvatro.momo.bean.result.AppConfig;
import com.cyvatro.momo.bean.result.ProfileData;
import com.cyvatro.momo.bean.result.getChartsBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Sharedpreferences
 */
public class SharedPreferencesUtils {

    /**
     * One Gson instance is reused for every parse in safeFromJson instead of being built per call.
     */
    private static final Gson GSON = new Gson();
    /**
     * Private so instances come only from getInstence; mode 0 is Context.MODE_PRIVATE, and
     * App.getContext() must already return a context on the first call.
     */
    private SharedPreferencesUtils() {
        sharedPreferences = App.getContext().getSharedPreferences("com.cyvatro.momo", 0);
    }

    private static SharedPreferencesUtils instance;

    /**
     * Synchronized so two threads calling at first use cannot each build an instance.
     */
    public static synchronized SharedPreferencesUtils getInstence() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }
    private SharedPreferences sharedPreferences;
    /**
     * Each commit-style writer overwrites this with a fresh edit(), so it carries no state from
     * one call to the next.
     */
    private SharedPreferences.Editor editor;

    public void clear() {
        editor = sharedPreferences.edit();
        if (editor != null) {
            // commit blocks until the file is written, so every key, including the privacy flag
            // and the token, is gone when this returns.
            editor.clear().commit();

        }
    }


    //保存到默认名字的本地存储中
    public void putString(String key, String data) {
        editor = sharedPreferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public void putConfig(String data) {
        editor = sharedPreferences.edit();
        editor.putString("config", data);
        editor.commit();
    }
    //个人信息
    public void putUser(String data) {
        // The raw string is kept when normalization returns null, so a value is always written.
        String normalized = ProfileVipHelper.normalizeUserJsonForStorage(data);
        editor = sharedPreferences.edit();
        editor.putString("user", normalized != null ? normalized : data);
        editor.commit();
    }
    public ProfileData getUser() {
        // A missing key yields the "default" sentinel, which safeFromJson turns into null before
        // normalizeVipLevel runs.
        ProfileData u = safeFromJson(getString("user"), ProfileData.class);
        return ProfileVipHelper.normalizeVipLevel(u);
    }
    public void putPerson(String data) {
        editor = sharedPreferences.edit();
        editor.putString("person", data);
        editor.commit();
    }

    public getChartsBean getPerson() {
        return safeFromJson(getString("person"), getChartsBean.class);
    }
    public AppConfig getConfig() {
        return safeFromJson(getString("config"), AppConfig.class);
    }


    /**
     * 根据键项查找对应值，不存在，使用默认值
     */
    public String getString(String key) {
        // Absent keys return the literal "default", not null, so callers such as getToken and
        // getUserId see "default" before anything is saved.
        return sharedPreferences.getString(key, "default");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public void setUserId(String id) {
        putString("id", id);
    }

    public String getUserId() {
        return getString( "id");
    }

    public String getToken() {
        return getString( "token");
    }

    // ===== Daily check-in prompt (by day: yyyyMMdd) =====
    private static final String KEY_DAILY_CHECKIN_PROMPT_DAY = "daily_checkin_prompt_day_yyyyMMdd";

    public String getDailyCheckInPromptDay() {
        String s = sharedPreferences.getString(KEY_DAILY_CHECKIN_PROMPT_DAY, "");
        // Together with the "" default, this check means callers never get null.
        return s == null ? "" : s;
    }

    public void setDailyCheckInPromptDay(String dayYyyyMMdd) {
        // A null day is stored as "", the same value the getter returns when nothing was ever
        // saved.
        sharedPreferences.edit().putString(KEY_DAILY_CHECKIN_PROMPT_DAY, dayYyyyMMdd == null ? "" : dayYyyyMMdd).apply();
    }

    // ===== Privacy agreement =====
    // Key is global (not per user).
    private static final String KEY_PRIVACY_AGREEMENT_ACCEPTED = "privacy_agreement_accepted";

    public boolean isPrivacyAgreementAccepted() {
        return sharedPreferences.getBoolean(KEY_PRIVACY_AGREEMENT_ACCEPTED, false);
    }

    public void setPrivacyAgreementAccepted(boolean accepted) {
        sharedPreferences.edit().putBoolean(KEY_PRIVACY_AGREEMENT_ACCEPTED, accepted).apply();
    }

    /**
     * If user token exists but privacy flag is false, migrate as already accepted.
     */
    public void migratePrivacyAgreementIfLoggedIn() {
        // This method never resets the flag once it is set, so repeat calls return here without
        // doing anything.
        if (isPrivacyAgreementAccepted()) return;
        String token = getToken();
        // A token counts only if it is non-null, non-empty and not the "default" fallback; a
        // stored "abc" sets the flag, while an unset token leaves it false.
        if (token != null && !token.isEmpty() && !"default".equals(token)) {
            setPrivacyAgreementAccepted(true);
        }
    }

    // ===== AI 聊天页：把日间模式持久化 =====
    private static final String KEY_AI_PAGE_DAY_MODE = "ai_page_day_mode";

    public void setAiPageDayMode(boolean isDay) {
        editor = sharedPreferences.edit();
        editor.putBoolean(KEY_AI_PAGE_DAY_MODE, isDay);
        editor.apply();
    }

    public boolean isAiPageDayMode() {
        // 默认夜间模式
        return sharedPreferences.getBoolean(KEY_AI_PAGE_DAY_MODE, false);
    }

    // ===== 融云 App Key（本地缓存）=====
    private static final String KEY_RONG_CLOUD_APP_KEY = "rong_cloud_app_key";

    public void setRongCloudAppKey(String appKey) {
        sharedPreferences.edit()
                .putString(KEY_RONG_CLOUD_APP_KEY, appKey != null ? appKey : "")
                .apply();
    }

    public String getRongCloudAppKey() {
        String s = sharedPreferences.getString(KEY_RONG_CLOUD_APP_KEY, "");
        return s != null ? s : "";
    }

    // ===== 用户可编辑信息列表（本地缓存）=====
    private static final String KEY_USER_INFO_ENUM_JSON = "user_info_enum_json";

    public void setUserInfoEnumJson(String json) {
        sharedPreferences.edit()
                .putString(KEY_USER_INFO_ENUM_JSON, json != null ? json : "")
                .apply();
    }

    public String getUserInfoEnumJson() {
        String s = sharedPreferences.getString(KEY_USER_INFO_ENUM_JSON, "");
        return s != null ? s : "";
    }

    /**
     * Returns null instead of throwing for null, blank or "default" input, for text that does not
     * start with { or [, and for JSON that Gson rejects; for example " {"a":1} " is trimmed and
     * parsed, while "ok" returns null without reaching Gson.
     */
    private <T> T safeFromJson(String s, Class<T> clazz) {
        if (s == null) return null;
        String t = s.trim();
        if (t.isEmpty() || "default".equalsIgnoreCase(t)) return null;
        // This prefix check keeps plain strings that are not JSON from reaching Gson.
        if (!t.startsWith("{") && !t.startsWith("[")) return null;
        try {
            return GSON.fromJson(t, clazz);
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }
}
