/*
 * Wraps layout_pengyouquan_detail_skeleton, whose NestedScrollView root has no child referenced by
 * id, so the binding keeps just the root. Both inflate overloads end in bind, which only checks
 * for null and casts.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class LayoutPengyouquanDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private LayoutPengyouquanDetailSkeletonBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPengyouquanDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPengyouquanDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pengyouquan_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPengyouquanDetailSkeletonBinding bind(@NonNull View rootView) {
    // No lookups dereference rootView here, so this check is the only guard against a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NestedScrollView, for example when bind is
    // handed another layout's root.
    return new LayoutPengyouquanDetailSkeletonBinding((NestedScrollView) rootView);
  }
}
