/*
 * Binds the views of layout_edit_geren to typed final fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the tree and passes its root to bind. bind
 * looks up ten child views by id in field order and only then calls the private constructor. The
 * first lookup to return null ends bind with an exception naming that id, so a binding that is
 * returned has every field set. bind also accepts a tree inflated elsewhere, provided its root is
 * a LinearLayout.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutEditGerenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ivFinish;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAlipayBind;

  @NonNull
  public final LinearLayout llAutoPickup;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llTuichu;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llYouthProtectionPolicy;

  @NonNull
  public final LinearLayout llZhuxiao;

  @NonNull
  public final SwitchCompat switchAutoPickup;

  /**
   * Private, so bind is the only way in and every argument is already known to be non-null; many
   * parameters share a type, so the order must match bind's call.
   */
  private LayoutEditGerenBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout ivFinish,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llAlipayBind,
      @NonNull LinearLayout llAutoPickup, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llTuichu, @NonNull LinearLayout llUserAgreement,
      @NonNull LinearLayout llYouthProtectionPolicy, @NonNull LinearLayout llZhuxiao,
      @NonNull SwitchCompat switchAutoPickup) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.llAboutUs = llAboutUs;
    this.llAlipayBind = llAlipayBind;
    this.llAutoPickup = llAutoPickup;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTuichu = llTuichu;
    this.llUserAgreement = llUserAgreement;
    this.llYouthProtectionPolicy = llYouthProtectionPolicy;
    this.llZhuxiao = llZhuxiao;
    this.switchAutoPickup = switchAutoPickup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditGerenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGerenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches; a given parent only supplies layout
    // params, and attaching happens below. Setting attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_edit_geren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGerenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // ViewBindings.findChildViewById searches the root's children, not the root, and returns the
    // first match, so a duplicated id resolves to the earliest child subtree. The first null is
    // reported: with ll_about_us and ll_zhuxiao both absent, the error names ll_about_us. A root
    // that is not a ViewGroup finds nothing, so the error names iv_finish.
    missingId: {
      id = R.id.iv_finish;
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_alipay_bind;
      LinearLayout llAlipayBind = ViewBindings.findChildViewById(rootView, id);
      if (llAlipayBind == null) {
        break missingId;
      }

      id = R.id.ll_auto_pickup;
      LinearLayout llAutoPickup = ViewBindings.findChildViewById(rootView, id);
      if (llAutoPickup == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_tuichu;
      LinearLayout llTuichu = ViewBindings.findChildViewById(rootView, id);
      if (llTuichu == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_youth_protection_policy;
      LinearLayout llYouthProtectionPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llYouthProtectionPolicy == null) {
        break missingId;
      }

      id = R.id.ll_zhuxiao;
      LinearLayout llZhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (llZhuxiao == null) {
        break missingId;
      }

      id = R.id.switch_auto_pickup;
      SwitchCompat switchAutoPickup = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoPickup == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeeded; a root that is a ViewGroup but not a
      // LinearLayout throws ClassCastException here.
      return new LayoutEditGerenBinding((LinearLayout) rootView, ivFinish, llAboutUs, llAlipayBind,
          llAutoPickup, llPrivacyPolicy, llTuichu, llUserAgreement, llYouthProtectionPolicy,
          llZhuxiao, switchAutoPickup);
    }
    // getResourceName gives the full "package:id/name" form, e.g.
    // "com.cyvatro.momo:id/ll_zhuxiao", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
