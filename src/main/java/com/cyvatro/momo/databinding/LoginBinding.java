/*
 * Binds the views of the login layout to typed final fields. Both inflate overloads inflate
 * R.layout.login and pass the root to bind, the only caller of the private constructor. bind looks
 * up nine required views in declaration order, throws naming the first one missing, and otherwise
 * casts the root to ConstraintLayout and stores every reference. Fields are final, so a binding
 * always refers to the same views it was built with.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

/**
 * Every field is non-null in any instance, since construction happens only after bind has found
 * all nine views.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout check;

  /**
   * Field name matches the view ID checkbbox exactly; renaming one without the other makes the
   * lookup in bind fail.
   */
  @NonNull
  public final AppCompatCheckBox checkbbox;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final CardView loginGoogle;

  @NonNull
  public final TextView momo;

  @NonNull
  public final TextView tvAgreementAll;

  @NonNull
  public final ImageView wechatLogin;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout check,
      @NonNull AppCompatCheckBox checkbbox, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llPhoneLogin, @NonNull LinearLayout llWechat,
      @NonNull CardView loginGoogle, @NonNull TextView momo, @NonNull TextView tvAgreementAll,
      @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.check = check;
    this.checkbbox = checkbbox;
    this.llOther = llOther;
    this.llPhoneLogin = llPhoneLogin;
    this.llWechat = llWechat;
    this.loginGoogle = loginGoogle;
    this.momo = momo;
    this.tvAgreementAll = tvAgreementAll;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout params here, because attaching is done by the
    // addView call below.
    View root = inflater.inflate(R.layout.login, parent, false);
    // parent is dereferenced on this path, so it must be non-null when attachToParent is true, and
    // the root is added before bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // Each step records the ID it is about to look up in id, so a break leaves it naming the
    // failing view; for example, if check and checkbbox are found but ll_other is not, ll_other is
    // reported and the remaining six lookups are skipped.
    missingId: {
      id = R.id.check;
      LinearLayout check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkbbox;
      AppCompatCheckBox checkbbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbbox == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_phone_login;
      LinearLayout llPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.login_google;
      CardView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.momo;
      TextView momo = ViewBindings.findChildViewById(rootView, id);
      if (momo == null) {
        break missingId;
      }

      id = R.id.tv_agreement_all;
      TextView tvAgreementAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementAll == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      ImageView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new LoginBinding((ConstraintLayout) rootView, check, checkbbox, llOther, llPhoneLogin,
          llWechat, loginGoogle, momo, tvAgreementAll, wechatLogin);
    }
    // Resolves the stored ID to its resource name for the exception message, which reports only
    // the first missing view even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
