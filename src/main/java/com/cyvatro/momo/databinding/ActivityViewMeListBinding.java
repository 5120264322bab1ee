/*
 * Binds the activity_view_me_list layout, exposing a BlurTarget and BlurView pair from the
 * blurview library alongside a refresh layout, a main and a skeleton RecyclerView, a back icon and
 * an included empty-state layout. The inflate overloads produce the tree and call bind, which
 * checks each required id in turn, wraps the included layout in EmptyListBinding, and throws
 * naming the first id it cannot find.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class ActivityViewMeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both blur views are required by bind; this class only holds them and does not link the overlay
   * to the target.
   */
  @NonNull
  public final BlurTarget blurContentTarget;

  @NonNull
  public final BlurView blurOverlay;

  @NonNull
  public final EmptyListBinding emptyView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView skeletonRecyclerview;

  private ActivityViewMeListBinding(@NonNull LinearLayout rootView,
      @NonNull BlurTarget blurContentTarget, @NonNull BlurView blurOverlay,
      @NonNull EmptyListBinding emptyView, @NonNull ImageView ivFinish,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView skeletonRecyclerview) {
    this.rootView = rootView;
    this.blurContentTarget = blurContentTarget;
    this.blurOverlay = blurOverlay;
    this.emptyView = emptyView;
    this.ivFinish = ivFinish;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.skeletonRecyclerview = skeletonRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewMeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent is consulted for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_me_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewMeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run blur_content_target, blur_overlay, empty_view, iv_finish, recyclerview,
      // refresh, skeleton_recyclerview; if blur_overlay is missing, id holds R.id.blur_overlay
      // when the block is left, so the thrown message names it even though blur_content_target was
      // found.
      id = R.id.blur_content_target;
      BlurTarget blurContentTarget = ViewBindings.findChildViewById(rootView, id);
      if (blurContentTarget == null) {
        break missingId;
      }

      id = R.id.blur_overlay;
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wrapping happens mid-sequence, so an exception from EmptyListBinding.bind surfaces before
      // iv_finish and the later views are checked.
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

      // Only reached when all seven lookups return non-null; the root must be a LinearLayout or
      // the cast throws.
      return new ActivityViewMeListBinding((LinearLayout) rootView, blurContentTarget, blurOverlay,
          binding_emptyView, ivFinish, recyclerview, refresh, skeletonRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
