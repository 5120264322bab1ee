/*
 * Binds the item_user_block layout: a LinearLayout root holding a FlexboxLayout, a
 * ShapeableImageView, an ImageView and three TextViews, each exposed as a public final field.
 * inflate builds the tree and hands it to bind, which resolves every child by id in a fixed order
 * and constructs the holder only when all six are found. Otherwise it throws with the first id
 * that was not found, so a built binding never holds a null view.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemUserBlockBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so that getRoot can return that narrower type instead of View, and
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ShapeableImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final TextView tvHandleTime;

  @NonNull
  public final TextView tvUnblock;

  private ItemUserBlockBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexbox,
      @NonNull ShapeableImageView head, @NonNull TextView name, @NonNull ImageView sex,
      @NonNull TextView tvHandleTime, @NonNull TextView tvUnblock) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.head = head;
    this.name = name;
    this.sex = sex;
    this.tvHandleTime = tvHandleTime;
    this.tvUnblock = tvUnblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView does the
    // attaching, so a null parent in that case fails there.
    View root = inflater.inflate(R.layout.item_user_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBlockBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // The lookups run in the order flexbox, head, name, sex, tv_handle_time, tv_unblock. Because
    // id is overwritten before each lookup, it holds the first missing child. For example, if both
    // head and tv_unblock are absent, the error names head.
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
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

      id = R.id.sex;
      ImageView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.tv_handle_time;
      TextView tvHandleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleTime == null) {
        break missingId;
      }

      id = R.id.tv_unblock;
      TextView tvUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnblock == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once every child was found.
      return new ItemUserBlockBinding((LinearLayout) rootView, flexbox, head, name, sex,
          tvHandleTime, tvUnblock);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message ends
    // in something like id/tv_unblock rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
