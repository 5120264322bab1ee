/*
 * Binds item_wode_album_thumb, a layout whose root is a ShapeableImageView, so the root and
 * ivAlbumThumb are the same object. Neither inflate nor bind searches for children: bind
 * null-checks the view and casts it, and a root of another type throws ClassCastException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemWodeAlbumThumbBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * The same reference as rootView, so shape or image changes made through this field show on the
   * root returned by getRoot.
   */
  @NonNull
  public final ShapeableImageView ivAlbumThumb;

  private ItemWodeAlbumThumbBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivAlbumThumb) {
    this.rootView = rootView;
    this.ivAlbumThumb = ivAlbumThumb;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWodeAlbumThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWodeAlbumThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wode_album_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWodeAlbumThumbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The thumbnail view is the root itself, so it is cast rather than found by id, and both
    // fields receive this one reference.
    ShapeableImageView ivAlbumThumb = (ShapeableImageView) rootView;

    return new ItemWodeAlbumThumbBinding((ShapeableImageView) rootView, ivAlbumThumb);
  }
}
