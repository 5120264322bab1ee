/*
 * Starts Glide loads into an ImageView: plain, center-cropped, or center-cropped and blurred. Both
 * public methods go through one helper that picks a context and returns null for a missing view or
 * a destroyed activity; callers then add transformations and start the load. The blur is a nested
 * BitmapTransformation. It shrinks the bitmap, runs three pairs of horizontal and vertical
 * running-sum passes over one pixel array, and identifies itself by radius and sampling, so Glide
 * caches its output apart from plain loads.
 */
package com.cyvatro.momo.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads remote images into ImageViews through Glide.
 */
public class GlideImageLoader {

    /**
     * @param centerCrop true crops the image to fill the view; false follows the view's scaleType
     */
    public void displayImage(Context context, String url, ImageView imageView, boolean centerCrop) {
        RequestBuilder<?> request = request(context, imageView, url);
        if (request == null) {
            return;
        }
        if (centerCrop) {
            request = request.transform(new CenterCrop());
        }
        request.into(imageView);
    }

    /** Shows a blurred version of the image, cropped to fill the view (locked photos, backgrounds). */
    public void displayWithBlur(Context context, String url, ImageView imageView) {
        RequestBuilder<?> request = request(context, imageView, url);
        if (request == null) {
            return;
        }
        // CenterCrop runs first, so the blur works on the cropped bitmap. With radius 25 and
        // sampling 4, each side shrinks to a quarter and the blur radius there is 25 / 4 = 6
        // pixels.
        request.transform(new CenterCrop(), new BlurTransformation(25, 4)).into(imageView);
    }

    private RequestBuilder<?> request(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return null;
        }
        // A null context falls back to the view's own context, so the view's activity is still
        // checked for destruction.
        Context ctx = context != null ? context : imageView.getContext();
        // Glide refuses to start a load for a destroyed activity.
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return null;
        }
        return Glide.with(ctx).load(url);
    }

    /** Box blur on a down-sampled copy of the bitmap. */
    static class BlurTransformation extends BitmapTransformation {
        /**
         * Mixed into hashCode and the disk cache key, so this transformation's results stay apart
         * from those of other transformations.
         */
        private static final String ID = "com.cyvatro.momo.utils.glide.BlurTransformation";
        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division with a floor of 1: a 1000 x 3 bitmap with sampling 4 becomes 250 x
            // 1 rather than 250 x 0.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // The radius is scaled down with the bitmap, so the blur keeps roughly the same extent
            // once the image is shown full size. It is at least 1, so some blur always happens.
            int r = Math.max(1, radius / sampling);
            // Three box passes in each direction approximate a Gaussian blur. Every pass reads and
            // writes the same array.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, width, height, r, true);
                boxBlur(pixels, width, height, r, false);
            }
            // The output bitmap comes from Glide's pool at the shrunken size, not at outWidth x
            // outHeight; the view scales it when drawing.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // createScaledBitmap can hand back the input itself when nothing changes, as with
            // sampling 1. That input belongs to Glide, so only a separate copy is recycled.
            if (small != toTransform) {
                small.recycle();
            }
            return result;
        }

        /** One running-sum pass along rows (horizontal) or columns. */
        private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
            // Rows and columns are handled by the same loop. A horizontal pass walks height lines
            // of width pixels each; a vertical pass walks width lines of height pixels each.
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            // Each line is copied out first, so the sums read the pass's input values while the
            // averages are written back into pixels.
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * width + i : i * width + l];
                }
                // Per-channel sums over the window [i - r, i + r], clipped to the line; count is
                // the number of pixels inside it.
                long a = 0, red = 0, green = 0, blue = 0;
                int count = 0;
                // Starts at -r to fill the window before the first output. With r = 2, steps -2
                // and -1 add line[0] and line[1], and step 0 adds line[2] and writes the average
                // of those three pixels.
                for (int i = -r; i < length; i++) {
                    int add = i + r;
                    if (add < length) {
                        int c = line[add];
                        a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
                        count++;
                    }
                    // This is the pixel leaving the window on the left. Near the end of the line,
                    // add runs past the last pixel, so the window shrinks and count falls; edge
                    // averages use only real pixels.
                    int drop = i - r - 1;
                    if (drop >= 0) {
                        int c = line[drop];
                        a -= c >>> 24; red -= (c >> 16) & 0xFF; green -= (c >> 8) & 0xFF; blue -= c & 0xFF;
                        count--;
                    }
                    if (i >= 0) {
                        int p = horizontal ? l * width + i : i * width + l;
                        // Each average lies in 0..255, so the shifted channels never overlap.
                        // Alpha is averaged like the colours.
                        pixels[p] = (int) (a / count) << 24 | (int) (red / count) << 16
                                | (int) (green / count) << 8 | (int) (blue / count);
                    }
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // Matches exactly when radius and sampling match, consistent with hashCode. Glide can
            // then reuse a cached result for the same settings.
            return o instanceof BlurTransformation
                    && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            // With radius 25 and sampling 4 this is ID.hashCode() + 25000 + 40.
            return ID.hashCode() + radius * 1000 + sampling * 10;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Adds the ID and both settings to Glide's disk cache key, so blurred files are stored
            // apart from the plain image.
            messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
        }
    }
}
