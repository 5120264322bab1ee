/*
 * Binds the activity_user_block_list layout, exposing its ConstraintLayout root, a back icon, a
 * title, a SwipeRefreshLayout, two RecyclerViews and an included empty-state layout as typed
 * fields. inflate creates the tree and delegates to bind, which resolves the children in a fixed
 * order and stops at the first absent one. The included empty view is wrapped in its own
 * EmptyListBinding rather than exposed as a plain View.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ActivityUserBlockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the EmptyListBinding built from the view found under R.id.empty_view, not the raw View
   * itself.
   */
  @NonNull
  public final EmptyListBinding emptyView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * A second RecyclerView found under its own id, separate from recyclerview; bind requires both.
   */
  @NonNull
  public final RecyclerView skeletonRecyclerview;

  @NonNull
  public final TextView tvTitle;

  private ActivityUserBlockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyListBinding emptyView, @NonNull ImageView ivFinish,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView skeletonRecyclerview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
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
  public static ActivityUserBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBlockListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      // The included layout is found as a plain View and only then wrapped, so a missing include
      // breaks out before EmptyListBinding.bind is called; anything that call throws propagates
      // out of this method unchanged.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyListBinding binding_emptyView = EmptyListBinding.bind(emptyView);

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new ActivityUserBlockListBinding((ConstraintLayout) rootView, binding_emptyView,
          ivFinish, recyclerview, refresh, skeletonRecyclerview, tvTitle);
    }
    // getResourceName turns the numeric id back into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
