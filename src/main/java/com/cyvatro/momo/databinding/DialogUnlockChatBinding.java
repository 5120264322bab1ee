/*
 * Gives typed access to the dialog_unlock_chat layout: a ConstraintLayout root, two TextViews, two
 * FrameLayouts and a Material ShapeableImageView. The inflate overloads build the tree and call
 * bind, which finds five children by id and takes group directly from the root. The binding is
 * constructed only when every lookup succeeds. group and getRoot() return the same
 * ConstraintLayout object, so changes made through either affect the whole layout.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogUnlockChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUnlockChat;

  @NonNull
  public final FrameLayout flUnlockAvatar;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ShapeableImageView ivUnlockAvatar;

  @NonNull
  public final FrameLayout ivUnlockClose;

  @NonNull
  public final TextView tvUnlockDesc;

  @NonNull
  public final TextView tvUnlockTitle;

  private DialogUnlockChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUnlockChat, @NonNull FrameLayout flUnlockAvatar,
      @NonNull ConstraintLayout group, @NonNull ShapeableImageView ivUnlockAvatar,
      @NonNull FrameLayout ivUnlockClose, @NonNull TextView tvUnlockDesc,
      @NonNull TextView tvUnlockTitle) {
    this.rootView = rootView;
    this.btnUnlockChat = btnUnlockChat;
    this.flUnlockAvatar = flUnlockAvatar;
    this.group = group;
    this.ivUnlockAvatar = ivUnlockAvatar;
    this.ivUnlockClose = ivUnlockClose;
    this.tvUnlockDesc = tvUnlockDesc;
    this.tvUnlockTitle = tvUnlockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true the root
    // is added to it afterward, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_unlock_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    missingId: {
      id = R.id.btn_unlock_chat;
      TextView btnUnlockChat = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockChat == null) {
        break missingId;
      }

      id = R.id.fl_unlock_avatar;
      FrameLayout flUnlockAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockAvatar == null) {
        break missingId;
      }

      // group is the root itself rather than a searched child. id is not changed here, so a root
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-view
      // error.
      ConstraintLayout group = (ConstraintLayout) rootView;

      id = R.id.iv_unlock_avatar;
      ShapeableImageView ivUnlockAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockAvatar == null) {
        break missingId;
      }

      id = R.id.iv_unlock_close;
      FrameLayout ivUnlockClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockClose == null) {
        break missingId;
      }

      id = R.id.tv_unlock_desc;
      TextView tvUnlockDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockDesc == null) {
        break missingId;
      }

      id = R.id.tv_unlock_title;
      TextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, and both casts yield the same object, which becomes both
      // rootView and group.
      return new DialogUnlockChatBinding((ConstraintLayout) rootView, btnUnlockChat, flUnlockAvatar,
          group, ivUnlockAvatar, ivUnlockClose, tvUnlockDesc, tvUnlockTitle);
    }
    // For example, if iv_unlock_close is the first absent view, id still holds
    // R.id.iv_unlock_close and the two text lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
