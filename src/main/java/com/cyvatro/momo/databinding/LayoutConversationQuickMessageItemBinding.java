/*
 * Binds the layout_conversation_quick_message_item layout, a LinearLayout root with one TextView
 * inside it. bind resolves the TextView by ID and exposes the root twice, once through getRoot and
 * once as quickMessageRoot.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutConversationQuickMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns it from the root cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayout quickMessageRoot;

  @NonNull
  public final TextView tvQuickMessage;

  private LayoutConversationQuickMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout quickMessageRoot, @NonNull TextView tvQuickMessage) {
    this.rootView = rootView;
    this.quickMessageRoot = quickMessageRoot;
    this.tvQuickMessage = tvQuickMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationQuickMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationQuickMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the new root; addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_conversation_quick_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationQuickMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root directly because findChildViewById searches only the root's
      // descendants; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout quickMessageRoot = (LinearLayout) rootView;

      id = R.id.tv_quick_message;
      TextView tvQuickMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickMessage == null) {
        break missingId;
      }

      return new LayoutConversationQuickMessageItemBinding((LinearLayout) rootView,
          quickMessageRoot, tvQuickMessage);
    }
    // Reached only when tv_quick_message is absent; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
