// Stand-in for uCrop's crop screen: without a UI it centre-crops the image to the ratio, scales it within the size limit, writes a JPEG to the destination and returns.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropStandIn";
    /** Longest side decoded when no size limit is given. */
    private static final int DEFAULT_MAX = 4096;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            crop(src, dst, in.getFloatExtra(UCrop.EXTRA_RATIO_X, 0f), in.getFloatExtra(UCrop.EXTRA_RATIO_Y, 0f),
                    in.getIntExtra(UCrop.EXTRA_MAX_W, 0), in.getIntExtra(UCrop.EXTRA_MAX_H, 0));
            // The OK result here holds only the output Uri; uCrop's result also carries the crop's
            // aspect ratio, width, height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, dst));
        } catch (Exception e) {
            Log.w(TAG, "crop failed: " + src, e);
            // A failed crop returns RESULT_CANCELED with no error attached, unlike uCrop, which
            // returns its RESULT_ERROR with the Throwable put in the result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri src, Uri dst, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        if (src == null || dst == null) throw new IOException("no source or destination");
        int limitW = maxW > 0 ? maxW : DEFAULT_MAX;
        int limitH = maxH > 0 ? maxH : DEFAULT_MAX;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Halves while the decoded picture stays at least twice the limit, so no detail needed is lost.
        while (bounds.outWidth / (opts.inSampleSize * 2) >= limitW * 2 && bounds.outHeight / (opts.inSampleSize * 2) >= limitH * 2) {
            opts.inSampleSize *= 2;
        }
        Bitmap bmp;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            bmp = BitmapFactory.decodeStream(is, null, opts);
        }
        if (bmp == null) throw new IOException("undecodable image");
        Matrix turn = new Matrix();
        turn.postRotate(rotationOf(src));
        Bitmap upright = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), turn, true);
        int uw = upright.getWidth();
        int uh = upright.getHeight();
        int cw = uw;
        int ch = uh;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) uw / uh > ratio) {
                cw = Math.max(1, Math.round(uh * ratio));
            } else {
                ch = Math.max(1, Math.round(uw / ratio));
            }
        }
        float scale = Math.min(1f, Math.min((float) limitW / cw, (float) limitH / ch));
        Matrix fit = new Matrix();
        fit.setScale(scale, scale);
        Bitmap out = Bitmap.createBitmap(upright, (uw - cw) / 2, (uh - ch) / 2, cw, ch, fit, true);
        // A file Uri is written directly; other Uris go through their provider.
        try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath()) : getContentResolver().openOutputStream(dst)) {
            if (os == null || !out.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("write failed: " + dst);
        }
    }

    /** Degrees the camera asked the picture to be turned, from its EXIF orientation. */
    private int rotationOf(Uri src) {
        try (InputStream is = getContentResolver().openInputStream(src)) {
            int o = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
