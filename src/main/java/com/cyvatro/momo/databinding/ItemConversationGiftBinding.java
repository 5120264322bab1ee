/*
 * Binds item_conversation_gift, whose FrameLayout root doubles as giftItemRoot, plus a
 * ShapeableImageView icon and two TextViews for coin and name. The inflate methods produce the
 * root and delegate to bind. bind takes the root itself as giftItemRoot, then looks up the three
 * children by id in order. It constructs the binding only when all three are found, and otherwise
 * throws naming the first missing id.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemConversationGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind passes the root view for both arguments.
   */
  @NonNull
  public final FrameLayout giftItemRoot;

  @NonNull
  public final ShapeableImageView ivGiftIcon;

  @NonNull
  public final TextView tvGiftCoin;

  @NonNull
  public final TextView tvGiftName;

  private ItemConversationGiftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout giftItemRoot, @NonNull ShapeableImageView ivGiftIcon,
      @NonNull TextView tvGiftCoin, @NonNull TextView tvGiftName) {
    this.rootView = rootView;
    this.giftItemRoot = giftItemRoot;
    this.ivGiftIcon = ivGiftIcon;
    this.tvGiftCoin = tvGiftCoin;
    this.tvGiftName = tvGiftName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationGiftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // giftItemRoot is the root itself, so it needs no lookup and cannot be missing. A root that
      // is not a FrameLayout throws ClassCastException here, before any child is searched for.
      FrameLayout giftItemRoot = (FrameLayout) rootView;

      id = R.id.iv_gift_icon;
      // The declared ShapeableImageView type is enforced when the generic result is assigned; a
      // view of another class with this id throws ClassCastException.
      ShapeableImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.tv_gift_coin;
      TextView tvGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      // Reached only when all three children were found. rootView is cast again here, so both
      // constructor arguments refer to the one FrameLayout.
      return new ItemConversationGiftBinding((FrameLayout) rootView, giftItemRoot, ivGiftIcon,
          tvGiftCoin, tvGiftName);
    }
    // If tv_gift_coin is absent, id still holds R.id.tv_gift_coin and the message names it;
    // tv_gift_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
