/*
 * Holds the intimacy level list, the current level (default 1) and rule lines, with both lists
 * empty by default.
 */
package com.cyvatro.momo.bean.result

data class IntimacyRule(val level:List<IntimacyLevelItem> =emptyList(),
                        val currentLevel:Int=1,
                        val rule:List<String> = emptyList())
