/*
 * Wraps the layout_conversation_dashan_tag layout, whose LinearLayout root exposes no child views,
 * so the binding only hands back that root.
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

public final class LayoutConversationDashanTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutConversationDashanTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationDashanTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationDashanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind receives the new root; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_conversation_dashan_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationDashanTagBinding bind(@NonNull View rootView) {
    // bind resolves no children; it only rejects a null root, and a root that is not a
    // LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutConversationDashanTagBinding((LinearLayout) rootView);
  }
}
