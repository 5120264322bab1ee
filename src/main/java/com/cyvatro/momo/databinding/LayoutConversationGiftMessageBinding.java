/*
 * Binds the layout_conversation_gift_message layout, whose FrameLayout root holds one required
 * ImageView; inflate creates the tree and bind looks up that view, throwing a NullPointerException
 * with its resource name when it is absent.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutConversationGiftMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGiftMessageIcon;

  private LayoutConversationGiftMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGiftMessageIcon) {
    this.rootView = rootView;
    this.ivGiftMessageIcon = ivGiftMessageIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationGiftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationGiftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the new root; addView
    // attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_conversation_gift_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationGiftMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gift_message_icon;
      // Searched among the root's descendants only; the root itself must be a FrameLayout for the
      // cast below to succeed.
      ImageView ivGiftMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMessageIcon == null) {
        break missingId;
      }

      return new LayoutConversationGiftMessageBinding((FrameLayout) rootView, ivGiftMessageIcon);
    }
    // Reached only after the break, with id still set to iv_gift_message_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
