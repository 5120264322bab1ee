package com.cyvatro.momo.bean.result

/**
 * 等级信息
 */
data class IntimacyLevelItem(val number: Int=0,
                             val value: Int=0)
