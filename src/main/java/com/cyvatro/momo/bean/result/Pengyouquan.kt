/*
 * Mutable holder of title, content, an enabled flag, coordinates, label ids and resources; every
 * field is nullable, and enabled starts false.
 */
package com.cyvatro.momo.bean.result

data class Pengyouquan(
    var title: String?=null,
    var content: String?=null,
    var enabled: Boolean? = false,
    var longitude: Double? = null,
    var latitude: Double? = null,
    var labelIds: String?=null,
    var resources: List<ResourceList>?=null,
)
