/*
 * Implements (Int) -> Int, so it can be passed wherever a dp-to-pixel function is expected.
 */
package com.cyvatro.momo.ui.activity

import kotlin.math.roundToInt

/** 将 dp 换算为当前屏幕像素。 */
class PointsRewardDpConverter(
    private val activity: MomoKitConversationActivity,
) : (Int) -> Int {

    override fun invoke(dp: Int): Int = (dp * activity.resources.displayMetrics.density).roundToInt()
}
