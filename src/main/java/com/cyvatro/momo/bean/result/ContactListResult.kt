/*
 * Wraps a single integer imageId; data class equality compares only that value.
 */
package com.cyvatro.momo.bean.result

data class ContactListResult(
    val imageId: Int
)
