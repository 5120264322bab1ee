// Stand-in for ImagePicker's trampoline screen: runs the system camera into a file, crops and scales it through uCrop, compresses it, and returns its file Uri.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    private static final String STATE_PHOTO = "photo";

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was open: its answer still comes to onActivityResult.
            photo = new File(savedInstanceState.getString(STATE_PHOTO));
            return;
        }
        photo = ImagePickerFileProvider.newFile(this, "camera");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, ImagePickerFileProvider.uriOf(this, photo))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(camera, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
            // On a failure the ImagePicker library answers with ImagePicker.RESULT_ERROR and an
            // error message extra; this stub answers RESULT_CANCELED with no data, so a caller
            // cannot tell a missing camera app from the user backing out.
            done(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO, photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK || !photo.exists() || photo.length() == 0) {
                done(null);
                return;
            }
            // The ImagePicker library opens uCrop only when crop was requested. This stub always
            // sends the camera photo through uCrop, even when no aspect ratio or size limit was
            // given.
            UCrop crop = UCrop.of(Uri.fromFile(photo), Uri.fromFile(ImagePickerFileProvider.newFile(this, "result")));
            float x = getIntent().getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f);
            float y = getIntent().getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f);
            if (x > 0 && y > 0) crop.withAspectRatio(x, y);
            int w = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_W, 0);
            int h = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_H, 0);
            if (w > 0 && h > 0) crop.withMaxResultSize(w, h);
            crop.start(this, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            Uri out = resultCode == RESULT_OK ? UCrop.getOutput(data) : null;
            if (out != null) compress(new File(out.getPath()), getIntent().getIntExtra(ImagePicker.EXTRA_MAX_KB, 0));
            done(out);
        }
    }

    /** Re-encodes the JPEG at falling quality until it is at most {@code maxKb} KB (or quality reaches 10). */
    private static void compress(File file, int maxKb) {
        if (maxKb <= 0 || file.length() <= maxKb * 1024L) return;
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
        if (bmp == null) return;
        for (int quality = 80; quality >= 10 && file.length() > maxKb * 1024L; quality -= 10) {
            try (FileOutputStream os = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } catch (IOException e) {
                return;
            }
        }
    }

    private void done(Uri result) {
        if (photo != null) photo.delete();
        if (result != null) {
            setResult(RESULT_OK, new Intent().setData(result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
