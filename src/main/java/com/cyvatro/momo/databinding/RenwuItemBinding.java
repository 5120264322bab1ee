/*
 * Wraps a view tree inflated from the renwu_item layout and exposes only its root
 * ConstraintLayout. Both inflate overloads end in bind, which reads no child views and simply
 * casts the root.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class RenwuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RenwuItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenwuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenwuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false and adds the view itself, because inflate with true would return the parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.renwu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenwuItemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test turns a null argument into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a ConstraintLayout fails this cast with ClassCastException.
    return new RenwuItemBinding((ConstraintLayout) rootView);
  }
}
