/*
 * Binds the EditText, ImageView and TextView of layout_edit_gerenjianjie to final fields under a
 * LinearLayout root. inflate builds the tree and calls bind, which looks up edittext, iv_finish
 * and save in that order and throws with the name of the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutEditGerenjianjieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  /**
   * Typed ImageView here, while LayoutEditGerenBinding types the same id as a FrameLayout; each
   * binding casts against its own layout only.
   */
  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView save;

  private LayoutEditGerenjianjieBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittext, @NonNull ImageView ivFinish, @NonNull TextView save) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ivFinish = ivFinish;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditGerenjianjieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGerenjianjieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_gerenjianjie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGerenjianjieBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so no field of the result is null.
      return new LayoutEditGerenjianjieBinding((LinearLayout) rootView, edittext, ivFinish, save);
    }
    // id still holds the constant of the lookup that failed, and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
