/*
 * Holds typed references to the views of the chat authentication prompt: its action button, close
 * control, description and title, all under a LinearLayout root. bind looks up each child once and
 * returns a complete instance or throws, and both inflate overloads finish in bind, so every
 * public field is assigned exactly once and is non-null.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

/**
 * 聊天需要认证的引导弹窗。
 */
public final class DialogChatNeedAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoAuth;

  /**
   * ivAuthClose is a FrameLayout rather than an ImageView, so image setters do not apply; click
   * listeners work as on any view.
   */
  @NonNull
  public final FrameLayout ivAuthClose;

  @NonNull
  public final TextView tvAuthDesc;

  @NonNull
  public final TextView tvAuthTitle;

  private DialogChatNeedAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoAuth,
      @NonNull FrameLayout ivAuthClose, @NonNull TextView tvAuthDesc,
      @NonNull TextView tvAuthTitle) {
    this.rootView = rootView;
    this.btnGoAuth = btnGoAuth;
    this.ivAuthClose = ivAuthClose;
    this.tvAuthDesc = tvAuthDesc;
    this.tvAuthTitle = tvAuthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatNeedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatNeedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching after inflation keeps the returned view
    // the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_chat_need_auth, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent, since it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatNeedAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_go_auth;
      // findChildViewById returns a generic type. A view with this id but another class passes the
      // null check and fails at this assignment with ClassCastException.
      TextView btnGoAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAuth == null) {
        break missingId;
      }

      id = R.id.iv_auth_close;
      FrameLayout ivAuthClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthClose == null) {
        break missingId;
      }

      id = R.id.tv_auth_desc;
      TextView tvAuthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDesc == null) {
        break missingId;
      }

      id = R.id.tv_auth_title;
      TextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error below.
      return new DialogChatNeedAuthBinding((LinearLayout) rootView, btnGoAuth, ivAuthClose,
          tvAuthDesc, tvAuthTitle);
    }
    // This runs only after a break, with id naming the first child not found. If btn_go_auth
    // exists but iv_auth_close does not, iv_auth_close is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
