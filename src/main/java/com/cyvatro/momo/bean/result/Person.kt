/*
 * Models a character's avatar, cards, profile, stats, tags and flags, with followed and liked left
 * mutable.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * Java serialization of this class also requires every nested type to be Serializable.
 */
data class Person(
    val avatar: Avatar,
    val cards: List<Card>,
    val character_id: Int,
    val character_message_token: Int,
    val character_message_type: Int,
    val character_type: Int,
    var followed: Boolean,
    val has_first_message: Boolean,
    val intimacy: Int,
    var liked: Boolean,
    val nsfw: Boolean,
    val online_status: Int,
    val profile: ChartProfile,
    val stats: Stats,
    val tags: List<Tag>,
    val unlocked: Boolean
):Serializable
