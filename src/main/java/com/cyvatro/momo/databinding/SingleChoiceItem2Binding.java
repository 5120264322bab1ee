/*
 * Gives typed access to the single_choice_item2 resource: a LinearLayout root with TextViews
 * quxiao and text and a plain View xuxian. inflate builds the tree and hands its root to bind,
 * which looks up each child in that order. It returns a wrapper only when all three exist,
 * otherwise throwing with the first missing id.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class SingleChoiceItem2Binding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView quxiao;

  @NonNull public final TextView text;

  /**
   * Typed as plain View, so widget-specific calls need a cast.
   */
  @NonNull public final View xuxian;

  private SingleChoiceItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView quxiao,
      @NonNull TextView text, @NonNull View xuxian) {
    this.rootView = rootView;
    this.quxiao = quxiao;
    this.text = text;
    this.xuxian = xuxian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChoiceItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChoiceItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only informs the root's layout params; the addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.single_choice_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChoiceItem2Binding bind(@NonNull View rootView) {
    int id;
    // id changes before every lookup, so any break leaves it set to the id that failed.
    missingId: {
      id = R.id.quxiao;
      TextView quxiao = ViewBindings.findChildViewById(rootView, id);
      if (quxiao == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.xuxian;
      View xuxian = ViewBindings.findChildViewById(rootView, id);
      if (xuxian == null) {
        break missingId;
      }

      return new SingleChoiceItem2Binding((LinearLayout) rootView, quxiao, text, xuxian);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
