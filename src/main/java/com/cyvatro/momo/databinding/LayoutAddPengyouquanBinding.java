/*
 * Binds the layout_add_pengyouquan layout: a LinearLayout root with an EditText, a TextView, an
 * ImageView, a SwitchCompat and a RecyclerView, each exposed as a public final field. inflate
 * builds the tree and passes it to bind, which requires all five children by id before
 * constructing the holder. Callers read text from the EditText, the switch state and the list
 * through these fields, and reach the whole layout through getRoot.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutAddPengyouquanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView fabu;

  @NonNull
  public final ImageView ivFinish;

  /**
   * Held as the AppCompat SwitchCompat type, so callers can read and set its checked state
   * directly without casting.
   */
  @NonNull
  public final SwitchCompat location;

  /**
   * Only the view is bound here. The binding attaches no adapter or layout manager, so the caller
   * must supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private LayoutAddPengyouquanBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView fabu, @NonNull ImageView ivFinish, @NonNull SwitchCompat location,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.content = content;
    this.fabu = fabu;
    this.ivFinish = ivFinish;
    this.location = location;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddPengyouquanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddPengyouquanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but no attach gives the root parent-specific layout params. The
    // optional attach is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_pengyouquan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddPengyouquanBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // The checks run content, fabu, iv_finish, location, recyclerview, and id always holds the one
    // just tried. For example, a layout without location breaks out on the fourth lookup and
    // reports location.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fabu;
      TextView fabu = ViewBindings.findChildViewById(rootView, id);
      if (fabu == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.location;
      SwitchCompat location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five children are found, so a root of
      // another type throws ClassCastException here.
      return new LayoutAddPengyouquanBinding((LinearLayout) rootView, content, fabu, ivFinish,
          location, recyclerview);
    }
    // The id that failed is turned into its package:type/entry resource name, so the message
    // identifies the layout child that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
