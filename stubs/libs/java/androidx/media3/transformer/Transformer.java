// Stand-in for media3-transformer's Transformer: no transcoding; the input is written through unchanged to the output path and completion is reported to the listeners.
package androidx.media3.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {

    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    public static final class Builder {
        private final Context context;
        private Looper looper;
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The looper the listeners are called on (default: the calling thread's, else the main one). */
        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            Looper l = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return new Transformer(context, new Handler(l), new ArrayList<>(listeners));
        }
    }

    private final Context context;
    private final Handler handler;
    private final List<Listener> listeners;

    private Transformer(Context context, Handler handler, List<Listener> listeners) {
        this.context = context;
        this.handler = handler;
        this.listeners = listeners;
    }

    /** Copies the item's media to {@code path} on the looper's thread, then reports completion or the error. */
    public void start(EditedMediaItem item, String path) {
        // Unlike media3, which throws IllegalStateException when start is called off the
        // transformer's looper thread or while an export is still running, this stub only posts
        // the work and makes neither check. The whole byte copy then runs on that looper's thread,
        // which may be the main one; media3 exports on its own threads and only calls the
        // listeners on this looper.
        handler.post(() -> {
            Composition composition = new Composition(item);
            ExportResult result = new ExportResult();
            try {
                Uri uri = item.mediaItem.localConfiguration == null ? null : item.mediaItem.localConfiguration.uri;
                if (uri == null) throw new IOException("media item has no uri");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(path)) {
                    if (in == null) throw new IOException("cannot open " + uri);
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                for (Listener l : listeners) l.onCompleted(composition, result);
            } catch (IOException | RuntimeException e) {
                ExportException error = new ExportException("export failed: " + e.getMessage(), e);
                for (Listener l : listeners) l.onError(composition, result, error);
            }
        });
    }
}
