package com.cyvatro.momo.bean.result

import java.io.Serializable

/**
 * 标签
 */
data class Label(val icon: String,
                 val id: Int,
                 val name: String):Serializable
