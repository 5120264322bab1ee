package com.cyvatro.momo.bean.result

import android.graphics.Bitmap
import java.io.File

/**
 * Every field has a default, so an empty instance can be built; type starts at 1.
 */
data class ResourceList(
    var url: String? = null,
    var type: Int = 1,
    var bitmap: Bitmap? = null,
    var file: File? = null
)
