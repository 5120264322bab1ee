/*
 * Binds the detail skeleton cell: a RelativeLayout root with two children held as plain View,
 * sk_cell_icon and sk_cell_val. inflate reads R.layout.item_renwu_detail_skeleton_cell and passes
 * the root to bind, which finds both children in order and throws on the first one missing.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

 public final class ItemRenwuDetailSkeletonCellBinding implements ViewBinding {
   @NonNull
 private final RelativeLayout rootView;

   /**
    * Typed as plain View, so widget-specific calls need a cast.
    */
   @NonNull
 public final View skCellIcon;

   @NonNull
 public final View skCellVal;

 /**
  * Private; bind is the only caller and has already checked both children.
  */
 private ItemRenwuDetailSkeletonCellBinding(@NonNull RelativeLayout rootView,
     @NonNull View skCellIcon, @NonNull View skCellVal) {
  this.rootView = rootView;
  this.skCellIcon = skCellIcon;
  this.skCellVal = skCellVal;
 }

 @Override
  @NonNull
 public RelativeLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent supplies layout params only; attachToParent true needs a non-null parent.
   View root = inflater.inflate(R.layout.item_renwu_detail_skeleton_cell, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // If sk_cell_icon is absent, the break comes before sk_cell_val is searched, so only the first
  // gap is reported.
  missingId: {
    id = R.id.sk_cell_icon;
    View skCellIcon = ViewBindings.findChildViewById(rootView, id);
    if (skCellIcon == null) {
      break missingId;
    }

    id = R.id.sk_cell_val;
    View skCellVal = ViewBindings.findChildViewById(rootView, id);
    if (skCellVal == null) {
      break missingId;
    }

    // Reached only when both lookups succeed; the root must be a RelativeLayout.
    return new ItemRenwuDetailSkeletonCellBinding((RelativeLayout) rootView, skCellIcon,
        skCellVal);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
