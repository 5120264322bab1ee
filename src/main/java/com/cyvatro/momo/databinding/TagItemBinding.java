/*
 * Wraps the tag_item resource, whose root is itself a TextView with no child lookups. inflate
 * builds it and passes the root to bind, which only checks for null and casts.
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

public final class TagItemBinding implements ViewBinding {

  @NonNull private final TextView rootView;

  private TagItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // The root has no children to look up, so bind's only check is this null test; a root that is
    // not a TextView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TagItemBinding((TextView) rootView);
  }
}
