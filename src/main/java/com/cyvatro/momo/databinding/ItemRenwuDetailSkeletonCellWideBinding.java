/*
 * Binds the wide variant of the detail skeleton cell: a RelativeLayout root with three children
 * held as plain View. inflate reads R.layout.item_renwu_detail_skeleton_cell_wide and calls bind,
 * which looks up sk_cell_icon_w, sk_cell_val_w1 and sk_cell_val_w2 in that order. It returns a
 * binding only when all three exist, and otherwise throws naming the first one missing.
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

 public final class ItemRenwuDetailSkeletonCellWideBinding implements ViewBinding {
   @NonNull
 private final RelativeLayout rootView;

   /**
    * All three children are plain View, so any widget-specific use needs a cast.
    */
   @NonNull
 public final View skCellIconW;

   @NonNull
 public final View skCellValW1;

   @NonNull
 public final View skCellValW2;

 /**
  * Private, so each instance comes from bind after all three lookups succeed.
  */
 private ItemRenwuDetailSkeletonCellWideBinding(@NonNull RelativeLayout rootView,
     @NonNull View skCellIconW, @NonNull View skCellValW1, @NonNull View skCellValW2) {
  this.rootView = rootView;
  this.skCellIconW = skCellIconW;
  this.skCellValW1 = skCellValW1;
  this.skCellValW2 = skCellValW2;
 }

 @Override
  @NonNull
 public RelativeLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellWideBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellWideBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent is used for layout params only; attaching with a null parent would throw.
   View root = inflater.inflate(R.layout.item_renwu_detail_skeleton_cell_wide, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemRenwuDetailSkeletonCellWideBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // id holds the lookup in progress, so if sk_cell_val_w1 and sk_cell_val_w2 are both absent the
  // message names sk_cell_val_w1 and the last lookup never runs.
  missingId: {
    id = R.id.sk_cell_icon_w;
    View skCellIconW = ViewBindings.findChildViewById(rootView, id);
    if (skCellIconW == null) {
      break missingId;
    }

    id = R.id.sk_cell_val_w1;
    View skCellValW1 = ViewBindings.findChildViewById(rootView, id);
    if (skCellValW1 == null) {
      break missingId;
    }

    id = R.id.sk_cell_val_w2;
    View skCellValW2 = ViewBindings.findChildViewById(rootView, id);
    if (skCellValW2 == null) {
      break missingId;
    }

    // The root cast requires a RelativeLayout top element.
    return new ItemRenwuDetailSkeletonCellWideBinding((RelativeLayout) rootView, skCellIconW,
        skCellValW1, skCellValW2);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
