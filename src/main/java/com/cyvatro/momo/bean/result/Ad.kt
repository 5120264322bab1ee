/*
 * Holds one ad's resource type and URL, duration, reward amount, skip settings and watched flag.
 */
package com.cyvatro.momo.bean.result

data class Ad(
    val adId: Int,
    val duration: Int,
    val resourceType: Int,
    val resourceUrl: String,
    val rewardAmount: Int,
    val skip: Boolean,
    val skipTime: Int,
    val watched: Boolean
)
