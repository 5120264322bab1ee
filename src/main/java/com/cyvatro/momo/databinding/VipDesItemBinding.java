/*
 * Holds the three TextViews of the vip_des_item layout, rooted at a RelativeLayout, and builds
 * them either by inflating that layout or by binding an existing root. bind fails fast with a
 * NullPointerException naming the first absent ID, so a returned holder always has all three
 * fields set.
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

public final class VipDesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView dian;

  @NonNull
  public final TextView title;

  private VipDesItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView des,
      @NonNull TextView dian, @NonNull TextView title) {
    this.rootView = rootView;
    this.des = des;
    this.dian = dian;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached here even when attachToParent is true; addView does that
    // afterwards and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.vip_des_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDesItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order des, dian, title. That order only decides which ID is reported when
    // several are missing, because id keeps the value from the lookup that broke out.
    missingId: {
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.dian;
      TextView dian = ViewBindings.findChildViewById(rootView, id);
      if (dian == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VipDesItemBinding((RelativeLayout) rootView, des, dian, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
