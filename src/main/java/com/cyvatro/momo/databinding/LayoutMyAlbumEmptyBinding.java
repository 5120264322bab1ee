/*
 * Wraps the layout_my_album_empty layout, whose LinearLayout root has no child referenced by id,
 * so the holder keeps only the root. inflate creates the view and bind wraps it.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class LayoutMyAlbumEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMyAlbumEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_album_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAlbumEmptyBinding bind(@NonNull View rootView) {
    // No child lookups dereference rootView here, so this explicit check is what makes a null
    // argument fail fast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    return new LayoutMyAlbumEmptyBinding((LinearLayout) rootView);
  }
}
