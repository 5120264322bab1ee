/*
 * Links a character to its characterId and a handleTime string; all three fields are required.
 */
package com.cyvatro.momo.bean.result

data class MyRole(
    val character: Character,
    val characterId: Int,
    val handleTime: String
)
