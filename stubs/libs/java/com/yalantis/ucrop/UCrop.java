// Stand-in for the uCrop library: crops the image to the asked ratio and size (UCropActivity) and hands the output Uri back.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class UCrop {

    static final String EXTRA_INPUT = "com.yalantis.ucrop.input";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.output";
    static final String EXTRA_RATIO_X = "com.yalantis.ucrop.ratioX";
    static final String EXTRA_RATIO_Y = "com.yalantis.ucrop.ratioY";
    static final String EXTRA_MAX_W = "com.yalantis.ucrop.maxW";
    static final String EXTRA_MAX_H = "com.yalantis.ucrop.maxH";

    private final Intent options = new Intent();

    private UCrop(Uri source, Uri destination) {
        options.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        options.putExtra(EXTRA_RATIO_X, x).putExtra(EXTRA_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        options.putExtra(EXTRA_MAX_W, width).putExtra(EXTRA_MAX_H, height);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(context), requestCode);
    }

    private Intent intent(Context context) {
        return new Intent(options).setClass(context, UCropActivity.class);
    }

    /** The cropped image's Uri from a RESULT_OK result, or null. */
    @SuppressWarnings("deprecation")
    public static Uri getOutput(Intent result) {
        // A null result gives null here; uCrop's getOutput takes its intent as non-null and reads
        // its own output-Uri extra.
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT);
    }
}
