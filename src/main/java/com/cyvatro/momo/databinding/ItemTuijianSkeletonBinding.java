/*
 * Wraps the item_tuijian_skeleton layout, whose LinearLayout root is the only view this binding
 * keeps, because no child is looked up. inflate creates the tree, attaching it only on request,
 * and bind null-checks and casts the root.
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

/**
 * 推荐列表骨架屏项视图绑定类
 */
public final class ItemTuijianSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTuijianSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTuijianSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuijianSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tuijian_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuijianSkeletonBinding bind(@NonNull View rootView) {
    // Without this check a null would pass through the cast and be stored. Failing here names
    // rootView in the exception, before any binding exists.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTuijianSkeletonBinding((LinearLayout) rootView);
  }
}
