/*
 * Wraps the layout_conversation_gift_tag layout, whose LinearLayout root has no bound children, so
 * the binding only exposes that root.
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

public final class LayoutConversationGiftTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutConversationGiftTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationGiftTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationGiftTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does so when asked, which needs a non-null parent, and
    // bind still gets the new root.
    View root = inflater.inflate(R.layout.layout_conversation_gift_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationGiftTagBinding bind(@NonNull View rootView) {
    // The only check in bind: there are no child IDs to resolve, and a root that is not a
    // LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutConversationGiftTagBinding((LinearLayout) rootView);
  }
}
