/*
 * Binds the date_popwindow layout to public final fields: a RelativeLayout root with three
 * WheelViews (day, month, year), two text views (head, queding) and a close image. inflate builds
 * the tree and passes its root to bind. bind resolves the six children by id and builds the
 * binding only when every lookup succeeds. Otherwise the first missing id is turned into its
 * resource name and thrown in a NullPointerException.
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

public final class DatePopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final TextView head;

  @NonNull
  public final WheelView month;

  @NonNull
  public final ImageView popupBtnClose;

  @NonNull
  public final TextView queding;

  @NonNull
  public final WheelView year;

  private DatePopwindowBinding(@NonNull RelativeLayout rootView, @NonNull WheelView day,
      @NonNull TextView head, @NonNull WheelView month, @NonNull ImageView popupBtnClose,
      @NonNull TextView queding, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.head = head;
    this.month = month;
    this.popupBtnClose = popupBtnClose;
    this.queding = queding;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the popup root is created detached, and its
    // root-level layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the popup root itself. Attaching, when requested,
    // happens through addView before bind.
    View root = inflater.inflate(R.layout.date_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePopwindowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // The lookup order is day, head, month, popup_btn_close, queding, year. It is alphabetical,
    // not on-screen order, so the reported id is the first missing one in that sequence.
    missingId: {
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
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

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DatePopwindowBinding((RelativeLayout) rootView, day, head, month, popupBtnClose,
          queding, year);
    }
    // If day and head are found but month is not, id holds R.id.month and the message ends in
    // "id/month"; the year wheel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
