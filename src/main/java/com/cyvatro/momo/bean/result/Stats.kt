/*
 * Follower and like counts, Serializable so they can go through Java serialization.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Stats(
    val follower_count: Int,
    val like_count: Int
): Serializable
