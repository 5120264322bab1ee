/*
 * Wraps a single integer intimacy value.
 */
package com.cyvatro.momo.bean.result

data class Intimacy(val intimacy:Int)
