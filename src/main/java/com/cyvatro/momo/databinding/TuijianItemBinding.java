/*
 * Holds typed references to the ten named child views of the tuijian_item layout, rooted at a
 * LinearLayout. inflate builds the view tree and passes its root to bind, which checks each
 * required ID in turn and returns a holder only when all of them are found. A labeled block lets
 * every failed lookup jump to one shared throw, with id recording which lookup failed. The holder
 * keeps no other state; callers read its public final fields.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.imageview.ShapeableImageView;

public final class TuijianItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ImageView goTalk;

  @NonNull
  public final ShapeableImageView head;

  @NonNull
  public final TextView name;

  /**
   * This field is typed as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View onlineDot;

  @NonNull
  public final TextView qianming;

  @NonNull
  public final RelativeLayout rlAuth;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final ImageView vipMask;

  private TuijianItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull FlexboxLayout flexbox, @NonNull ImageView goTalk, @NonNull ShapeableImageView head,
      @NonNull TextView name, @NonNull View onlineDot, @NonNull TextView qianming,
      @NonNull RelativeLayout rlAuth, @NonNull ImageView sex, @NonNull ImageView vipMask) {
    this.rootView = rootView;
    this.check = check;
    this.flexbox = flexbox;
    this.goTalk = goTalk;
    this.head = head;
    this.name = name;
    this.onlineDot = onlineDot;
    this.qianming = qianming;
    this.rlAuth = rlAuth;
    this.sex = sex;
    this.vipMask = vipMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuijianItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuijianItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater resolve the root's layout_
    // attributes against that parent without adding the root to it. Attaching, if asked for, is
    // the separate addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tuijian_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuijianItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's descendants, not the root itself. The first null
    // result breaks out of this block and skips every later lookup.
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

      id = R.id.go_talk;
      ImageView goTalk = ViewBindings.findChildViewById(rootView, id);
      if (goTalk == null) {
        break missingId;
      }

      id = R.id.head;
      ShapeableImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online_dot;
      View onlineDot = ViewBindings.findChildViewById(rootView, id);
      if (onlineDot == null) {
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

      id = R.id.vip_mask;
      ImageView vipMask = ViewBindings.findChildViewById(rootView, id);
      if (vipMask == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; a root of any other type
      // throws ClassCastException here.
      return new TuijianItemBinding((LinearLayout) rootView, check, flexbox, goTalk, head, name,
          onlineDot, qianming, rlAuth, sex, vipMask);
    }
    // This line is reached only through a break, so id is the first missing ID. For example, if
    // check and flexbox are present but go_talk is absent, id equals R.id.go_talk and the
    // exception carries its package:id/go_talk name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
