/*
 * Holds height, width and size, with a nullable URL that defaults to null.
 */
package com.cyvatro.momo.bean.result

data class FileUpdateResult(
    val height: Int,
    val size: Int,
    val url: String? = null,
    val width: Int
)
