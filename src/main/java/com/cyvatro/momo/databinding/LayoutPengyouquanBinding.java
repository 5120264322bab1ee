/*
 * Binds layout_pengyouquan, a RelativeLayout root with twelve required children. They include two
 * RecyclerViews, a SwipeRefreshLayout, a NestedScrollView, and two groups named fujin and tuijian,
 * each with a RelativeLayout, an ImageView and a TextView. inflate produces the view tree and
 * passes it to bind, which looks up every child under the root in a fixed order and throws at the
 * first one it cannot find. Only when all are found does it call the private constructor, and the
 * view fields are final and never reassigned.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutPengyouquanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addPengyouquan;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icFujin;

  @NonNull
  public final ImageView icTuijian;

  /**
   * recyclerview and skeletonRecyclerview are separate RecyclerViews with distinct ids, and bind
   * requires both to exist.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * This is the AndroidX SwipeRefreshLayout, unlike the custom refresh layout used by
   * LayoutMyroleBinding.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlFujin;

  @NonNull
  public final RelativeLayout rlTuijian;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final RecyclerView skeletonRecyclerview;

  @NonNull
  public final TextView tvFujin;

  @NonNull
  public final TextView tvTuijian;

  private LayoutPengyouquanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addPengyouquan, @NonNull LinearLayout content,
      @NonNull ImageView icFujin, @NonNull ImageView icTuijian, @NonNull RecyclerView recyclerview,
      @NonNull SwipeRefreshLayout refresh, @NonNull RelativeLayout rlFujin,
      @NonNull RelativeLayout rlTuijian, @NonNull NestedScrollView scrollview,
      @NonNull RecyclerView skeletonRecyclerview, @NonNull TextView tvFujin,
      @NonNull TextView tvTuijian) {
    this.rootView = rootView;
    this.addPengyouquan = addPengyouquan;
    this.content = content;
    this.icFujin = icFujin;
    this.icTuijian = icTuijian;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.rlFujin = rlFujin;
    this.rlTuijian = rlTuijian;
    this.scrollview = scrollview;
    this.skeletonRecyclerview = skeletonRecyclerview;
    this.tvFujin = tvFujin;
    this.tvTuijian = tvTuijian;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPengyouquanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPengyouquanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_pengyouquan, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPengyouquanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error. Lookups run alphabetically by id here, so if content and
    // refresh are both missing, content is reported.
    missingId: {
      id = R.id.add_pengyouquan;
      ImageView addPengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (addPengyouquan == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ic_fujin;
      ImageView icFujin = ViewBindings.findChildViewById(rootView, id);
      if (icFujin == null) {
        break missingId;
      }

      id = R.id.ic_tuijian;
      ImageView icTuijian = ViewBindings.findChildViewById(rootView, id);
      if (icTuijian == null) {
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

      id = R.id.rl_fujin;
      RelativeLayout rlFujin = ViewBindings.findChildViewById(rootView, id);
      if (rlFujin == null) {
        break missingId;
      }

      id = R.id.rl_tuijian;
      RelativeLayout rlTuijian = ViewBindings.findChildViewById(rootView, id);
      if (rlTuijian == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // A found view that is not a NestedScrollView raises ClassCastException at this assignment
      // rather than the missing-view error.
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview;
      RecyclerView skeletonRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_fujin;
      TextView tvFujin = ViewBindings.findChildViewById(rootView, id);
      if (tvFujin == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      // Each argument is the exact object found above, so writing through a field, such as
      // tvFujin.setText, changes the displayed view.
      return new LayoutPengyouquanBinding((RelativeLayout) rootView, addPengyouquan, content,
          icFujin, icTuijian, recyclerview, refresh, rlFujin, rlTuijian, scrollview,
          skeletonRecyclerview, tvFujin, tvTuijian);
    }
    // getResourceName maps the id back to "package:id/name", so a missing refresh reads "Missing
    // required view with ID: com.cyvatro.momo:id/refresh".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required id. It is thrown before any
    // binding object exists, so no partial holder escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
