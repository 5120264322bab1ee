/*
 * Shows a full-screen bottom popup with a wheel of integers between a minimum and a maximum, and
 * reports the confirmed pick through a callback. The popup and its views are inflated on the first
 * show and then reused. Each show call resets the range, title, callback, wheel data and unit
 * label, then preselects the value parsed from the current display text. Confirm reads the wheel's
 * selected string, clamps it into the range and dismisses the popup.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.cyvatro.momo.R
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

class NumericWheelPopupWindow(private val context: Context) {

    private var popupWindow: PopupWindow? = null
    private var titleView: TextView? = null
    private var valueWheel: WheelView<String>? = null

    /**
     * Backing list of the wheel. For the range 5..8 it holds "5", "6", "7" and "8", so index 0
     * maps to minValue.
     */
    private val dataList = arrayListOf<String>()
    private var minValue: Int = 1
    private var maxValue: Int = 300

    /**
     * Replaced on every show and invoked only from the confirm button.
     */
    private var onValueSelected: ((Int) -> Unit)? = null

    private fun initIfNeeded() {
        // This guard limits inflation and listener setup to a single run per instance.
        if (popupWindow != null) return

        val pwView = LayoutInflater.from(context).inflate(R.layout.numeric_wheel_popwindow, null)
        val pw = PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With clipping off, the popup may extend beyond the screen bounds, so the mask can
            // cover the whole window.
            isClippingEnabled = false
            animationStyle = R.style.pw_bottom_anim_style
        }
        popupWindow = pw

        // Tapping the mask or the close button dismisses the popup without invoking the callback.
        pwView.findViewById<View>(R.id.mask_view)?.setOnClickListener {
            popupWindow?.dismiss()
        }
        pwView.findViewById<View>(R.id.popup_btn_close)?.setOnClickListener {
            popupWindow?.dismiss()
        }

        titleView = pwView.findViewById(R.id.head)

        valueWheel = pwView.findViewById<WheelView<String>>(R.id.value_wheel)!!
        valueWheel?.let { wheel ->
            val wheelViewStyle = WheelView.WheelViewStyle().apply {
                backgroundColor = Color.parseColor("#FFFFFF")
                holoBorderColor = Color.parseColor("#FFFFFF")
                textColor = Color.parseColor("#666666")
                selectedTextColor = Color.parseColor("#333333")
                selectedTextZoom = 1.3f
            }

            wheel.setSkin(WheelView.Skin.Holo)
            wheel.setStyle(wheelViewStyle)
            wheel.setWheelAdapter(ArrayWheelAdapter<String>(context))
            wheel.setWheelSize(5)
            wheel.setLoop(false)
        }

        pwView.findViewById<TextView>(R.id.queding).setOnClickListener {
            val wheel = valueWheel ?: return@setOnClickListener
            val selected: Any? = wheel.selectionItem
            val text = selected as? String
            // A missing or non-numeric selection falls back to minValue. For example, range 1..300
            // with selection "abc" reports 1.
            val value = text?.toIntOrNull()?.coerceIn(minValue, maxValue) ?: minValue
            onValueSelected?.invoke(value)
            popupWindow?.dismiss()
        }
    }

    fun show(
        parent: ViewGroup,
        title: String,
        minInclusive: Int,
        maxInclusive: Int,
        currentDisplayText: CharSequence?,
        unitSuffix: String,
        onConfirmed: (value: Int) -> Unit
    ) {
        // Throws IllegalArgumentException before any state is changed.
        require(minInclusive <= maxInclusive) { "minInclusive > maxInclusive" }
        initIfNeeded()

        this.minValue = minInclusive
        this.maxValue = maxInclusive
        this.onValueSelected = onConfirmed

        titleView?.text = title

        // Rebuilt on every show, so a range of 1..300 produces 300 entries.
        dataList.clear()
        for (i in minInclusive..maxInclusive) {
            dataList.add(i.toString())
        }

        val wheel = valueWheel ?: return
        wheel.setWheelData(dataList)

        // The leading space separates the unit from the number. The text size of 15sp and the left
        // margin of 32dp are converted to pixels for the current display.
        val unitText = " ${unitSuffix.trim()}"
        val unitColor = Color.parseColor("#FC6E6E")
        val unitTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            15f,
            context.resources.displayMetrics
        ).toInt()
        val unitMarginLeft = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            32f,
            context.resources.displayMetrics
        ).toInt()

        wheel.setExtraText(unitText, unitColor, unitTextSize, unitMarginLeft)
        wheel.invalidate()

        // Example with range 1..300: "175 cm" selects index 174, "500" clamps to 300 (index 299),
        // and text with no digits falls back to the midpoint 150 (index 149).
        val current = parseFirstInt(currentDisplayText)?.coerceIn(minInclusive, maxInclusive)
        val defaultValue = current ?: ((minInclusive + maxInclusive) / 2)
        val index = (defaultValue - minInclusive).coerceIn(0, dataList.size - 1)

        setWheelSelection(wheel, index)

        // When the context wraps an activity, dimming applies to it and the popup anchors on its
        // decor view. Otherwise the passed parent is the anchor.
        val activity = findActivity(context)
        PopupWindowDimHelper.applyDimOnShow(popupWindow, activity)
        val hostView = activity?.window?.decorView ?: parent
        // A popup that is already visible is dismissed first, then shown again at the top-left
        // corner.
        if (popupWindow?.isShowing == true) popupWindow?.dismiss()
        popupWindow?.showAtLocation(hostView, Gravity.START or Gravity.TOP, 0, 0)
    }

    private fun parseFirstInt(text: CharSequence?): Int? {
        if (text.isNullOrBlank()) return null
        // Only the first run of digits counts, so "-5" yields 5 and "10-20" yields 10. Digits too
        // large for an Int give null.
        val m = Regex("(\\d+)").find(text) ?: return null
        return m.groupValues[1].toIntOrNull()
    }

    // The wheel library's selection setter name varies between versions, so try the known ones.
    private fun setWheelSelection(wheel: WheelView<String>, index: Int) {
        val safeIndex = index.coerceIn(0, dataList.size - 1)
        val methods = arrayOf("setSelection", "setCurrentPosition", "setCurrentItem")
        // Stops at the first name that resolves and invokes successfully. Any exception moves on
        // to the next name, and if none works the wheel silently keeps its position.
        for (name in methods) {
            try {
                val method = wheel.javaClass.getMethod(name, Int::class.javaPrimitiveType)
                method.invoke(wheel, safeIndex)
                return
            } catch (_: Exception) {
                continue
            }
        }
    }

    private fun findActivity(ctx: Context): Activity? {
        // Unwraps ContextWrapper layers recursively until it reaches an Activity or a context that
        // is not a wrapper.
        if (ctx is Activity) return ctx
        if (ctx is ContextWrapper) {
            return findActivity(ctx.baseContext)
        }
        return null
    }
}
