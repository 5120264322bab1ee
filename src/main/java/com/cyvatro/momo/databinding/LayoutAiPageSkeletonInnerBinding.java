/*
 * Wraps a layout whose root is a LinearLayout and exposes no child views, so the binding holds
 * only its root. inflate and bind follow the same path as the other bindings but skip the ID
 * lookups.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class LayoutAiPageSkeletonInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAiPageSkeletonInnerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiPageSkeletonInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiPageSkeletonInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_page_skeleton_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiPageSkeletonInnerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail first, this check is the only null guard. Without it,
    // casting null would succeed and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutAiPageSkeletonInnerBinding((LinearLayout) rootView);
  }
}
