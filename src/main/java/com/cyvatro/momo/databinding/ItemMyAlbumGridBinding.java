/*
 * Binds the album grid item: a FrameLayout root holding a ShapeableImageView and an ImageView.
 * inflate turns R.layout.item_my_album_grid into views and hands the root to bind, which resolves
 * both children by ID and fails on the first one it cannot find.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

 public final class ItemMyAlbumGridBinding implements ViewBinding {
   @NonNull
 private final FrameLayout rootView;

   @NonNull
 public final ShapeableImageView ivPhoto;

   @NonNull
 public final ImageView ivSelect;

 /**
  * Private, so instances exist only after bind has found both children.
  */
 private ItemMyAlbumGridBinding(@NonNull FrameLayout rootView,
     @NonNull ShapeableImageView ivPhoto, @NonNull ImageView ivSelect) {
  this.rootView = rootView;
  this.ivPhoto = ivPhoto;
  this.ivSelect = ivSelect;
 }

 @Override
  @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemMyAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
   // No parent means no parent-derived layout params and no attachment.
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemMyAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent supplies layout params only; attaching happens in the branch below, which requires a
   // non-null parent.
   View root = inflater.inflate(R.layout.item_my_album_grid, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemMyAlbumGridBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // id follows the lookup in progress, so if iv_photo is absent the message names it and iv_select
  // is never searched.
  missingId: {
    id = R.id.iv_photo;
    ShapeableImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
    if (ivPhoto == null) {
      break missingId;
    }

    id = R.id.iv_select;
    ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
    if (ivSelect == null) {
      break missingId;
    }

    // The cast requires the layout's top element to be a FrameLayout.
    return new ItemMyAlbumGridBinding((FrameLayout) rootView, ivPhoto, ivSelect);
  }
  // The numeric ID becomes a resource name so the message says which view is gone.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
