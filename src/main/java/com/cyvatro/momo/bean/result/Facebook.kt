package com.cyvatro.momo.bean.result

/**
 * Both fields are required, with no defaults, unlike most other result classes here.
 */
data class Facebook(
    val isDisplay: Boolean, // 是否显示 Facebook 入口
    val link: String, // Facebook 链接

)
