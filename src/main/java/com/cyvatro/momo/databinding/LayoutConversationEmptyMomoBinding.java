/*
 * Binds the layout_conversation_empty_momo layout, a FrameLayout root with one ImageView and two
 * TextViews. inflate creates the tree and passes it to bind, which finds the three views by ID and
 * throws a NullPointerException naming the first one absent.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutConversationEmptyMomoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGoChat;

  @NonNull
  public final ImageView ivConversationEmpty;

  @NonNull
  public final TextView tvConversationEmptyHint;

  private LayoutConversationEmptyMomoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnGoChat, @NonNull ImageView ivConversationEmpty,
      @NonNull TextView tvConversationEmptyHint) {
    this.rootView = rootView;
    this.btnGoChat = btnGoChat;
    this.ivConversationEmpty = ivConversationEmpty;
    this.tvConversationEmptyHint = tvConversationEmptyHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationEmptyMomoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationEmptyMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than the inflater, so bind gets the inflated root;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_conversation_empty_momo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationEmptyMomoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view's ID; lookups
    // stop at the first failure in the order btn_go_chat, iv_conversation_empty,
    // tv_conversation_empty_hint.
    missingId: {
      id = R.id.btn_go_chat;
      TextView btnGoChat = ViewBindings.findChildViewById(rootView, id);
      if (btnGoChat == null) {
        break missingId;
      }

      id = R.id.iv_conversation_empty;
      ImageView ivConversationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationEmpty == null) {
        break missingId;
      }

      id = R.id.tv_conversation_empty_hint;
      TextView tvConversationEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationEmptyHint == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException
      // even after all three views are found.
      return new LayoutConversationEmptyMomoBinding((FrameLayout) rootView, btnGoChat,
          ivConversationEmpty, tvConversationEmptyHint);
    }
    // Only reached via a break; converts the saved ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
