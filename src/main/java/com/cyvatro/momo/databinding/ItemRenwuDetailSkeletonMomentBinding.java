/*
 * Wraps the moment skeleton layout, which exposes no child views, only its LinearLayout root.
 * inflate reads R.layout.item_renwu_detail_skeleton_moment and bind only null-checks and casts
 * that root.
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

 public final class ItemRenwuDetailSkeletonMomentBinding implements ViewBinding {
   @NonNull
 private final LinearLayout rootView;

 private ItemRenwuDetailSkeletonMomentBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
 }

 @Override
  @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemRenwuDetailSkeletonMomentBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonMomentBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent gives layout params only; attachToParent true requires a non-null parent.
   View root = inflater.inflate(R.layout.item_renwu_detail_skeleton_moment, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonMomentBinding bind(@NonNull View rootView) {
   // The only guard, since no children are looked up; a null root throws with the message
   // "rootView".
   if (rootView == null) {
  throw new NullPointerException("rootView");
}

// A root of any other type fails here with a ClassCastException.
return new ItemRenwuDetailSkeletonMomentBinding((LinearLayout) rootView);
 }
}
