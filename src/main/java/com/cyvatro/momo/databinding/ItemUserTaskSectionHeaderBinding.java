/*
 * Binds item_user_task_section_header, a layout whose root is itself a TextView, so the binding's
 * root and tvSectionTitle are the same object. bind does no child lookup: it null-checks the view
 * and casts it, and a root of any other type fails with ClassCastException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class ItemUserTaskSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemUserTaskSectionHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTaskSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTaskSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_task_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTaskSectionHeaderBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below would let a null through, and both fields would
    // end up null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title view is the root, so the view is cast rather than searched for. Text set through
    // either field changes this one view.
    TextView tvSectionTitle = (TextView) rootView;

    return new ItemUserTaskSectionHeaderBinding((TextView) rootView, tvSectionTitle);
  }
}
