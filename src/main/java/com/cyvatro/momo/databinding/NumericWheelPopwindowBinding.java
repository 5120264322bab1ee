/*
 * Holds the views of the numeric_wheel_popwindow layout: a RelativeLayout root with head,
 * popupBtnClose, queding and a WheelView named valueWheel. Both inflate overloads end in bind.
 * bind requires all four children, checked in that order, before calling the private constructor.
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

public final class NumericWheelPopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView popupBtnClose;

  @NonNull
  public final TextView queding;

  /**
   * bind assigns the lookup result to WheelView, so a different view class under value_wheel would
   * fail there with ClassCastException.
   */
  @NonNull
  public final WheelView valueWheel;

  private NumericWheelPopwindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView head,
      @NonNull ImageView popupBtnClose, @NonNull TextView queding, @NonNull WheelView valueWheel) {
    this.rootView = rootView;
    this.head = head;
    this.popupBtnClose = popupBtnClose;
    this.queding = queding;
    this.valueWheel = valueWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumericWheelPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumericWheelPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.numeric_wheel_popwindow, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumericWheelPopwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stops at the first id with no matching child. For instance, a missing queding leaves id at
    // R.id.queding, and value_wheel is never searched.
    missingId: {
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.popup_btn_close;
      ImageView popupBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (popupBtnClose == null) {
        break missingId;
      }

      id = R.id.queding;
      TextView queding = ViewBindings.findChildViewById(rootView, id);
      if (queding == null) {
        break missingId;
      }

      id = R.id.value_wheel;
      WheelView valueWheel = ViewBindings.findChildViewById(rootView, id);
      if (valueWheel == null) {
        break missingId;
      }

      // The root cast succeeds only if the inflated or supplied root is a RelativeLayout.
      return new NumericWheelPopwindowBinding((RelativeLayout) rootView, head, popupBtnClose,
          queding, valueWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
