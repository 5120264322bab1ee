package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * 流水信息
 */

data class AssetFlowItem (
    val flowId: Int = 0,
    // 业务类型
    val businessType: Int = 0,
    // 业务类型文本说明
    val businessTypeText: String? = null,
    // 资产类型
    val assetType: Int = 0,
    // 资产类型文本说明
    val assetTypeText: String? = null,
    //变动金额
    val amount: String? = null,
    // 流水类型
    val journalType: Int = 0,
    // 交易时间
    val tradeTime: String? = null
) : Serializable
