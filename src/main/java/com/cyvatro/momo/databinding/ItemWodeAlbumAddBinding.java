/*
 * Wraps the item_wode_album_add layout, whose FrameLayout root is the only view held, since no
 * child is looked up. inflate builds the tree, attaching it only when asked, and bind null-checks
 * and casts the root.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class ItemWodeAlbumAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemWodeAlbumAddBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWodeAlbumAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWodeAlbumAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView performs the attach when requested, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_wode_album_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWodeAlbumAddBinding bind(@NonNull View rootView) {
    // Without this, a null would pass the cast and be stored as the root. Failing early names
    // rootView in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWodeAlbumAddBinding((FrameLayout) rootView);
  }
}
