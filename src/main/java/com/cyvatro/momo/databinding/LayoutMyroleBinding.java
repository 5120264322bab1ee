/*
 * Binds layout_myrole, whose ConstraintLayout root holds two RecyclerViews, a custom
 * SHSwipeRefreshLayout and two included sub-layouts. bind looks up each child in turn. For the
 * includes at empty and title, it hands the found view to the nested binding's own bind, so the
 * result exposes EmptyViewBinding and BaseTitleBinding objects rather than raw views. inflate
 * creates the tree and delegates to bind.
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

public final class LayoutMyroleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; its root is the view found under the empty id.
   */
  @NonNull
  public final EmptyViewBinding empty;

  @NonNull
  public final RecyclerView horizontalrl;

  @NonNull
  public final SHSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final BaseTitleBinding title;

  @NonNull
  public final RecyclerView verticalrl;

  private LayoutMyroleBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyViewBinding empty,
      @NonNull RecyclerView horizontalrl, @NonNull SHSwipeRefreshLayout swipeRefreshLayout,
      @NonNull BaseTitleBinding title, @NonNull RecyclerView verticalrl) {
    this.rootView = rootView;
    this.empty = empty;
    this.horizontalrl = horizontalrl;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.verticalrl = verticalrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyroleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyroleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_myrole, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyroleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception it throws escapes
      // without passing through the missing-id message below.
      EmptyViewBinding binding_empty = EmptyViewBinding.bind(empty);

      id = R.id.horizontalrl;
      RecyclerView horizontalrl = ViewBindings.findChildViewById(rootView, id);
      if (horizontalrl == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The type is the project's own refresh layout, not the AndroidX SwipeRefreshLayout, so the
      // view under this id must be that class or a subclass.
      SHSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because only the included layout's binding needs its concrete
      // type.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      BaseTitleBinding binding_title = BaseTitleBinding.bind(title);

      id = R.id.verticalrl;
      RecyclerView verticalrl = ViewBindings.findChildViewById(rootView, id);
      if (verticalrl == null) {
        break missingId;
      }

      return new LayoutMyroleBinding((ConstraintLayout) rootView, binding_empty, horizontalrl,
          swipeRefreshLayout, binding_title, verticalrl);
    }
    // id holds the last one tried, which for a failure is the missing child; for example, it is
    // R.id.verticalrl when only verticalrl is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
