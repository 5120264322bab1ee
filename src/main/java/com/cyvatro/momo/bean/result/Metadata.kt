/*
 * Describes where a stored file sits: bucket, file key, region and source; Serializable.
 */
package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Metadata(
    val bucket_name: String,
    val file_key: String,
    val region: String,
    val source: String
): Serializable
