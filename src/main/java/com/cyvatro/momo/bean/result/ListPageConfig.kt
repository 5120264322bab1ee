/*
 * Wraps a list of FilterList entries as one value.
 */
package com.cyvatro.momo.bean.result

data class ListPageConfig(
    val list: List<FilterList>
)
