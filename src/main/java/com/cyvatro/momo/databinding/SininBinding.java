/*
 * Gives typed access to the eleven required child views of the sinin resource. Its LinearLayout
 * root includes EditTexts et_phone and et_code, a CheckBox cb_agree and TextViews such as
 * tv_get_code and bt_confirm. The inflate overloads build the tree and pass its root to bind. bind
 * resolves the children one at a time in field order, and the first one not found ends the search
 * with a NullPointerException naming its id. Only when all eleven resolve does it return an
 * instance with final public fields.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class SininBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with id bt_confirm must be a TextView or subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull public final TextView btConfirm;

  @NonNull public final CheckBox cbAgree;

  @NonNull public final LinearLayout check;

  @NonNull public final EditText etCode;

  @NonNull public final EditText etPhone;

  /**
   * Unlike the iv_finish field of other bindings here, which is a RelativeLayout, this layout's
   * iv_finish must be an ImageView.
   */
  @NonNull public final ImageView ivFinish;

  @NonNull public final LinearLayout llPhone;

  @NonNull public final LinearLayout llVerify;

  @NonNull public final TextView signDes;

  @NonNull public final TextView signTitle;

  @NonNull public final TextView tvGetCode;

  private SininBinding(@NonNull LinearLayout rootView, @NonNull TextView btConfirm,
      @NonNull CheckBox cbAgree, @NonNull LinearLayout check, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivFinish, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llVerify, @NonNull TextView signDes, @NonNull TextView signTitle,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.cbAgree = cbAgree;
    this.check = check;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivFinish = ivFinish;
    this.llPhone = llPhone;
    this.llVerify = llVerify;
    this.signDes = signDes;
    this.signTitle = signTitle;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SininBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SininBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only contributes layout params; attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sinin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SininBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the eleven lookups, so a break leaves it holding the id of
    // the first missing view rather than any later one.
    missingId: {
      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.check;
      LinearLayout check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.sign_des;
      TextView signDes = ViewBindings.findChildViewById(rootView, id);
      if (signDes == null) {
        break missingId;
      }

      id = R.id.sign_title;
      TextView signTitle = ViewBindings.findChildViewById(rootView, id);
      if (signTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      return new SininBinding((LinearLayout) rootView, btConfirm, cbAgree, check, etCode, etPhone,
          ivFinish, llPhone, llVerify, signDes, signTitle, tvGetCode);
    }
    // getResourceName converts the failing numeric id into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
