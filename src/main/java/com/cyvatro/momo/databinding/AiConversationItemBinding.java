/*
 * Binds the ai_conversation_item layout, giving typed access to a LinearLayout root with two
 * ImageViews and three TextViews. A new tree comes from inflate, and bind wraps either that tree
 * or one created elsewhere, checking the five ids in order and throwing for the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class AiConversationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView qianming;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final TextView shijian;

  /**
   * Private: bind is the only caller, after confirming all five views exist.
   */
  private AiConversationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView head,
      @NonNull TextView name, @NonNull TextView qianming, @NonNull ImageView sex,
      @NonNull TextView shijian) {
    this.rootView = rootView;
    this.head = head;
    this.name = name;
    this.qianming = qianming;
    this.sex = sex;
    this.shijian = shijian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // If head, name and qianming are found but sex is not, id is R.id.sex when the break runs and
    // the message names sex; shijian is never looked up.
    missingId: {
      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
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

      id = R.id.sex;
      ImageView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.shijian;
      TextView shijian = ViewBindings.findChildViewById(rootView, id);
      if (shijian == null) {
        break missingId;
      }

      return new AiConversationItemBinding((LinearLayout) rootView, head, name, qianming, sex,
          shijian);
    }
    // getResourceName converts the int id into a readable package:type/entry name, and concat
    // appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
