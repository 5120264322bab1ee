// Stand-in for Matisse's SelectionCreator: turns the chosen options into the system picker's intent and starts it.
package com.zhihu.matisse;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> types;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    /** Numbered checks are the system picker's own look. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        // Values below 1 become 1 here, where Matisse throws IllegalArgumentException for them.
        maxSelectable = Math.max(1, max);
        return this;
    }

    /** The system picker keeps its own orientation. */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** The system picker sizes its own thumbnails. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        // The engine is dropped here; Matisse draws its grid thumbnails through it.
        return this;
    }

    /** The system picker has no separate preview step. */
    public SelectionCreator showPreview(boolean show) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = pickerIntent();
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The photo picker (Android 13+) enforces the count itself; before it, the document picker is
     * asked for one or for several items.
     */
    private Intent pickerIntent() {
        boolean onlyOneKind = types.size() == 1;
        String type = onlyOneKind ? types.iterator().next().pattern : null;
        if (Build.VERSION.SDK_INT >= 33) {
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (type != null) intent.setType(type);
            if (maxSelectable > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(maxSelectable, MediaStore.getPickImagesMaxLimit()));
            }
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (type != null) {
            intent.setType(type);
        } else {
            intent.setType("*/*");
            String[] kinds = new String[types.size()];
            int i = 0;
            for (MimeType t : types) kinds[i++] = t.pattern;
            intent.putExtra(Intent.EXTRA_MIME_TYPES, kinds);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }
}
