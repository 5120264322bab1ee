/*
 * Builds a typed holder for a form layout with a status text, a confirm text, two edit fields for
 * an account and a real name, and an image view. Both inflate methods inflate that layout and then
 * call bind, which can also be used on a root inflated elsewhere. bind resolves the five children
 * in a fixed order and either returns the holder or throws, naming the first ID it could not find.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutBindAlipayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authStatus;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final ImageView ivFinish;

  private LayoutBindAlipayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authStatus, @NonNull TextView btConfirm, @NonNull EditText etAccount,
      @NonNull EditText etRealName, @NonNull ImageView ivFinish) {
    this.rootView = rootView;
    this.authStatus = authStatus;
    this.btConfirm = btConfirm;
    this.etAccount = etAccount;
    this.etRealName = etRealName;
    this.ivFinish = ivFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bind_alipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindAlipayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and the block exits at the first null. For example, if
    // both et_account and iv_finish are absent, only et_account is reported.
    missingId: {
      id = R.id.auth_status;
      TextView authStatus = ViewBindings.findChildViewById(rootView, id);
      if (authStatus == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_account;
      // The assignment casts to EditText, so a plain TextView under this ID throws
      // ClassCastException instead of the missing-view error.
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      return new LayoutBindAlipayBinding((ConstraintLayout) rootView, authStatus, btConfirm,
          etAccount, etRealName, ivFinish);
    }
    // getResourceName turns the stored numeric ID into a package:type/entry string, such as one
    // ending in id/iv_finish, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
