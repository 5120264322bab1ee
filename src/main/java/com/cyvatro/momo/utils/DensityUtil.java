package com.cyvatro.momo.utils;

import android.content.Context;

/**
 * dp/pixel conversion and screen size.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** Converts dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
