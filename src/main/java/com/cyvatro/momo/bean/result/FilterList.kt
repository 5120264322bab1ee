/*
 * Groups a list of gender filters with a query type and title.
 */
package com.cyvatro.momo.bean.result

data class FilterList(
    val filters: List<Filter>,
    val query_type: String,
    val title: String
)
