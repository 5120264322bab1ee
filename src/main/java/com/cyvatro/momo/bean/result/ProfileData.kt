/*
 * Holds a user's profile as Gson decodes it from JSON: basic identity, labels, text fields with
 * their display texts, voice intro, follower counts, nested verification and account records, and
 * feature flags. Fields marked with JsonAdapter are read through the named adapter class instead
 * of Gson's default handling of their declared type. SerializedName alternates let one property
 * accept any of several JSON keys. Properties are nullable, so a missing key shows up as null or
 * the default.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.BooleanFromFlexibleJsonTypeAdapter
import com.cyvatro.momo.bean.gson.IntFromStringOrNumberTypeAdapter
import com.cyvatro.momo.bean.gson.StringOrNumberAsStringTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson keeps these defaults for keys absent from the JSON. For example, vipLevel stays 0 when
 * the key is missing, but becomes null when the JSON sends an explicit null. With SerializedName,
 * Gson writes the value key, for example profession for occupation or datingIntention for
 * emotionStatus. When reading, it accepts the alternates too, and if several are present the last
 * one it processes wins.
 */
data class ProfileData(
    val nickname: String? = null,
    val birthday: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val genderText: String? = null,
    @JsonAdapter(StringOrNumberAsStringTypeAdapter::class)
    val weight: String? = null,
    @JsonAdapter(StringOrNumberAsStringTypeAdapter::class)
    val height: String? = null,
    var isAuth: Boolean? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    var uuid: Int? = null,
    var userId: Int? = null,
    var vipLevel: Int? = 0,
    var intro: String? = null,
    var rongToken: String? = null,
    var introduce: String? = null,
    val labelIdList: List<String>? = null,
    val labelList: List<UserLabel>? = null,
    @SerializedName(
        value = "profession",
        alternate = ["occupation", "job"]
    )
    val occupation: String? = null,
    val professionText: String? = null,
    @SerializedName(
        value = "constellation",
        alternate = ["starSign", "zodiac"]
    )
    val constellation: String? = null,
    val constellationText: String? = null,
    @SerializedName(
        value = "education",
        alternate = ["educationLevel", "degree"]
    )
    val education: String? = null,
    val educationText: String? = null,
    @SerializedName(
        value = "datingIntention",
        alternate = ["emotionStatus", "loveStatus", "relationshipStatus"]
    )
    val emotionStatus: String? = null,
    val datingIntentionText: String? = null,
    val fansCount: String? = null,
    val followCount: String? = null,
    @SerializedName(
        value = "voiceIntro",
        alternate = ["voiceIntroUrl", "voice_intro", "voiceUrl"]
    )
    val voiceIntroUrl: String? = null,
    @JsonAdapter(IntFromStringOrNumberTypeAdapter::class)
    @SerializedName(
        value = "voiceIntroDuration",
        alternate = ["voiceDuration", "voice_duration"]
    )
    val voiceIntroDuration: Int? = null,
    val chatCost: Double? = null,
    val member: List<MemberInfo>? = null,
    val faceAuth: FaceAuth? = null,
    val realNameAuth: RealNameAuth? = null,
    val avatarAudit: AvatarAudit? = null,
    val alipayAccount: AlipayAccount? = null,
    @JsonAdapter(BooleanFromFlexibleJsonTypeAdapter::class)
    val autoPickupEnabled: Boolean? = null,
    val canSetAutoPickup: Boolean? = null,
    @JsonAdapter(BooleanFromFlexibleJsonTypeAdapter::class)
    val showExchangeButton: Boolean? = null,
    @JsonAdapter(BooleanFromFlexibleJsonTypeAdapter::class)
    val isCanScreenShot: Boolean? = null,
    @SerializedName(value = "hometown", alternate = ["homeTown", "nativePlace"])
    val hometown: String? = null,
)
