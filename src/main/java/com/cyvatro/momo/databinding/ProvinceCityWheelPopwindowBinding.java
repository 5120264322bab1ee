/*
 * Binds the province_city_wheel_popwindow layout: a RelativeLayout root, two WheelView widgets
 * from the com.wx.wheelview library, two TextViews and two ImageViews. inflate creates the tree
 * and defers to bind, which finds the six views by ID in field order. It then builds the binding
 * through the private constructor. A missing view stops the search at once and raises a
 * NullPointerException that names it.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.wx.wheelview.widget.WheelView;

public final class ProvinceCityWheelPopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * WheelView is the library class, so the view with ID city_wheel must be that type for the
   * assignment in bind to succeed; province_wheel has the same rule.
   */
  @NonNull
  public final WheelView cityWheel;

  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView maskView;

  @NonNull
  public final ImageView popupBtnClose;

  @NonNull
  public final WheelView provinceWheel;

  @NonNull
  public final TextView queding;

  private ProvinceCityWheelPopwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView cityWheel, @NonNull TextView head, @NonNull ImageView maskView,
      @NonNull ImageView popupBtnClose, @NonNull WheelView provinceWheel,
      @NonNull TextView queding) {
    this.rootView = rootView;
    this.cityWheel = cityWheel;
    this.head = head;
    this.maskView = maskView;
    this.popupBtnClose = popupBtnClose;
    this.provinceWheel = provinceWheel;
    this.queding = queding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvinceCityWheelPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvinceCityWheelPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null when the single-argument inflate is used, in which case the root gets no
    // parent layout parameters from inflation.
    View root = inflater.inflate(R.layout.province_city_wheel_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvinceCityWheelPopwindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported: if both mask_view and queding are absent, the
    // break happens at mask_view and queding is never looked up.
    missingId: {
      id = R.id.city_wheel;
      WheelView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.mask_view;
      ImageView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.popup_btn_close;
      ImageView popupBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (popupBtnClose == null) {
        break missingId;
      }

      id = R.id.province_wheel;
      WheelView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      id = R.id.queding;
      TextView queding = ViewBindings.findChildViewById(rootView, id);
      if (queding == null) {
        break missingId;
      }

      return new ProvinceCityWheelPopwindowBinding((RelativeLayout) rootView, cityWheel, head,
          maskView, popupBtnClose, provinceWheel, queding);
    }
    // The resource name, not the integer, goes into the message, so in the example above it ends
    // in id/mask_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
