/*
 * Turns on FLAG_DIM_BEHIND with a fixed amount of 0.5 in the popup window's layout params and
 * pushes them to the WindowManager. The work is posted to the content view's queue, so it runs
 * after the caller's show call has returned. A null popup, a finishing or destroyed activity, or a
 * popup already closed by then leaves the screen as it is.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Dims the screen behind a popup while it shows. Call it just before showing the popup: the dim is
 * set on the popup's own window once it is attached, so it ends with the popup and leaves the
 * popup's dismiss listener alone.
 */
object PopupWindowDimHelper {

    private const val DIM_AMOUNT = 0.5f

    @JvmStatic
    fun applyDimOnShow(popupWindow: PopupWindow?, activity: Activity?) {
        val content = popupWindow?.contentView ?: return
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        // Runs once the popup's window is attached, that is, after showAtLocation/showAsDropDown.
        content.post {
            if (!popupWindow.isShowing) return@post
            // The root of the content hierarchy is the view the popup added to the window manager,
            // so its layout params are the popup window's own. If they are not WindowManager
            // params, the dim is skipped.
            val container = content.rootView
            val params = container.layoutParams as? WindowManager.LayoutParams ?: return@post
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = DIM_AMOUNT
            val wm = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.updateViewLayout(container, params)
        }
    }
}
