/*
 * Wraps the homecontent layout, a ConstraintLayout root holding a RecyclerView and a custom
 * SHSwipeRefreshLayout. Both inflate overloads end in bind, which requires both child views and
 * throws naming the first missing ID.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.cyvatro.momo.ui.customView.recyclerview.shswiperefresh.core.SHSwipeRefreshLayout;

public final class LayoutHomecontentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerview;

  /**
   * The view declared with ID swipeRefreshLayout must be this SHSwipeRefreshLayout type, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SHSwipeRefreshLayout swipeRefreshLayout;

  private LayoutHomecontentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecyclerview,
      @NonNull SHSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentRecyclerview = contentRecyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomecontentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomecontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_homecontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomecontentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both views are missing the message names
      // content_recyclerview.
      id = R.id.content_recyclerview;
      RecyclerView contentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerview == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SHSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new LayoutHomecontentBinding((ConstraintLayout) rootView, contentRecyclerview,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
