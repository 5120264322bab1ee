package com.cyvatro.momo.bean.result

/**
 * One page of moment/commentList. page and pageSize echo the request; total is the comment count
 * of the moment (0 when the server leaves it out).
 */
data class MomentCommentPage(
    val allMomentComment: List<MomentComment> = emptyList(),
    val page: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0
)
