/*
 * Holds one recommended user's profile as parsed from JSON. Fields the response may omit fall back
 * to defaults or null. The class is Java-serializable, so the Label items in labelList must be
 * serializable too.
 */
package com.cyvatro.momo.bean.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecommendData(
    val age:Int=0,
    val avatar:String="",
    val city:String?=null,
    val distance:Double?=null,
    val gender:Int=0,
    val genderText:String?=null,
    val intro:String?=null,
    val isAuth:Boolean=false,
    val labelList:List<Label> = emptyList(),
    val nickname:String?=null,
    val onlineStatus:Boolean=false,
    val onlineTime:String,
    val userId:Int=0,
    val uuid:String="",
    val weight:String?=null,
    val height:String?=null,
    val profession:String?=null,
    val professionText:String?=null,
    @SerializedName(value = "datingIntention", alternate = ["emotionStatus", "loveStatus", "relationshipStatus"])
    val datingIntention:String?=null,
    val datingIntentionText:String?=null,
    val vipLevel:Int?=null,
):Serializable
