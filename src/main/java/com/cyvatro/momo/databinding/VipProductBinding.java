/*
 * Holds typed references to the eight named views of the vip_product layout, rooted at a
 * RelativeLayout. Callers either inflate the layout through the two inflate overloads, which both
 * end in bind, or call bind on a root they already have. bind looks up each ID in a fixed order
 * inside a labeled block and leaves at the first miss, so the shared throw after the block always
 * reports exactly one ID. Once the holder is constructed, its references never change.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class VipProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView danwei;

  @NonNull
  public final TextView daoqi;

  @NonNull
  public final TextView jiage;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tehui;

  /**
   * This field is a LinearLayout container, unlike the other fields, which are single TextViews or
   * the ImageView select.
   */
  @NonNull
  public final LinearLayout vipBg;

  @NonNull
  public final TextView youhuiqian;

  private VipProductBinding(@NonNull RelativeLayout rootView, @NonNull TextView danwei,
      @NonNull TextView daoqi, @NonNull TextView jiage, @NonNull TextView periodText,
      @NonNull ImageView select, @NonNull TextView tehui, @NonNull LinearLayout vipBg,
      @NonNull TextView youhuiqian) {
    this.rootView = rootView;
    this.danwei = danwei;
    this.daoqi = daoqi;
    this.jiage = jiage;
    this.periodText = periodText;
    this.select = select;
    this.tehui = tehui;
    this.vipBg = vipBg;
    this.youhuiqian = youhuiqian;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipProductBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipProductBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the variable always names the lookup that just
    // ran, and a break therefore carries the failing ID out of the block.
    missingId: {
      id = R.id.danwei;
      TextView danwei = ViewBindings.findChildViewById(rootView, id);
      if (danwei == null) {
        break missingId;
      }

      id = R.id.daoqi;
      TextView daoqi = ViewBindings.findChildViewById(rootView, id);
      if (daoqi == null) {
        break missingId;
      }

      id = R.id.jiage;
      TextView jiage = ViewBindings.findChildViewById(rootView, id);
      if (jiage == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tehui;
      TextView tehui = ViewBindings.findChildViewById(rootView, id);
      if (tehui == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      LinearLayout vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.youhuiqian;
      TextView youhuiqian = ViewBindings.findChildViewById(rootView, id);
      if (youhuiqian == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned non-null, which matches the
      // @NonNull fields. The cast requires the top view to be a RelativeLayout.
      return new VipProductBinding((RelativeLayout) rootView, danwei, daoqi, jiage, periodText,
          select, tehui, vipBg, youhuiqian);
    }
    // getResourceName turns the int ID into a readable package:type/entry string, for example one
    // ending in id/tehui if tehui was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
