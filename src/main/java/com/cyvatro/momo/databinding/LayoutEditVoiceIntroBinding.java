/*
 * Holds typed references to the views of the edit voice intro layout, whose root is a FrameLayout
 * holding LinearLayout buttons, images, labels, a mask view and status and timer text. Callers
 * either inflate the layout through an inflate overload or pass an existing view tree to bind.
 * Both routes end in bind, which looks up all fourteen child views by ID and builds an instance
 * only when every one is found. Once built, every field is final and non-null, so callers use them
 * without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutEditVoiceIntroBinding implements ViewBinding {
  /**
   * The layout's top view; it is kept private and handed out through getRoot with its FrameLayout
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnCenter;

  @NonNull
  public final LinearLayout btnPauseRecord;

  @NonNull
  public final LinearLayout btnRerecord;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivPauseRecord;

  @NonNull
  public final ImageView ivRecordTitle;

  @NonNull
  public final LinearLayout llListen;

  /**
   * Typed as a plain View, so only View methods are available on the mask without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout sheetContent;

  @NonNull
  public final TextView tvCenterLabel;

  @NonNull
  public final TextView tvPauseRecordLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so bind is the only way to get an instance, and each argument comes from a lookup
   * that succeeded.
   */
  private LayoutEditVoiceIntroBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnCenter, @NonNull LinearLayout btnPauseRecord,
      @NonNull LinearLayout btnRerecord, @NonNull TextView btnSave, @NonNull ImageView ivCenter,
      @NonNull ImageView ivPauseRecord, @NonNull ImageView ivRecordTitle,
      @NonNull LinearLayout llListen, @NonNull View maskView, @NonNull LinearLayout sheetContent,
      @NonNull TextView tvCenterLabel, @NonNull TextView tvPauseRecordLabel,
      @NonNull TextView tvStatus, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnPauseRecord = btnPauseRecord;
    this.btnRerecord = btnRerecord;
    this.btnSave = btnSave;
    this.ivCenter = ivCenter;
    this.ivPauseRecord = ivPauseRecord;
    this.ivRecordTitle = ivRecordTitle;
    this.llListen = llListen;
    this.maskView = maskView;
    this.sheetContent = sheetContent;
    this.tvCenterLabel = tvCenterLabel;
    this.tvPauseRecordLabel = tvPauseRecordLabel;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditVoiceIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params;
    // pass a parent to the other overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditVoiceIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so here the parent only supplies
    // layout params; attaching is done by addView below, and bind then runs on the inflated root,
    // not on the parent.
    View root = inflater.inflate(R.layout.layout_edit_voice_intro, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditVoiceIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id holds the missing view's ID;
      // lookups run in field order and only the first missing view is reported.
      id = R.id.btn_center;
      LinearLayout btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_pause_record;
      LinearLayout btnPauseRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseRecord == null) {
        break missingId;
      }

      id = R.id.btn_rerecord;
      LinearLayout btnRerecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRerecord == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_pause_record;
      ImageView ivPauseRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseRecord == null) {
        break missingId;
      }

      id = R.id.iv_record_title;
      ImageView ivRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTitle == null) {
        break missingId;
      }

      id = R.id.ll_listen;
      LinearLayout llListen = ViewBindings.findChildViewById(rootView, id);
      if (llListen == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.sheet_content;
      LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = R.id.tv_center_label;
      TextView tvCenterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterLabel == null) {
        break missingId;
      }

      id = R.id.tv_pause_record_label;
      TextView tvPauseRecordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseRecordLabel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new LayoutEditVoiceIntroBinding((FrameLayout) rootView, btnCenter, btnPauseRecord,
          btnRerecord, btnSave, ivCenter, ivPauseRecord, ivRecordTitle, llListen, maskView,
          sheetContent, tvCenterLabel, tvPauseRecordLabel, tvStatus, tvTimer);
    }
    // getResourceName gives the full resource name, so a missing tv_timer is reported with a name
    // ending in id/tv_timer rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
