/*
 * A SwipeRefreshLayout that stops intercepting touches for the rest of a gesture once the drag
 * becomes mostly horizontal beyond touch slop, leaving those events to child views. The start
 * point and flag are reset on each ACTION_DOWN, and the flag is cleared on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.cyvatro.momo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HorizontalSafeSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    /**
     * The flag latches: after it is set, a later vertical drag in the same gesture cannot bring
     * interception back.
     */
    private var disallowIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                disallowIntercept = false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = kotlin.math.abs(ev.x - startX)
                val deltaY = kotlin.math.abs(ev.y - startY)
                // Mostly horizontal drags belong to child views, not to the refresh gesture
                if (deltaX > touchSlop && deltaX > deltaY) {
                    // Example with a slop of 24: a drag from (100, 50) to (130, 60) gives deltaX
                    // 30 and deltaY 10, which sets the flag.
                    disallowIntercept = true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                disallowIntercept = false
            }
        }

        // Returning false skips super, so no refresh can start while the flag is set.
        if (disallowIntercept) {
            return false
        }

        return super.onInterceptTouchEvent(ev)
    }
}
