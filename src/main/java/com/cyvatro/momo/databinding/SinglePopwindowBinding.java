/*
 * Gives typed access to the single_popwindow resource, a RelativeLayout root with five required
 * children, one of them a WheelView. The inflate overloads build the tree and pass its root to
 * bind, which looks up head, option_wheel, popup_btn_close, queding and single_choice_top_spacer
 * in that order. It returns a wrapper only if all five are found and otherwise throws a
 * NullPointerException naming the first one missing.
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

public final class SinglePopwindowBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView head;

  /**
   * Found through the generic findChildViewById, so a view with id option_wheel that is not a
   * WheelView fails with ClassCastException at the assignment in bind.
   */
  @NonNull public final WheelView optionWheel;

  @NonNull public final ImageView popupBtnClose;

  @NonNull public final TextView queding;

  /**
   * Typed as plain View; any widget-specific use needs a cast.
   */
  @NonNull public final View singleChoiceTopSpacer;

  private SinglePopwindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView head,
      @NonNull WheelView optionWheel, @NonNull ImageView popupBtnClose, @NonNull TextView queding,
      @NonNull View singleChoiceTopSpacer) {
    this.rootView = rootView;
    this.head = head;
    this.optionWheel = optionWheel;
    this.popupBtnClose = popupBtnClose;
    this.queding = queding;
    this.singleChoiceTopSpacer = singleChoiceTopSpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params to the root; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePopwindowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the failing id.
    missingId: {
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.option_wheel;
      WheelView optionWheel = ViewBindings.findChildViewById(rootView, id);
      if (optionWheel == null) {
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

      id = R.id.single_choice_top_spacer;
      View singleChoiceTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceTopSpacer == null) {
        break missingId;
      }

      return new SinglePopwindowBinding((RelativeLayout) rootView, head, optionWheel, popupBtnClose,
          queding, singleChoiceTopSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
