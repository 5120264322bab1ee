/*
 * Switches an activity's status bar between two styles: transparent with content laid out beneath
 * it, or solid white with content fitted below it. Both setters clear FLAG_TRANSLUCENT_STATUS and
 * add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that window.statusBarColor takes effect.
 * applyTransparentStatusBarDarkContent only flips the icon shade and reapplies the layout flags,
 * so it assumes setTransparentStatusBar has already run on that window.
 */
package com.cyvatro.momo.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {

    /**
     * 将状态栏设为透明（内容延伸到状态栏下方）
     * @param fitWindow 为 true 时取消 decorView 的 fitsSystemWindows 并清空 content 的内边距
     */
    fun setTransparentStatusBar(activity: Activity, fitWindow: Boolean = true) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Fully transparent ARGB, letting the laid-out content show through.
        window.statusBarColor = 0x00000000
        // Assigning replaces every earlier visibility flag; LIGHT_STATUS_BAR and the controller
        // call below both request dark icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val ctl = WindowCompat.getInsetsController(window, window.decorView)
        ctl.isAppearanceLightStatusBars = true // 默认浅色背景，深色图标

        if (fitWindow) {
            activity.window.decorView.fitsSystemWindows = false
            activity.window.findViewById<android.view.View>(android.R.id.content).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 对已完成透明状态栏配置的页面做“补一致性”处理：
     * 只控制图标明暗，不改动窗口 flag 与状态栏颜色。
     */
    fun applyTransparentStatusBarDarkContent(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkIcons
        // 保险：透明状态栏用 LAYOUT_FULLSCREEN；深色图标再补 LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = if (darkIcons) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * 将状态栏设为纯白实色（浅色主题）
     */
    fun setSolidLightStatusBar(activity: Activity) {
        val window = activity.window
        // Makes the decor fit system windows again, so content starts below the white bar rather
        // than under it.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0xFFFFFFFF.toInt()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true // 浅色背景，深色图标
        }
    }
}
