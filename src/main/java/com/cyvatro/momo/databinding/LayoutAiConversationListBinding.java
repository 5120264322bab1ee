/*
 * Builds a typed holder for a layout with an included empty-state section, a list, a refresh
 * container, a scroll view and a second recycler view. Both inflate methods inflate that layout
 * and then call bind, which can also be called on any root inflated elsewhere. bind checks each
 * required child in a fixed order, nesting the included section's own binding, and either returns
 * the holder or throws with the resource name of the first missing ID.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.cyvatro.momo.widget.HorizontalSafeSwipeRefreshLayout;

public final class LayoutAiConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyHuihuaBinding empty;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final HorizontalSafeSwipeRefreshLayout refresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView skeletonRecyclerview;

  private LayoutAiConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyHuihuaBinding empty, @NonNull RecyclerView recycleview,
      @NonNull HorizontalSafeSwipeRefreshLayout refresh, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView skeletonRecyclerview) {
    this.rootView = rootView;
    this.empty = empty;
    this.recycleview = recycleview;
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.skeletonRecyclerview = skeletonRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiConversationListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty;
      // The included section is found as a plain View and wrapped by EmptyHuihuaBinding before the
      // remaining lookups run. If a later view is missing, that nested binding is dropped along
      // with the exception.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyHuihuaBinding binding_empty = EmptyHuihuaBinding.bind(empty);

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.refresh;
      // findChildViewById casts to the declared type on assignment, so a view with this ID that is
      // not a HorizontalSafeSwipeRefreshLayout throws ClassCastException instead of the
      // missing-view error.
      HorizontalSafeSwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview;
      RecyclerView skeletonRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws
      // ClassCastException even when every child was found.
      return new LayoutAiConversationListBinding((ConstraintLayout) rootView, binding_empty,
          recycleview, refresh, scrollView, skeletonRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
