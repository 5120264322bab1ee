/*
 * Shows a full-screen popup that lists string options in a vertical RecyclerView, and reports the
 * tapped row through the callback. The companion show creates an instance and calls createAndShow.
 * That method attaches a SingleChoiceAdapter2 built from a copy of the options, then builds a
 * focusable full-screen PopupWindow with a translucent dark background. It applies dimming and
 * shows the popup at the top-left of the activity's decor view, or of the anchor's root view.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R

class SingleChoicePopupWindow2 private constructor(
    private val context: Context,
    private val options: List<String>,
    private val onSelect: (String) -> Unit
) {
    private lateinit var popupWindow: PopupWindow
    private lateinit var adapter: SingleChoiceAdapter2

    private fun createAndShow(anchorView: View) {
        val popupView = View.inflate(context, R.layout.single_popwindow2, null)

        val optionList: RecyclerView = popupView.findViewById(R.id.recyclerview)
        optionList.layoutManager = LinearLayoutManager(optionList.context)
        // The lambda uses popupWindow, which is assigned further down; this works because rows can
        // only be tapped after the popup is shown. The callback runs only for positions within
        // options, but the popup is dismissed on every tap.
        adapter = SingleChoiceAdapter2(options.toMutableList()){selectItem, postion ->
            if(postion < options.size){
                onSelect(selectItem)
            }
            popupWindow.dismiss()
        }
        optionList.adapter = adapter


        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        ).apply {
            // Fills the full-screen area behind the list with translucent black.
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#90000000")))
            isOutsideTouchable = true
            // 允许 PopupWindow 向上方和下方延伸，不被父容器裁剪
            isClippingEnabled = false
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            animationStyle = android.R.style.Animation_Dialog
        }
        // 在 show 之前先应用遮罩
        val ctx = findActivity(context)
        PopupWindowDimHelper.applyDimOnShow(popupWindow, ctx)
        // Without an Activity in the context chain, the anchor's root view is used as the parent.
        val parentView = ctx?.window?.decorView ?: anchorView.rootView
        popupWindow.showAtLocation(parentView, Gravity.START or Gravity.TOP, 0, 0)
    }

       /**
        * Returns the first Activity found by following baseContext through ContextWrappers, or
        * null if none is found.
        */
       private fun findActivity(context: Context): Activity? {
                var ctx: Context = context
                while (ctx is ContextWrapper) {
                        if (ctx is Activity) return ctx
                        ctx = ctx.baseContext
                }
                return null
       }

    fun dismiss() {
        // Does nothing if createAndShow never ran or the popup is already closed.
        if (::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    companion object {
        fun show(
            context: Context,
            anchorView: View,
            options: List<String>,
            onSelect: (String) -> Unit
        ) {
            SingleChoicePopupWindow2(context, options, onSelect).createAndShow(anchorView)
        }
    }
}
