/*
 * Result of setting a character's chat background; only chatScene can change after construction.
 */
package com.cyvatro.momo.bean.result

data class SetBgResult(
    val characterId: Int,
    var chatScene: Int,
    val imageUrl: String
)
