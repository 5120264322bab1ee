/*
 * Holds typed references to the views of the vip_dialog_layout layout, rooted at a RelativeLayout.
 * bind looks up five children by ID and stops at the first missing one, throwing with its resource
 * name; otherwise it builds the holder. The root is exposed twice, through getRoot() and through
 * the vipDialogRoot field, and both point at the same object.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class VipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cancle;

  @NonNull
  public final TextView comfirm;

  @NonNull
  public final FrameLayout flVipDialogConfirm;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * This is the same object as rootView; it is taken from the root itself rather than found by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout vipDialogRoot;

  private VipDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout cancle,
      @NonNull TextView comfirm, @NonNull FrameLayout flVipDialogConfirm, @NonNull TextView message,
      @NonNull TextView title, @NonNull RelativeLayout vipDialogRoot) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.comfirm = comfirm;
    this.flVipDialogConfirm = flVipDialogConfirm;
    this.message = message;
    this.title = title;
    this.vipDialogRoot = vipDialogRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root here. When attachToParent is true, the
    // addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancle;
      FrameLayout cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.comfirm;
      TextView comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.fl_vip_dialog_confirm;
      FrameLayout flVipDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flVipDialogConfirm == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This view is not looked up with findChildViewById, which searches only descendants and
      // would never return the root. The root is simply cast instead, so this field cannot be
      // missing and needs no check.
      RelativeLayout vipDialogRoot = (RelativeLayout) rootView;

      return new VipDialogLayoutBinding((RelativeLayout) rootView, cancle, comfirm,
          flVipDialogConfirm, message, title, vipDialogRoot);
    }
    // For example, if cancle and comfirm exist but fl_vip_dialog_confirm does not, id is
    // R.id.fl_vip_dialog_confirm at the break, and the message ends with its
    // package:id/fl_vip_dialog_confirm name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
