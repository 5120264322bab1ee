/*
 * Binds the detail image item, a FrameLayout root with one ShapeableImageView. inflate reads
 * R.layout.item_pengyouquan_detail_image and calls bind, which finds iv_image and either wraps
 * both views or throws.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

 public final class ItemPengyouquanDetailImageBinding implements ViewBinding {
   @NonNull
 private final FrameLayout rootView;

   @NonNull
 public final ShapeableImageView ivImage;

 /**
  * Private, so the only way to get an instance is through bind.
  */
 private ItemPengyouquanDetailImageBinding(@NonNull FrameLayout rootView,
     @NonNull ShapeableImageView ivImage) {
  this.rootView = rootView;
  this.ivImage = ivImage;
 }

 @Override
  @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemPengyouquanDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemPengyouquanDetailImageBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent is used for layout params only; with attachToParent true it must be non-null.
   View root = inflater.inflate(R.layout.item_pengyouquan_detail_image, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemPengyouquanDetailImageBinding bind(@NonNull View rootView) {
  // With a single required child no labelled block is needed: a null lookup throws at once, naming
  // iv_image by its resource name.
  int id = R.id.iv_image;
  ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
  if (ivImage == null) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The root cast assumes the layout's top element is a FrameLayout.
  return new ItemPengyouquanDetailImageBinding((FrameLayout) rootView, ivImage);
 }
}
