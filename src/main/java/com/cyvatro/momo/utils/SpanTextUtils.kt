/*
 * Colours one range of a TextView's text and makes it clickable with no underline or tap
 * highlight, running the given action on each tap.
 */
package com.cyvatro.momo.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

object SpanTextUtils {
    /**
     * start is inclusive and end exclusive, so for "Agree to Terms" a start of 9 and end of 14
     * styles "Terms". Indices outside the text make setSpan throw, and a colour string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    fun setClickableSpanText(
        tv: TextView,
        totalText: String,
        start: Int,
        end: Int,
        color: String = "#62E1FF",
        clickAction: () -> Unit
    ) {
        val spannableString = SpannableString(totalText)

        // 设置文字颜色
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction()
            }


            // 去除文字下方自带的下划线
            override fun updateDrawState(ds: TextPaint) {
                // super applies the paint's link colour and underline, and the two lines below
                // then override both.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor(color) // 保持颜色一致，去除点击变色
            }
        }

        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.text = spannableString
        // LinkMovementMethod passes touches to the ClickableSpan; without it onClick is never
        // called.
        tv.movementMethod = LinkMovementMethod.getInstance() // 关键：开启点击
        tv.highlightColor = Color.TRANSPARENT // 关键：去除点击背景
    }
}
