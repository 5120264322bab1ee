/*
 * Binds the report reason item: a RelativeLayout root holding two TextViews and one plain View.
 * inflate reads R.layout.item_report_reason and calls bind, which looks up tv_indicator, tv_reason
 * and xuxian in that order. It returns a binding only when all three exist, and otherwise throws
 * naming the first one missing.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

 public final class ItemReportReasonBinding implements ViewBinding {
   @NonNull
 private final RelativeLayout rootView;

   @NonNull
 public final TextView tvIndicator;

   @NonNull
 public final TextView tvReason;

   /**
    * Held as a plain View, unlike the two TextViews beside it.
    */
   @NonNull
 public final View xuxian;

 /**
  * Private, so every instance comes from bind after all three lookups succeed.
  */
 private ItemReportReasonBinding(@NonNull RelativeLayout rootView,
     @NonNull TextView tvIndicator, @NonNull TextView tvReason, @NonNull View xuxian) {
  this.rootView = rootView;
  this.tvIndicator = tvIndicator;
  this.tvReason = tvReason;
  this.xuxian = xuxian;
 }

 @Override
  @NonNull
 public RelativeLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent supplies layout params only; attaching with a null parent would throw in addView.
   View root = inflater.inflate(R.layout.item_report_reason, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemReportReasonBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // id holds the lookup in progress, so if tv_reason is absent the message names tv_reason and
  // xuxian is never searched.
  missingId: {
    id = R.id.tv_indicator;
    TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
    if (tvIndicator == null) {
      break missingId;
    }

    id = R.id.tv_reason;
    TextView tvReason = ViewBindings.findChildViewById(rootView, id);
    if (tvReason == null) {
      break missingId;
    }

    id = R.id.xuxian;
    View xuxian = ViewBindings.findChildViewById(rootView, id);
    if (xuxian == null) {
      break missingId;
    }

    // The root cast requires a RelativeLayout top element.
    return new ItemReportReasonBinding((RelativeLayout) rootView, tvIndicator, tvReason, xuxian);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
