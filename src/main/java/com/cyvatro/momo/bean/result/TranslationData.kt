package com.cyvatro.momo.bean.result

/**
 * Reply of whole/trans: the translated text.
 */
data class TranslationData(
    val text: String = ""
)
