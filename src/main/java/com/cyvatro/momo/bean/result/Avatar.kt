/*
 * Describes one stored avatar image: its ids, dimensions, byte size, source URL and metadata;
 * Serializable.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Avatar(
    val avatar_id: Int,
    val character_id: Int,
    val height: Int,
    val metadata: Metadata,
    val origin_url: String,
    val size: Int,
    val width: Int
) : Serializable
