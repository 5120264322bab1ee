/*
 * Binds home_top_item, a ConstraintLayout holding an ImageView, a RelativeLayout, two plain View
 * children, a TextView and a LinearLayout. Callers inflate through either inflate method, both of
 * which finish in bind, or pass an existing root to bind directly. bind finds the six children by
 * id in the order they are declared. It builds the binding only when every one is present, and
 * otherwise reports the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class HomeTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout rlSpace;

  /**
   * space and space2 are held only as View, so a view of any class carrying these ids passes the
   * lookup, and callers get only View methods on them.
   */
  @NonNull
  public final View space;

  @NonNull
  public final View space2;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topItemBg;

  /**
   * Private: bind is the only caller, and it has already confirmed that all six children exist.
   */
  private HomeTopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout rlSpace, @NonNull View space, @NonNull View space2,
      @NonNull TextView title, @NonNull LinearLayout topItemBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.rlSpace = rlSpace;
    this.space = space;
    this.space2 = space2;
    this.title = title;
    this.topItemBg = topItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is done separately below, and that
    // step requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks stop at the first null. If icon and title are both absent, id still holds R.id.icon
      // when the block is left, and title is never searched for.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rl_space;
      RelativeLayout rlSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlSpace == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_item_bg;
      LinearLayout topItemBg = ViewBindings.findChildViewById(rootView, id);
      if (topItemBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type fails with
      // ClassCastException only once every child has been found.
      return new HomeTopItemBinding((ConstraintLayout) rootView, icon, rlSpace, space, space2, title,
          topItemBg);
    }
    // Converts the saved int id into its resource name so that the exception message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
