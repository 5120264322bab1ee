package com.cyvatro.momo.bean.result

import android.graphics.Bitmap
import java.io.File

/**
 * Every field has a default, so an empty instance can be built; type starts at 1. The bitmap and
 * file are local only and stay out of the JSON sent with moment/publish.
 */
data class ResourceList(
    var url: String? = null,
    var type: Int = 1,
    @Transient var bitmap: Bitmap? = null,
    @Transient var file: File? = null
)
