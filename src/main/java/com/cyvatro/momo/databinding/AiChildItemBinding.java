/*
 * Binds the ai_child_item layout with a LinearLayout root and seven typed children: four
 * ImageViews, two TextViews and a FlexboxLayout. The inflate overloads inflate that layout and
 * defer to bind, which resolves each id in order and throws at the first missing one, so a
 * returned instance never holds a null view.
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
import com.google.android.flexbox.FlexboxLayout;

public final class AiChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiVipMask;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ImageView goTalk;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView qianming;

  @NonNull
  public final ImageView sex;

  /**
   * Called only from bind after every lookup has returned non-null.
   */
  private AiChildItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView aiVipMask,
      @NonNull FlexboxLayout flexbox, @NonNull ImageView goTalk, @NonNull ImageView head,
      @NonNull TextView name, @NonNull TextView qianming, @NonNull ImageView sex) {
    this.rootView = rootView;
    this.aiVipMask = aiVipMask;
    this.flexbox = flexbox;
    this.goTalk = goTalk;
    this.head = head;
    this.name = name;
    this.qianming = qianming;
    this.sex = sex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no attachment; the caller adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException; otherwise
    // the parent is used only to shape layout params during inflation.
    View root = inflater.inflate(R.layout.ai_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChildItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is ai_vip_mask, flexbox, go_talk, head, name, qianming, sex; a layout with all but
    // go_talk leaves id equal to R.id.go_talk at the break, and head onward are never looked up.
    missingId: {
      id = R.id.ai_vip_mask;
      ImageView aiVipMask = ViewBindings.findChildViewById(rootView, id);
      if (aiVipMask == null) {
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

      // The root cast to LinearLayout throws ClassCastException if the layout's top-level view is
      // another type.
      return new AiChildItemBinding((LinearLayout) rootView, aiVipMask, flexbox, goTalk, head, name,
          qianming, sex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
