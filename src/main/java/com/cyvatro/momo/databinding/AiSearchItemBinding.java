/*
 * Binds the ai_search_item layout. inflate creates a LinearLayout root, and bind resolves seven
 * required children (a FlexboxLayout, two ImageViews and four TextViews) into final fields.
 * Lookups run in declaration order and stop at the first absent view, whose resource name goes
 * into the thrown NullPointerException. A root of the wrong type fails the cast just before
 * construction.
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

public final class AiSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * flexbox is a FlexboxLayout from the Google flexbox library, so the layout element with this ID
   * must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final FlexboxLayout flexbox;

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

  @NonNull
  public final TextView shuliang;

  private AiSearchItemBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexbox,
      @NonNull ImageView head, @NonNull TextView name, @NonNull TextView qianming,
      @NonNull ImageView sex, @NonNull TextView shijian, @NonNull TextView shuliang) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.head = head;
    this.name = name;
    this.qianming = qianming;
    this.sex = sex;
    this.shijian = shijian;
    this.shuliang = shuliang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the explicit addView keeps inflation and attachment
    // as two steps. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.ai_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if flexbox, head and name are found but qianming is absent, id holds
    // R.id.qianming. The break skips the remaining three lookups, and the message names qianming.
    missingId: {
      id = R.id.flexbox;
      // The result of findChildViewById is cast by assignment, so a non-FlexboxLayout view
      // carrying this ID throws ClassCastException here instead of reaching the null check.
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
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

      id = R.id.shijian;
      TextView shijian = ViewBindings.findChildViewById(rootView, id);
      if (shijian == null) {
        break missingId;
      }

      id = R.id.shuliang;
      TextView shuliang = ViewBindings.findChildViewById(rootView, id);
      if (shuliang == null) {
        break missingId;
      }

      return new AiSearchItemBinding((LinearLayout) rootView, flexbox, head, name, qianming, sex,
          shijian, shuliang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
