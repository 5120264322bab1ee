/*
 * Binds item_buy_coin_skeleton_row, a layout with no id-bearing children, so the binding holds
 * only its root, typed as plain View. inflate produces the root and bind wraps it.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class ItemBuyCoinSkeletonRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBuyCoinSkeletonRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyCoinSkeletonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyCoinSkeletonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout params only; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_buy_coin_skeleton_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyCoinSkeletonRowBinding bind(@NonNull View rootView) {
    // The only check bind makes, because there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast, so any non-null view is accepted as the root.
    return new ItemBuyCoinSkeletonRowBinding(rootView);
  }
}
