package com.cyvatro.momo.bean.result

/**
 * Fields default to null except isPraise (false); only isPraise and praiseCount are var, so like
 * state can change in place.
 */
data class MomentComment(
    val id: Int?=null,
    val userId: Int?=null,
    val uuid: String?=null,
    val content: String?=null, //文字内容
    val nickname: String?=null, //昵称
    val avatar: String?=null, //头像
    val age: Int?=null, //年龄
    val city: String?=null, //城市
    val isAuth: Boolean?=null, //是否已认证
    val gender: Int?=null, //性别
    val genderText: String?=null, //性别文本
    val publishTime: String?=null, //发布时间
    var isPraise: Boolean? = false, //是否已点赞
    var praiseCount: Int? = null, //点赞数
    val commentCount: Int?=null //评论数
)
