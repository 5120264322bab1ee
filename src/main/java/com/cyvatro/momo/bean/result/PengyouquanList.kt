/*
 * Models one post with its author's details, counters, follow and like flags and attached
 * resources, read from JSON by Gson.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.bean.gson.StringOrNumberAsStringTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Every parameter has a default, so JSON fields that are absent keep these values; isFollow,
 * isPraise and praiseCount are var so they can change after parsing.
 */
data class PengyouquanList(
    val age: String?=null,
    val avatar: String?=null,
    val city: String?=null,
    val commentCount: Int=0,
    val content: String?=null,
    val distance: String?=null,
    val gender: Int=0,
    val genderText: String?=null,
    val id: Int=0,
    val isAuth: Boolean=false,
    var isFollow: Boolean = false,
    var isPraise: Boolean = false,
    val nickname: String?=null,
    val onlineStatus: Boolean=false,
    val onlineTime: String?=null,
    val uuid: String?=null,
    var praiseCount: Int=0,
    val publishTime: String?=null,
    val resourceList: List<Resource> = listOf(),
    @JsonAdapter(StringOrNumberAsStringTypeAdapter::class)
    val userId: String?=null
)
