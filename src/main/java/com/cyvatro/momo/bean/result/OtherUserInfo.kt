/*
 * Holds another user's profile as read from JSON by Gson, with most text fields nullable and
 * defaulted to null. The @SerializedName annotations let one property accept several backend key
 * spellings, and the @JsonAdapter annotations send intimacy, weight and height through custom
 * adapters instead of Gson's default number handling.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.cyvatro.momo.bean.gson.StringOrNumberAsDoubleTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson fills an annotated property from its primary name or any alternate. If a payload holds
 * several of them, the last one read wins: for example, {"job":"teacher","occupation":"nurse"}
 * gives occupation "nurse". vipLevel is the only var, so it is the only field that can change
 * after parsing.
 */
data class OtherUserInfo(
    val age: Int,
    val avatar: String? = null,
    val birthday: String? = null,
    val city: String?,
    val distance: Double?,
    val gender: Int,
    val genderText: String? = null,
    val intro: String? = null,
    @JsonAdapter(StringOrNumberAsDoubleTypeAdapter::class)
    val intimacy: Double? = null,
    val isAuth: Boolean,
    val momentList: List<Moment>,
    val labelList: List<Leabel>,
    val nickname: String? = null,
    val onlineStatus: Boolean,
    val onlineTime: String? = null,
    val chatCost:Double? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    val weight: Int? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    val height: Int? = null,
    val userId: Int,
    val uuid: String? = null,
    val isFollow: Boolean,
    var vipLevel :Int,
    @SerializedName(value = "occupation", alternate = ["profession", "job"])
    val occupation: String? = null,
    val professionText: String? = null,
    @SerializedName(value = "constellation", alternate = ["starSign", "zodiac"])
    val constellation: String? = null,
    val constellationText: String? = null,
    @SerializedName(value = "education", alternate = ["educationLevel", "degree"])
    val education: String? = null,
    val educationText: String? = null,
    @SerializedName(value = "emotionStatus", alternate = ["loveStatus", "relationshipStatus", "datingIntention"])
    val emotionStatus: String? = null,
    val datingIntentionText: String? = null,
    @SerializedName(value = "hometown", alternate = ["homeTown", "nativePlace"])
    val hometown: String? = null,
    @SerializedName(value = "fansCount", alternate = ["fanCount", "followerCount"])
    val fansCount: Int? = null,
    // 语音简介URL（兼容多种后端命名）
    @SerializedName(value = "voiceIntro", alternate = ["voiceIntroUrl", "voice_intro", "voiceUrl"]) 
    val voiceIntroUrl: String? = null,
    // 「加微信」按钮显示配置
    val showAddWechatButton:Boolean?,
)
