/*
 * Shows a full-screen popup with a title and a non-looping wheel of string options, and passes the
 * confirmed option to the callback. The companion show builds an instance and calls createAndShow.
 * That method inflates the layout, styles and fills the wheel, and makes the mask, the top spacer
 * and the close button dismiss the popup. It then applies dimming through PopupWindowDimHelper and
 * shows the popup at the top-left of the activity's decor view. popupWindow is assigned only
 * inside createAndShow, so dismiss checks that it is initialised first.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.cyvatro.momo.R
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

class SingleChoicePopupWindow private constructor(
    private val context: Context,
    private val options: List<String>,
    private val onSelect: (String) -> Unit
) {
    private lateinit var popupWindow: PopupWindow

    private fun createAndShow(anchorView: View, title: String) {
        val popupView = View.inflate(context, R.layout.single_popwindow, null)

        popupView.findViewById<TextView>(R.id.head).text = title
        val optionWheel: WheelView<String> = popupView.findViewById(R.id.option_wheel)

        // 设置滚轮样式
        val style = WheelView.WheelViewStyle().apply {
            backgroundColor = Color.parseColor("#FFFFFF")
            holoBorderColor = Color.parseColor("#FFFFFF")
            textColor = Color.parseColor("#666666")
            selectedTextColor = Color.parseColor("#333333")
            selectedTextZoom = 1.3f
        }

        optionWheel.apply {
            setSkin(WheelView.Skin.Holo)
            setStyle(style)
            setWheelAdapter(ArrayWheelAdapter(context))
            setWheelSize(5)
            setLoop(false)
            setWheelData(ArrayList(options))
            // 在 wheelData 设置后再选中
            setWheelSelection(this, 0, options.size)
        }

        // MATCH_PARENT in both directions makes the popup cover the whole window, so taps outside
        // the content land on the mask views wired below.
        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true // 设置焦点可获取
        ).apply {
            isOutsideTouchable = true
            // With clipping off, the popup may extend past the screen bounds instead of being
            // pushed inside them.
            isClippingEnabled = false
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            animationStyle = R.style.pw_bottom_anim_style // 使用自定义动画
        }

                // 背景点击关闭
                popupView.findViewById<View>(R.id.mask_view)?.setOnClickListener {
                    popupWindow.dismiss()
                }
                popupView.findViewById<View>(R.id.single_choice_top_spacer)?.setOnClickListener {
                    popupWindow.dismiss()
                }

        popupView.findViewById<View>(R.id.popup_btn_close)?.setOnClickListener {
            popupWindow.dismiss()
        }

        popupView.findViewById<TextView>(R.id.queding).setOnClickListener {
            // With no options there is nothing to pick, so the popup closes without calling
            // onSelect.
            if (options.isEmpty()) {
                popupWindow.dismiss()
                return@setOnClickListener
            }
            // The wheel's own selected item is used when, after trimming, it is non-empty and
            // matches an option. Otherwise currentPosition is clamped into range, so with 3
            // options a position of -1 becomes 0 and 7 becomes 2.
            val fromWheel = (optionWheel.selectionItem as? String)?.trim().orEmpty()
            val selected = when {
                fromWheel.isNotEmpty() && options.contains(fromWheel) -> fromWheel
                else -> {
                    val idx = optionWheel.currentPosition.coerceIn(0, options.lastIndex)
                    options.getOrNull(idx).orEmpty()
                }
            }
            // An empty result keeps the popup open and skips the callback.
            if (selected.isEmpty()) return@setOnClickListener
            onSelect(selected)
            popupWindow.dismiss()
        }

        val activity = findActivity(context)
        // Falls back to the anchor's root view when the context is not backed by an Activity.
        val parentView = activity?.window?.decorView ?: anchorView.rootView
        // 在 show 之前先应用遮罩
        PopupWindowDimHelper.applyDimOnShow(popupWindow, findActivity(context))
        popupWindow.showAtLocation(parentView, Gravity.START or Gravity.TOP, 0, 0)
    }

    // 依次尝试 WheelView 可能提供的选中方法
    private fun setWheelSelection(wheel: WheelView<String>, index: Int, dataSize: Int) {
        if (dataSize <= 0) return
        val safe = index.coerceIn(0, dataSize - 1)
        val names = listOf("setSelection", "setCurrentPosition", "setCurrentItem")
        for (name in names) {
            try {
                val m = wheel.javaClass.getMethod(name, Integer.TYPE)
                m.invoke(wheel, safe)
                return
            } catch (_: Exception) {
            }
        }
    }

        /**
         * Walks the baseContext chain of ContextWrappers and returns the first Activity. It
         * returns null once it reaches a context that is not a wrapper.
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
        // Does nothing if the popup was never created or is already hidden.
        if (::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    companion object {
        fun show(
            context: Context,
            anchorView: View,
            title: String,
            options: List<String>,
            onSelect: (String) -> Unit
        ) {
            val popupWindow = SingleChoicePopupWindow(context, options, onSelect)
            popupWindow.createAndShow(anchorView, title)
        }
    }
}
