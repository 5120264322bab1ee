/*
 * Builds a vertical column of tappable labels inside a focusable PopupWindow and drops it from the
 * anchor row. Each label's click listener first dismisses the popup and then passes its label to
 * onAction. PopupWindow calls its dismiss listener from inside dismiss(), so when an action is
 * picked onDismiss runs before onAction. A tap outside the menu closes it with onDismiss alone.
 */
package com.cyvatro.momo.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Small action menu shown at a list row (long press). Picking an action dismisses the menu and
 * reports the action's label; onDismiss runs however the menu closes.
 */
object ItemAnchorActionPopup {

    /**
     * Used when the caller passes no list. Each shown label is also the exact string handed to
     * onAction, so callers match on the same text.
     */
    private val DEFAULT_ACTIONS = listOf("删除聊天", "不显示聊天")

    fun show(
        context: Context,
        anchor: View,
        onAction: (String) -> Unit,
        onDismiss: (() -> Unit)? = null,
        actions: List<String> = DEFAULT_ACTIONS
    ) {
        val density = context.resources.displayMetrics.density
        // Converts dp to whole pixels, rounding to the nearest: at density 2.75, dp(10) = (27.5 +
        // 0.5).toInt() = 28.
        fun dp(v: Int) = (v * density + 0.5f).toInt()

        val menu = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(10).toFloat()
            }
            setPadding(0, dp(4), 0, dp(4))
        }
        // The last argument makes the popup focusable. Together with isOutsideTouchable below, a
        // tap elsewhere dismisses it.
        val popup = PopupWindow(
            menu,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        actions.forEach { label ->
            menu.addView(TextView(context).apply {
                text = label
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                gravity = Gravity.CENTER
                minWidth = dp(120)
                setPadding(dp(20), dp(12), dp(20), dp(12))
                // The listener captures popup, which is created before the loop, so every row
                // closes the menu it sits in.
                setOnClickListener {
                    popup.dismiss()
                    onAction(label)
                }
            })
        }
        popup.isOutsideTouchable = true
        popup.elevation = dp(6).toFloat()
        popup.setOnDismissListener { onDismiss?.invoke() }

        // Right-aligned under the row; PopupWindow moves it above the row when there is no room.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The menu is measured before it is shown so its width is known. With an anchor 1080 px
        // wide, a menu 330 px wide and dp(16) = 44, xOff = 1080 - 330 - 44 = 706. That puts the
        // menu's right edge 16 dp in from the row's right edge.
        val xOff = anchor.width - menu.measuredWidth - dp(16)
        // The negative y offset pulls the menu 8 dp up, so it overlaps the bottom of the row.
        popup.showAsDropDown(anchor, xOff, -dp(8))
    }
}
