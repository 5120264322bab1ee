package com.cyvatro.momo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive (edge-to-edge) window setup for API 23 and above.
 */
public final class ImmersiveManager {
    private ImmersiveManager() {
    }

    /**
     * Lets the content draw under the system bars and colours them.
     *
     * @param statusBarColor     colour of the status bar (0 = transparent)
     * @param navigationBarColor colour of the navigation bar (0 = transparent)
     * @param darkStatusBarIcons true for dark status bar icons on a light background
     */
    public static void immersiveAboveAPI23(Activity activity, int statusBarColor, int navigationBarColor, boolean darkStatusBarIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkStatusBarIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }
}
