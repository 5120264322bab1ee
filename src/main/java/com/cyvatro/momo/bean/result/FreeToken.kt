/*
 * Holds the number of available free tokens as one integer.
 */
package com.cyvatro.momo.bean.result

data class FreeToken (
    val free_token_available_count:Int
)
