/*
 * Carries a single reward ad unit id string as ad configuration.
 */
package com.cyvatro.momo.bean.result

data class AdsConfig(
    val reward_ad_unit_id: String
)
