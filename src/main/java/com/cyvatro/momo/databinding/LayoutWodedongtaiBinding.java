/*
 * Binds the views of the layout_wodedongtai layout to typed final fields. Both inflate overloads
 * inflate R.layout.layout_wodedongtai and hand the root to bind. bind looks up six required views
 * in declaration order, throws naming the first one missing, and otherwise casts the root to
 * ConstraintLayout for the private constructor. The references are fixed once built.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

/**
 * An instance always has all six views non-null, because bind is the only caller of the
 * constructor.
 */
public final class LayoutWodedongtaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPengyouquan;

  @NonNull
  public final FrameLayout ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * A second RecyclerView separate from recyclerview; both are required, so a layout that drops
   * either one fails in bind.
   */
  @NonNull
  public final RecyclerView skeletonRecyclerview;

  @NonNull
  public final TextView tvTitle;

  private LayoutWodedongtaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPengyouquan, @NonNull FrameLayout ivFinish,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView skeletonRecyclerview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addPengyouquan = addPengyouquan;
    this.ivFinish = ivFinish;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.skeletonRecyclerview = skeletonRecyclerview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWodedongtaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWodedongtaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachment is left to the addView call below, which
    // dereferences parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wodedongtai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWodedongtaiBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // id is updated before every lookup, so after a break it names the failing view; for example,
    // a tree missing only skeleton_recyclerview reports that ID and never looks up tv_title.
    missingId: {
      id = R.id.add_pengyouquan;
      ImageView addPengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (addPengyouquan == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview;
      RecyclerView skeletonRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // six views were found.
      return new LayoutWodedongtaiBinding((ConstraintLayout) rootView, addPengyouquan, ivFinish,
          recyclerview, refresh, skeletonRecyclerview, tvTitle);
    }
    // Turns the int ID into its resource name so the message identifies the view by name rather
    // than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
