// Stand-in for the dhaval2404 ImagePicker library: a photo from the system camera, cropped, scaled and compressed as asked (ImagePickerActivity).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Builder stores each option as an extra on one Intent, and start copies that Intent onto an
 * explicit ImagePickerActivity launch; unlike the library, which asks camera or gallery when no
 * source is chosen, cameraOnly changes nothing here.
 */
public final class ImagePicker {

    static final String EXTRA_CROP_X = "imagepicker.cropX";
    static final String EXTRA_CROP_Y = "imagepicker.cropY";
    static final String EXTRA_MAX_W = "imagepicker.maxW";
    static final String EXTRA_MAX_H = "imagepicker.maxH";
    static final String EXTRA_MAX_KB = "imagepicker.maxKb";
    /** Request code of {@link Builder#start()}. */
    static final int REQUEST_CODE = 2404;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }

    public static final class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final Intent options = new Intent();

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder crop(float x, float y) {
            options.putExtra(EXTRA_CROP_X, x).putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        /** The camera is the only source this stand-in has. */
        public Builder cameraOnly() {
            return this;
        }

        /** Largest size of the result in KB. */
        public Builder compress(int maxKb) {
            options.putExtra(EXTRA_MAX_KB, maxKb);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            options.putExtra(EXTRA_MAX_W, width).putExtra(EXTRA_MAX_H, height);
            return this;
        }

        public void start() {
            start(REQUEST_CODE);
        }

        public void start(int requestCode) {
            Context ctx = activity != null ? activity : fragment.requireContext();
            Intent intent = new Intent(options).setClass(ctx, ImagePickerActivity.class);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
