/*
 * Holds the same four storage fields as Metadata, and is also Serializable.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class MetadataX(
    val bucket_name: String,
    val file_key: String,
    val region: String,
    val source: String
): Serializable
