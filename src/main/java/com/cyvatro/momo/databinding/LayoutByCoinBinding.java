/*
 * Builds a typed holder for a layout with an image view, two recycler views and two text views,
 * one for a coin balance and one for records. Both inflate methods inflate that layout and hand
 * the root to bind, which can also be called on a root inflated elsewhere. bind resolves each
 * child by ID in a fixed order and either returns the holder or throws with the resource name of
 * the first missing ID.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutByCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RecyclerView skeletonRecyclerview;

  @NonNull
  public final TextView tvCoinBalance;

  @NonNull
  public final TextView tvRecord;

  private LayoutByCoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFinish,
      @NonNull RecyclerView recycleview, @NonNull RecyclerView skeletonRecyclerview,
      @NonNull TextView tvCoinBalance, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.recycleview = recycleview;
    this.skeletonRecyclerview = skeletonRecyclerview;
    this.tvCoinBalance = tvCoinBalance;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutByCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutByCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_by_coin, parent, false);
    // Inflation never attaches by itself, so adding the view here is the only attach step; with
    // attachToParent true, a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutByCoinBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order fixes which ID is reported. If tv_coin_balance and tv_record are both
    // missing, only tv_coin_balance is reported, because the block exits at the first null.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview;
      RecyclerView skeletonRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_coin_balance;
      TextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinBalance == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // All five children are non-null at this point, which upholds the @NonNull promise on every
      // public field. The cast still requires the root itself to be a ConstraintLayout.
      return new LayoutByCoinBinding((ConstraintLayout) rootView, ivFinish, recycleview,
          skeletonRecyclerview, tvCoinBalance, tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
