/*
 * Binds the banner thumbnail item, a FrameLayout root with one ShapeableImageView. inflate reads
 * R.layout.item_renwu_banner_thumb, optionally adds the view to a parent, and bind resolves
 * iv_thumb or throws before any binding exists.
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

 public final class ItemRenwuBannerThumbBinding implements ViewBinding {
   @NonNull
 private final FrameLayout rootView;

   @NonNull
 public final ShapeableImageView ivThumb;

 /**
  * Private, so a binding always holds a found iv_thumb.
  */
 private ItemRenwuBannerThumbBinding(@NonNull FrameLayout rootView,
     @NonNull ShapeableImageView ivThumb) {
  this.rootView = rootView;
  this.ivThumb = ivThumb;
 }

 @Override
  @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemRenwuBannerThumbBinding inflate(@NonNull LayoutInflater inflater) {
   // Inflated detached, without parent layout params.
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemRenwuBannerThumbBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent serves only for layout params here; attaching requires it to be non-null.
   View root = inflater.inflate(R.layout.item_renwu_banner_thumb, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemRenwuBannerThumbBinding bind(@NonNull View rootView) {
  // This is the one required view. If it is absent, the error names it by resource name, e.g.
  // com.cyvatro.momo:id/iv_thumb.
  int id = R.id.iv_thumb;
  ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
  if (ivThumb == null) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The cast assumes a FrameLayout top element in the layout.
  return new ItemRenwuBannerThumbBinding((FrameLayout) rootView, ivThumb);
 }
}
