package com.cyvatro.momo.bean.result

/**
 * 初始化数据模型
 */
data class InitData(
    val ads_config: AdsConfig,
    val character_config: CharacterConfig,
    val checkin_config: CheckinConfig,
    val documents_config: DocumentsConfig,
    val first_recharge_config: FirstRechargeConfig,
    val iap_products: List<IapProduct>, // 商品列表
    val list_page_config: ListPageConfig,
    val message_config: MessageConfig,
    val reward_config: RewardConfig
)
