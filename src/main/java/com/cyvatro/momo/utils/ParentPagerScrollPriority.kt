/*
 * Observes one view's touch stream without consuming any event. It keeps the down position in
 * variables captured by a single closure, so they persist between events of a gesture. A
 * RecyclerView feeds that closure through an item touch listener, and any other view through a
 * plain touch listener. Both paths return false, so the view's own handling goes on unchanged.
 */
package com.cyvatro.momo.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Gives a vertically scrolling page priority over the horizontal pager that holds it: once a
 * gesture on [view] is clearly vertical, its ancestors may not intercept it until the finger
 * lifts. Horizontal gestures stay with the pager. The view's own handling is left untouched.
 */
fun bindVerticalScrollPriorityForParentPager(view: View) {
    val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    var downX = 0f
    var downY = 0f
    val observe: (MotionEvent) -> Unit = { event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - downX)
                val dy = abs(event.y - downY)
                // dy must beat both the slop and dx. With a slop of 24 px, a move of dx 10, dy 30
                // locks the gesture to the page, while dx 40, dy 30 leaves it free for the pager.
                if (dy > touchSlop && dy > dx) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            // Releases the lock at the end of the gesture, so the next gesture starts with the
            // pager free to intercept again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.parent?.requestDisallowInterceptTouchEvent(false)
        }
    }
    if (view is RecyclerView) {
        // Item touch listeners see every event of the list, including those its rows consume.
        view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                observe(e)
                // Returning false keeps the list scrolling and its rows receiving the event as
                // before.
                return false
            }
        })
    } else {
        view.setOnTouchListener { _, event ->
            observe(event)
            false
        }
    }
}
