/*
 * Binds the item_user_task layout: a LinearLayout root with eight required children, namely a
 * ProgressBar, two ImageViews and five TextViews, each held in a public final field. The inflate
 * overloads funnel into bind, which must find every child by id before the private constructor
 * runs. A missing child aborts the whole binding with a NullPointerException naming it, so a
 * constructed instance never contains a null view.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

/**
 * Instances come only from the static factories, because the constructor is private. That way
 * every field has passed the lookup in bind.
 */
public final class ItemUserTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ProgressBar pbTaskProgress;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskProgress;

  @NonNull
  public final TextView tvTaskReward;

  private ItemUserTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClaim,
      @NonNull ImageView ivTaskIcon, @NonNull ProgressBar pbTaskProgress,
      @NonNull ImageView rewardIcon, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskName,
      @NonNull TextView tvTaskProgress, @NonNull TextView tvTaskReward) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.ivTaskIcon = ivTaskIcon;
    this.pbTaskProgress = pbTaskProgress;
    this.rewardIcon = rewardIcon;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskName = tvTaskName;
    this.tvTaskProgress = tvTaskProgress;
    this.tvTaskReward = tvTaskReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached by the inflater. The attach flag is
    // honoured by addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_user_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTaskBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // Eight lookups run in field order, from btn_claim to tv_task_reward. The first null jumps
    // past the return with id left on that child. For example, a layout lacking only
    // pb_task_progress throws after btn_claim and iv_task_icon were already found.
    missingId: {
      id = R.id.btn_claim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.pb_task_progress;
      ProgressBar pbTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbTaskProgress == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_progress;
      TextView tvTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_task_reward;
      TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskReward == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the alphabetical
      // field order. Swapping two values of the same type, such as the two ImageViews, would still
      // compile but bind the wrong views.
      return new ItemUserTaskBinding((LinearLayout) rootView, btnClaim, ivTaskIcon, pbTaskProgress,
          rewardIcon, tvTaskDesc, tvTaskName, tvTaskProgress, tvTaskReward);
    }
    // The integer id is resolved through the root's resources to its full resource name, so the
    // exception text identifies the layout child that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
