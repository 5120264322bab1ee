/*
 * Binds the report image item: a FrameLayout root with a ShapeableImageView and an ImageView.
 * inflate reads R.layout.item_report_image and passes the root to bind, which finds iv_image and
 * then iv_remove, throwing on the first one missing.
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

 public final class ItemReportImageBinding implements ViewBinding {
   @NonNull
 private final FrameLayout rootView;

   @NonNull
 public final ShapeableImageView ivImage;

   @NonNull
 public final ImageView ivRemove;

 /**
  * Private; bind calls it only after both children are found.
  */
 private ItemReportImageBinding(@NonNull FrameLayout rootView,
     @NonNull ShapeableImageView ivImage, @NonNull ImageView ivRemove) {
  this.rootView = rootView;
  this.ivImage = ivImage;
  this.ivRemove = ivRemove;
 }

 @Override
  @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent gives layout params only; attachToParent true requires a non-null parent.
   View root = inflater.inflate(R.layout.item_report_image, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemReportImageBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // Lookups run in order, so with iv_image absent the message names iv_image and iv_remove is
  // never searched.
  missingId: {
    id = R.id.iv_image;
    ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      break missingId;
    }

    id = R.id.iv_remove;
    ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
    if (ivRemove == null) {
      break missingId;
    }

    // The root must be a FrameLayout or this cast throws.
    return new ItemReportImageBinding((FrameLayout) rootView, ivImage, ivRemove);
  }
  // Turns the ID left in id into its resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
