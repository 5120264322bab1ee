/*
 * Binds the layout_renwu layout, whose root is a ConstraintLayout, to thirty-five typed view
 * fields. Four series numbered 1 to 7 (iv, llDay, tvDay and tvRewardAmount) make up twenty-eight
 * of them, and the rest are ivFinish, llCheckInArea, a NestedScrollView, a RecyclerView, a
 * FrameLayout and two more TextViews. Both inflate methods end in bind, which looks every view up
 * in a fixed order and passes them all to the private constructor only if none is missing. The
 * first absent view stops the lookups with a NullPointerException naming its id, so a binding
 * object never holds a partial set of views.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutRenwuBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout after all lookups succeed, so layout_renwu's top
   * element must be one or that cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * iv1 to iv7 are filled from R.id.iv_1 to R.id.iv_7 in that order; the field names drop the
   * underscore that the ids carry.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llCheckInArea;

  /**
   * llDay1 to llDay7 come from R.id.ll_day1 to R.id.ll_day7; the number in each field matches the
   * number in its id.
   */
  @NonNull
  public final LinearLayout llDay1;

  @NonNull
  public final LinearLayout llDay2;

  @NonNull
  public final LinearLayout llDay3;

  @NonNull
  public final LinearLayout llDay4;

  @NonNull
  public final LinearLayout llDay5;

  @NonNull
  public final LinearLayout llDay6;

  @NonNull
  public final LinearLayout llDay7;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final FrameLayout renwuSkeleton;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDay6;

  @NonNull
  public final TextView tvDay7;

  /**
   * tvRewardAmount1 to tvRewardAmount7 map to R.id.tv_rewardAmount1 to R.id.tv_rewardAmount7, ids
   * that keep their mixed case.
   */
  @NonNull
  public final TextView tvRewardAmount1;

  @NonNull
  public final TextView tvRewardAmount2;

  @NonNull
  public final TextView tvRewardAmount3;

  @NonNull
  public final TextView tvRewardAmount4;

  @NonNull
  public final TextView tvRewardAmount5;

  @NonNull
  public final TextView tvRewardAmount6;

  @NonNull
  public final TextView tvRewardAmount7;

  @NonNull
  public final TextView tvTaskListTitle;

  @NonNull
  public final TextView yiqiandao;

  /**
   * Private, so instances are built only by bind once all thirty-five views are found. Many
   * parameters share a type (eight ImageView, eight LinearLayout, sixteen TextView), so an
   * argument swapped with a same-typed neighbour compiles and binds the wrong view; keep this
   * list, the call in bind and the field list in the same order.
   */
  private LayoutRenwuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull ImageView iv6, @NonNull ImageView iv7,
      @NonNull ImageView ivFinish, @NonNull LinearLayout llCheckInArea,
      @NonNull LinearLayout llDay1, @NonNull LinearLayout llDay2, @NonNull LinearLayout llDay3,
      @NonNull LinearLayout llDay4, @NonNull LinearLayout llDay5, @NonNull LinearLayout llDay6,
      @NonNull LinearLayout llDay7, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView recycleview, @NonNull FrameLayout renwuSkeleton,
      @NonNull TextView tvDay1, @NonNull TextView tvDay2, @NonNull TextView tvDay3,
      @NonNull TextView tvDay4, @NonNull TextView tvDay5, @NonNull TextView tvDay6,
      @NonNull TextView tvDay7, @NonNull TextView tvRewardAmount1,
      @NonNull TextView tvRewardAmount2, @NonNull TextView tvRewardAmount3,
      @NonNull TextView tvRewardAmount4, @NonNull TextView tvRewardAmount5,
      @NonNull TextView tvRewardAmount6, @NonNull TextView tvRewardAmount7,
      @NonNull TextView tvTaskListTitle, @NonNull TextView yiqiandao) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.ivFinish = ivFinish;
    this.llCheckInArea = llCheckInArea;
    this.llDay1 = llDay1;
    this.llDay2 = llDay2;
    this.llDay3 = llDay3;
    this.llDay4 = llDay4;
    this.llDay5 = llDay5;
    this.llDay6 = llDay6;
    this.llDay7 = llDay7;
    this.nsvContent = nsvContent;
    this.recycleview = recycleview;
    this.renwuSkeleton = renwuSkeleton;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvRewardAmount1 = tvRewardAmount1;
    this.tvRewardAmount2 = tvRewardAmount2;
    this.tvRewardAmount3 = tvRewardAmount3;
    this.tvRewardAmount4 = tvRewardAmount4;
    this.tvRewardAmount5 = tvRewardAmount5;
    this.tvRewardAmount6 = tvRewardAmount6;
    this.tvRewardAmount7 = tvRewardAmount7;
    this.tvTaskListTitle = tvTaskListTitle;
    this.yiqiandao = yiqiandao;
  }

  /**
   * Returns the stored ConstraintLayout; all thirty-five fields are views found inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no container layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutRenwuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenwuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for it; false keeps the
    // inflater from attaching, leaving that to the check below.
    View root = inflater.inflate(R.layout.layout_renwu, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so if bind throws for a missing view the parent
    // keeps the added root.
    return bind(root);
  }

  /**
   * Lookups run in the same order as the field list, from iv_1 through yiqiandao, and stop at the
   * first that returns null.
   */
  @NonNull
  public static LayoutRenwuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // break leaves this labeled block and skips the constructor call, reaching the throw that
    // follows; id is assigned before every lookup, so it always names the view that failed.
    missingId: {
      // A view found under the id but of another class is not null and so never reaches the
      // missing-id message; the generic result is cast to ImageView on assignment and throws
      // ClassCastException instead.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv_7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_check_in_area;
      LinearLayout llCheckInArea = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInArea == null) {
        break missingId;
      }

      id = R.id.ll_day1;
      LinearLayout llDay1 = ViewBindings.findChildViewById(rootView, id);
      if (llDay1 == null) {
        break missingId;
      }

      id = R.id.ll_day2;
      LinearLayout llDay2 = ViewBindings.findChildViewById(rootView, id);
      if (llDay2 == null) {
        break missingId;
      }

      id = R.id.ll_day3;
      LinearLayout llDay3 = ViewBindings.findChildViewById(rootView, id);
      if (llDay3 == null) {
        break missingId;
      }

      id = R.id.ll_day4;
      LinearLayout llDay4 = ViewBindings.findChildViewById(rootView, id);
      if (llDay4 == null) {
        break missingId;
      }

      id = R.id.ll_day5;
      LinearLayout llDay5 = ViewBindings.findChildViewById(rootView, id);
      if (llDay5 == null) {
        break missingId;
      }

      id = R.id.ll_day6;
      LinearLayout llDay6 = ViewBindings.findChildViewById(rootView, id);
      if (llDay6 == null) {
        break missingId;
      }

      id = R.id.ll_day7;
      LinearLayout llDay7 = ViewBindings.findChildViewById(rootView, id);
      if (llDay7 == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.renwu_skeleton;
      FrameLayout renwuSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (renwuSkeleton == null) {
        break missingId;
      }

      id = R.id.tv_day1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_day6;
      TextView tvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }

      id = R.id.tv_day7;
      TextView tvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount1;
      TextView tvRewardAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount1 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount2;
      TextView tvRewardAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount3;
      TextView tvRewardAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount3 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount4;
      TextView tvRewardAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount4 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount5;
      TextView tvRewardAmount5 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount5 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount6;
      TextView tvRewardAmount6 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount6 == null) {
        break missingId;
      }

      id = R.id.tv_rewardAmount7;
      TextView tvRewardAmount7 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount7 == null) {
        break missingId;
      }

      id = R.id.tv_task_list_title;
      TextView tvTaskListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskListTitle == null) {
        break missingId;
      }

      // yiqiandao is the last lookup, so its absence is reported only after all thirty-four
      // earlier views were found.
      id = R.id.yiqiandao;
      TextView yiqiandao = ViewBindings.findChildViewById(rootView, id);
      if (yiqiandao == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups succeeded; the argument order must match the
      // constructor's parameter list exactly.
      return new LayoutRenwuBinding((ConstraintLayout) rootView, iv1, iv2, iv3, iv4, iv5, iv6, iv7,
          ivFinish, llCheckInArea, llDay1, llDay2, llDay3, llDay4, llDay5, llDay6, llDay7,
          nsvContent, recycleview, renwuSkeleton, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6,
          tvDay7, tvRewardAmount1, tvRewardAmount2, tvRewardAmount3, tvRewardAmount4,
          tvRewardAmount5, tvRewardAmount6, tvRewardAmount7, tvTaskListTitle, yiqiandao);
    }
    // getResourceName yields the full name in package:type/entry form, so with tv_day3 missing the
    // message ends in id/tv_day3; if several are missing, only the first in lookup order is named,
    // for example iv_2 ahead of tv_day3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
