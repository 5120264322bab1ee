// Part of the IM SDK stand-in (no SDK class): what the image, video and voice rows share; see README
package io.rong.imkit.conversation.messgelist.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import io.rong.imkit.R;

final class MediaRows {
    private static MediaPlayer player;

    private MediaRows() {
    }

    /** Shows the base64 thumbnail, else a local file or content image, else the placeholder. */
    static void bindThumb(ImageView view, String base64, Uri local) {
        Bitmap bitmap = null;
        if (base64 != null && !base64.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException ignored) {
                // not base64: no thumbnail
            }
        }
        if (bitmap == null && local != null && !local.toString().startsWith("http")) {
            try (InputStream in = view.getContext().getContentResolver().openInputStream(local)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException ignored) {
                // unreadable: the placeholder
            }
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.rc_image_placeholder);
        }
    }

    /** Opens the media in a viewer app, if there is one. */
    static boolean open(Context context, Uri uri, String mime) {
        if (uri == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Plays a voice message; tapping while one plays stops it. */
    static boolean play(Context context, Uri uri) {
        if (player != null) {
            player.release();
            player = null;
            return true;
        }
        if (uri == null) {
            return false;
        }
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(context, uri);
        } catch (IOException | RuntimeException e) {
            p.release();
            return false;
        }
        p.setOnPreparedListener(MediaPlayer::start);
        p.setOnCompletionListener(done -> {
            done.release();
            if (player == done) {
                player = null;
            }
        });
        p.prepareAsync();
        player = p;
        return true;
    }
}
