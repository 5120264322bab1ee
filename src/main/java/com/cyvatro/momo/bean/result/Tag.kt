/*
 * Holds one tag name, Serializable so it can go through Java serialization.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Tag(
    val tag_name: String
): Serializable
