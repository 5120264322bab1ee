/*
 * Binds the header banner item, a FrameLayout root with one ImageView. inflate reads
 * R.layout.item_renwu_header_banner, optionally attaches it, and bind finds iv_banner_photo or
 * throws before any binding exists.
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

 public final class ItemRenwuHeaderBannerBinding implements ViewBinding {
   @NonNull
 private final FrameLayout rootView;

   @NonNull
 public final ImageView ivBannerPhoto;

 /**
  * Private, so a binding always holds a found banner image.
  */
 private ItemRenwuHeaderBannerBinding(@NonNull FrameLayout rootView,
     @NonNull ImageView ivBannerPhoto) {
  this.rootView = rootView;
  this.ivBannerPhoto = ivBannerPhoto;
 }

 @Override
  @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemRenwuHeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
   // Inflated without a parent, so no parent layout params are applied.
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemRenwuHeaderBannerBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent serves only for layout params here; attaching needs it non-null.
   View root = inflater.inflate(R.layout.item_renwu_header_banner, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemRenwuHeaderBannerBinding bind(@NonNull View rootView) {
  // A missing view fails at once with its resource name, e.g.
  // com.cyvatro.momo:id/iv_banner_photo.
  int id = R.id.iv_banner_photo;
  ImageView ivBannerPhoto = ViewBindings.findChildViewById(rootView, id);
  if (ivBannerPhoto == null) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The cast assumes the layout's top element is a FrameLayout.
  return new ItemRenwuHeaderBannerBinding((FrameLayout) rootView, ivBannerPhoto);
 }
}
