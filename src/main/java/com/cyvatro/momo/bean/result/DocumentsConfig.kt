/*
 * Groups four URL strings under snake_case field names into one value.
 */
package com.cyvatro.momo.bean.result

data class DocumentsConfig(
    val contact_us_url: String,
    val privacy_policy_url: String,
    val rate_us_url: String,
    val terms_of_service_url: String
)
