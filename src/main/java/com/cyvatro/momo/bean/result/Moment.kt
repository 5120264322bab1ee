/*
 * Holds a moment's name, cover URL and integer id, with no defaults or nulls.
 */
package com.cyvatro.momo.bean.result

data class Moment(
    val name: String,
    val coverUrl: String,
    val id:Int
)
