/*
 * Binds the chatfroup_item layout to public final fields: a LinearLayout root with eight children,
 * including a FlexboxLayout, a FrameLayout and a RelativeLayout. inflate produces the view tree
 * and hands its root to bind, which resolves each child by id in a fixed order. The binding is
 * built only when all eight lookups succeed. Otherwise the first missing id is resolved to its
 * resource name and thrown in a NullPointerException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ChatfroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ImageView head;

  @NonNull
  public final FrameLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView qianming;

  @NonNull
  public final RelativeLayout rlAuth;

  @NonNull
  public final ImageView sex;

  private ChatfroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull FlexboxLayout flexbox, @NonNull ImageView head, @NonNull FrameLayout more,
      @NonNull TextView name, @NonNull TextView qianming, @NonNull RelativeLayout rlAuth,
      @NonNull ImageView sex) {
    this.rootView = rootView;
    this.check = check;
    this.flexbox = flexbox;
    this.head = head;
    this.more = more;
    this.name = name;
    this.qianming = qianming;
    this.rlAuth = rlAuth;
    this.sex = sex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatfroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller has to add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatfroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false, so the result is the
    // item root, which is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.chatfroup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatfroupItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // Lookups go check, flexbox, head, more, name, qianming, rl_auth, sex. Each result is assigned
    // to a typed local, so an id found on a view of another class fails with ClassCastException
    // rather than the missing-view error.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.more;
      FrameLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qianming;
      TextView qianming = ViewBindings.findChildViewById(rootView, id);
      if (qianming == null) {
        break missingId;
      }

      id = R.id.rl_auth;
      RelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlAuth == null) {
        break missingId;
      }

      id = R.id.sex;
      ImageView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ChatfroupItemBinding((LinearLayout) rootView, check, flexbox, head, more, name,
          qianming, rlAuth, sex);
    }
    // If only sex is absent, the first seven lookups succeed and id ends as R.id.sex, so the
    // message ends in "id/sex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
