/*
 * Binds the popup_conversation_gift_list layout to typed view fields. inflate builds the view tree
 * and passes its root to bind, which looks up seven descendant views by ID and hands them, with
 * the root cast to LinearLayout, to the private constructor. Since bind is the constructor's only
 * caller, each instance holds every view non-null. A missing ID ends in a NullPointerException
 * rather than a partly filled binding.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class PopupConversationGiftListBinding implements ViewBinding {
  /**
   * The layout's top view as passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSendGift;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCoinBalance;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRecharge;

  private PopupConversationGiftListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSendGift, @NonNull LinearLayout layoutFooter,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvCoinBalance, @NonNull TextView tvEmpty, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.btnSendGift = btnSendGift;
    this.layoutFooter = layoutFooter;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.tvCoinBalance = tvCoinBalance;
    this.tvEmpty = tvEmpty;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConversationGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always asked not to attach, and the root is added by hand only when
   * attachToParent is true, while parent still lends layout parameters during inflation. A true
   * flag needs a non-null parent, or addView is called on null.
   */
  @NonNull
  public static PopupConversationGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_conversation_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConversationGiftListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id naming the first
    // view missing in this order. With btn_send_gift found but layout_footer absent, id holds
    // R.id.layout_footer at the break.
    missingId: {
      id = R.id.btn_send_gift;
      TextView btnSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_coin_balance;
      TextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinBalance == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      return new PopupConversationGiftListBinding((LinearLayout) rootView, btnSendGift, layoutFooter,
          progress, recyclerview, tvCoinBalance, tvEmpty, tvRecharge);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so in that case the message ends in id/layout_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
