/*
 * Works out the status bar height in pixels by trying several sources in turn. It tries the root
 * window insets of a view, then the display cutout's safe top inset, then the system
 * "status_bar_height" dimension resource, then the activity decor view's cutout, and finally a
 * fixed 24dp converted by DensityUtil.dip2px. The Activity overload picks a view and hands it to
 * the View overload, which ends in the Context overload when no inset is positive.
 * applyStatusBarPaddingTop reuses this chain inside an insets listener to push a view's content
 * below the status bar.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object StatusBarHeightUtil {

    @JvmStatic
    fun getStatusBarHeight(view: View): Int {
        // ViewCompat.getRootWindowInsets returns null while the view is detached, so both inset
        // checks below then fall through as 0.
        val insets = ViewCompat.getRootWindowInsets(view)
        val statusBarHeight = insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        if (statusBarHeight > 0) {
            return statusBarHeight
        }
        val cutoutHeight = insets?.displayCutout?.safeInsetTop ?: 0
        if (cutoutHeight > 0) {
            return cutoutHeight
        }
        // Reached when neither inset is positive, for example before the view is attached.
        return getStatusBarHeight(view.context)
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val content = activity.findViewById<View>(android.R.id.content)
        // Uses the content frame's first child when it is a ViewGroup with children, otherwise the
        // content view itself.
        val targetView = (content as? ViewGroup)?.getChildAt(0) ?: content
        return getStatusBarHeight(targetView)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // A positive system resource height wins even on devices that also report a cutout.
        getInternalStatusBarHeight(context).takeIf { it > 0 }?.let { return it }

        val activity = context as? Activity
        // Yields 0 for a non-Activity context or when the decor view has no insets yet.
        val cutoutHeight = runCatching {
            activity?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        }.getOrDefault(0)
        if (cutoutHeight > 0) {
            return cutoutHeight
        }

        return DensityUtil.dip2px(context, 24f)
    }

    @JvmStatic
    fun applyStatusBarPaddingTop(view: View) {
        // Captured once so every insets pass starts from the original padding: with top 8 and
        // inset 72 the top stays 80 on each pass instead of growing.
        val initialLeft = view.paddingLeft
        val initialTop = view.paddingTop
        val initialRight = view.paddingRight
        val initialBottom = view.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val statusTopInset = when {
                statusInsets.top > 0 -> statusInsets.top
                else -> getStatusBarHeight(target.context)
            }
            target.setPadding(
                initialLeft,
                initialTop + statusTopInset,
                initialRight,
                initialBottom
            )
            // The insets are returned without being consumed.
            insets
        }

        // Forces an insets dispatch so the padding is applied even if insets were dispatched
        // before the listener existed.
        ViewCompat.requestApplyInsets(view)
    }

    private fun getInternalStatusBarHeight(context: Context): Int {
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is absent, which callers treat as "unknown".
        if (resourceId <= 0) return 0
        return runCatching { context.resources.getDimensionPixelSize(resourceId) }
            .getOrDefault(0)
    }
}
