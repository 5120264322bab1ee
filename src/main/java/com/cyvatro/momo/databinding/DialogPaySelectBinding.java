/*
 * Gives typed access to the dialog_pay_select layout: a LinearLayout root and ten descendants,
 * namely two LinearLayout rows, two ImageViews, four TextViews, a FrameLayout and a plain View.
 * The inflate overloads build the tree and hand its root to bind. bind checks all ten ids before
 * calling the private constructor, so a binding with some views missing cannot be made. The object
 * holds nothing but these final references, so any state shown through them, such as which radio
 * image is set, has to be kept by the caller.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class DialogPaySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View dividerPayMethods;

  /**
   * This is a FrameLayout, not an ImageView, so image setters are not available on it directly.
   */
  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final ImageView ivRadioAlipay;

  @NonNull
  public final ImageView ivRadioWechat;

  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final TextView tvAlipayDiscount;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWeixinDiscount;

  private DialogPaySelectBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerPayMethods, @NonNull FrameLayout ivClose,
      @NonNull ImageView ivRadioAlipay, @NonNull ImageView ivRadioWechat,
      @NonNull LinearLayout layoutAlipay, @NonNull LinearLayout layoutWechat,
      @NonNull TextView tvAlipayDiscount, @NonNull TextView tvPayNow, @NonNull TextView tvPrice,
      @NonNull TextView tvWeixinDiscount) {
    this.rootView = rootView;
    this.dividerPayMethods = dividerPayMethods;
    this.ivClose = ivClose;
    this.ivRadioAlipay = ivRadioAlipay;
    this.ivRadioWechat = ivRadioWechat;
    this.layoutAlipay = layoutAlipay;
    this.layoutWechat = layoutWechat;
    this.tvAlipayDiscount = tvAlipayDiscount;
    this.tvPayNow = tvPayNow;
    this.tvPrice = tvPrice;
    this.tvWeixinDiscount = tvWeixinDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For example, inflate(inflater, container, true) builds the tree with container's layout
    // params, then container.addView appends it after container's existing children.
    View root = inflater.inflate(R.layout.dialog_pay_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    missingId: {
      // Lookups follow field order and the block is left at the first null. A layout lacking both
      // tv_pay_now and tv_price therefore reports only tv_pay_now.
      id = R.id.divider_pay_methods;
      View dividerPayMethods = ViewBindings.findChildViewById(rootView, id);
      if (dividerPayMethods == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_radio_alipay;
      ImageView ivRadioAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioAlipay == null) {
        break missingId;
      }

      id = R.id.iv_radio_wechat;
      ImageView ivRadioWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioWechat == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      LinearLayout layoutAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.tv_alipay_discount;
      TextView tvAlipayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pay_now;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_weixin_discount;
      TextView tvWeixinDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvWeixinDiscount == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several of them share a type, so
      // swapping two TextViews such as tvPrice and tvPayNow would still compile but wire the
      // fields to the wrong views.
      return new DialogPaySelectBinding((LinearLayout) rootView, dividerPayMethods, ivClose,
          ivRadioAlipay, ivRadioWechat, layoutAlipay, layoutWechat, tvAlipayDiscount, tvPayNow,
          tvPrice, tvWeixinDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
