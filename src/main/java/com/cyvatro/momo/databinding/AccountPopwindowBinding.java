/*
 * Binds the account popup layout. inflate builds the view tree from R.layout.account_popwindow,
 * and bind looks up its two CardViews by ID. The result exposes those two views along with the
 * LinearLayout root. bind stops at the first ID it cannot find and throws a NullPointerException
 * that names that resource.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class AccountPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cancelAccount;

  @NonNull
  public final CardView loginOut;

  private AccountPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cancelAccount, @NonNull CardView loginOut) {
    this.rootView = rootView;
    this.cancelAccount = cancelAccount;
    this.loginOut = loginOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added to the parent by hand afterwards, so
    // bind always gets the inflated root and never the parent. Passing true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.account_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPopwindowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID that was
    // missing. The code after the block turns that ID into a resource name for the error message.
    missingId: {
      id = R.id.cancel_account;
      CardView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.login_out;
      CardView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AccountPopwindowBinding((LinearLayout) rootView, cancelAccount, loginOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
