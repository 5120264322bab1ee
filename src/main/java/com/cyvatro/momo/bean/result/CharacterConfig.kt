/*
 * Immutable data class holding a single integer, default_character_token, with generated equality
 * and copy.
 */
package com.cyvatro.momo.bean.result

data class CharacterConfig(
    val default_character_token: Int
)
