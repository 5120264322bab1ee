/*
 * Shows a short floating reward label over a host ViewGroup. Each call first removes any earlier
 * overlay carrying the same tag. It then adds a full-size FrameLayout and places a text label near
 * its bottom-start corner. Once the overlay has a real size, the label rises while fading out over
 * six seconds, and the overlay removes itself from the host when the animation ends. The caller
 * supplies dpToPx, which converts every margin, the elevation and the travel distance.
 */
package com.cyvatro.momo.ui.conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

object ConversationPointsRewardAnimator {

    private const val OVERLAY_TAG = "momo_points_reward_overlay"
    private const val DURATION_MS = 6_000L
    private const val START_MARGIN_X_DP = 12
    private const val BOTTOM_OFFSET_DP = 52
    private const val FLOAT_UP_DP = 52

    private val TEXT_COLOR = Color.parseColor("#FFFC6CED")

    fun playFromActivityBottom(
        overlayHost: ViewGroup,
        points: Int,
        dpToPx: (Int) -> Int
    ) {
        // Zero or negative amounts show nothing and leave any existing overlay untouched.
        if (points <= 0) return

        // Removing an earlier overlay cuts short a reward that is still animating, so two labels
        // do not stack on top of each other.
        overlayHost.findViewWithTag<FrameLayout>(OVERLAY_TAG)?.let(overlayHost::removeView)

        val overlay = FrameLayout(overlayHost.context).apply {
            tag = OVERLAY_TAG
            // The overlay is left non-clickable, with a 16dp elevation plus bringToFront, so it
            // draws above its siblings without being a click target.
            isClickable = false
            // Turning off clipping keeps the label from being cut off as it translates upward.
            clipChildren = false
            clipToPadding = false
            elevation = dpToPx(16).toFloat()
        }
        overlayHost.addView(
            overlay,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        overlay.bringToFront()

        val label = buildLabel(overlay.context, points)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.START
        ).apply {
            marginStart = dpToPx(START_MARGIN_X_DP)
            // Starting 52dp above the bottom and floating up another FLOAT_UP_DP, the label
            // finishes about 104dp above the overlay's bottom edge.
            bottomMargin = dpToPx(BOTTOM_OFFSET_DP)
        }
        overlay.addView(label, params)

        fun startAnimation() {
            // Posted work runs later, so this check repeats the earlier one. If the overlay was
            // detached in the meantime, or never got a height, nothing animates and the overlay
            // stays in the host.
            if (!overlay.isAttachedToWindow || overlay.height <= 0) return
            animateLabel(label, dpToPx(FLOAT_UP_DP).toFloat()) {
                overlayHost.removeView(overlay)
            }
        }

        // Wait for the overlay to be laid out before animating.
        if (overlay.height > 0 && overlay.width > 0) {
            overlay.post { startAnimation() }
        } else {
            overlay.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (overlay.height <= 0 || overlay.width <= 0) return
                    overlay.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    overlay.post { startAnimation() }
                }
            })
        }
    }

    private fun buildLabel(context: Context, points: Int): TextView {
        return TextView(context).apply {
            text = "积分+$points"
            setTextColor(TEXT_COLOR)
            textSize = 13f
            gravity = Gravity.CENTER
            includeFontPadding = false
        }
    }

    /**
     * Both animators share the same duration and decelerate interpolator. At 3 seconds, the
     * interpolated fraction is 1 - (1 - 0.5)² = 0.75, so the label has risen 39 of 52dp and its
     * alpha is 0.25.
     */
    private fun animateLabel(label: TextView, floatUpPx: Float, onEnd: () -> Unit) {
        val move = ObjectAnimator.ofFloat(
            label,
            View.TRANSLATION_Y,
            0f,
            -floatUpPx
        ).apply {
            duration = DURATION_MS
            interpolator = DecelerateInterpolator()
        }
        val fade = ObjectAnimator.ofFloat(label, View.ALPHA, 1f, 0f).apply {
            duration = DURATION_MS
            interpolator = DecelerateInterpolator()
        }
        AnimatorSet().apply {
            playTogether(move, fade)
            addListener(object : AnimatorListenerAdapter() {
                // AnimatorSet also calls onAnimationEnd when it is cancelled, so the overlay is
                // removed in that case too.
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
            start()
        }
    }
}
