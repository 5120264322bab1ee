/*
 * Gives typed access to the set_bg resource, whose ConstraintLayout root must contain an ImageView
 * with id bgggg. inflate builds the tree and defers to bind, which returns a wrapper when that
 * child is found and otherwise throws a NullPointerException naming the id.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class SetBgBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView bgggg;

  private SetBgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgggg) {
    this.rootView = rootView;
    this.bgggg = bgggg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.set_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgggg;
      ImageView bgggg = ViewBindings.findChildViewById(rootView, id);
      if (bgggg == null) {
        break missingId;
      }

      return new SetBgBinding((ConstraintLayout) rootView, bgggg);
    }
    // Only reached when bgggg was not found, so id still holds R.id.bgggg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
