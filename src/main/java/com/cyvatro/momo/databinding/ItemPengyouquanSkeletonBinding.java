/*
 * Wraps the skeleton item layout, which exposes no child views, only its LinearLayout root.
 * inflate reads R.layout.item_pengyouquan_skeleton, optionally attaches it, and bind just checks
 * and casts the root.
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

 public final class ItemPengyouquanSkeletonBinding implements ViewBinding {
   @NonNull
 private final LinearLayout rootView;

 private ItemPengyouquanSkeletonBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
 }

 @Override
  @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemPengyouquanSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemPengyouquanSkeletonBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent gives layout params only; attaching with a null parent would throw in addView.
   View root = inflater.inflate(R.layout.item_pengyouquan_skeleton, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemPengyouquanSkeletonBinding bind(@NonNull View rootView) {
   // With no children to look up, this is the only null guard; it throws with the bare message
   // "rootView".
   if (rootView == null) {
  throw new NullPointerException("rootView");
}

// A root that is not a LinearLayout fails here with a ClassCastException.
return new ItemPengyouquanSkeletonBinding((LinearLayout) rootView);
 }
}
