/*
 * Binds the main screen layout, which has a LinearLayout root, five tabs and a ViewPager2. Each
 * tab is an icon, a container and a label, and there is also an unread-count text view. inflate
 * builds R.layout.activity_main and passes the root to bind. bind resolves all 17 child views by
 * ID in a fixed order: icons, then containers, then text views, then the pager. It returns the
 * binding only when every view is found, and otherwise throws a NullPointerException that names
 * the first missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.momo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icDongtai;

  @NonNull
  public final ImageView icJuchang;

  @NonNull
  public final ImageView icTuijian;

  @NonNull
  public final ImageView icWode;

  @NonNull
  public final ImageView icXiaoxi;

  @NonNull
  public final LinearLayout llDongtai;

  @NonNull
  public final LinearLayout llJuchang;

  @NonNull
  public final LinearLayout llTuijian;

  @NonNull
  public final LinearLayout llWode;

  /**
   * This is a RelativeLayout, while the other four ll* containers are LinearLayouts, so code that
   * treats the containers alike must use a common supertype such as ViewGroup.
   */
  @NonNull
  public final RelativeLayout llXiaoxi;

  @NonNull
  public final TextView tvDongtai;

  @NonNull
  public final TextView tvJuchang;

  @NonNull
  public final TextView tvTuijian;

  /**
   * This view has no matching icon or container; it is the only text view outside the five
   * icon/label pairs.
   */
  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final TextView tvWode;

  @NonNull
  public final TextView tvXiaoxi;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Stores each view found by bind; the argument order must match the order of the call in bind,
   * because most of the parameters share a type.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView icDongtai,
      @NonNull ImageView icJuchang, @NonNull ImageView icTuijian, @NonNull ImageView icWode,
      @NonNull ImageView icXiaoxi, @NonNull LinearLayout llDongtai, @NonNull LinearLayout llJuchang,
      @NonNull LinearLayout llTuijian, @NonNull LinearLayout llWode,
      @NonNull RelativeLayout llXiaoxi, @NonNull TextView tvDongtai, @NonNull TextView tvJuchang,
      @NonNull TextView tvTuijian, @NonNull TextView tvUnread, @NonNull TextView tvWode,
      @NonNull TextView tvXiaoxi, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.icDongtai = icDongtai;
    this.icJuchang = icJuchang;
    this.icTuijian = icTuijian;
    this.icWode = icWode;
    this.icXiaoxi = icXiaoxi;
    this.llDongtai = llDongtai;
    this.llJuchang = llJuchang;
    this.llTuijian = llTuijian;
    this.llWode = llWode;
    this.llXiaoxi = llXiaoxi;
    this.tvDongtai = tvDongtai;
    this.tvJuchang = tvJuchang;
    this.tvTuijian = tvTuijian;
    this.tvUnread = tvUnread;
    this.tvWode = tvWode;
    this.tvXiaoxi = tvXiaoxi;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView by hand gives bind the inflated root,
    // not the parent. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // There are 17 lookups, and each sets id before it searches. The first null result breaks out
    // of the block. For example, if the icons and containers are all found but both tv_unread and
    // vp2 are missing, id holds R.id.tv_unread when the block exits, so only that ID is reported.
    missingId: {
      id = R.id.ic_dongtai;
      ImageView icDongtai = ViewBindings.findChildViewById(rootView, id);
      if (icDongtai == null) {
        break missingId;
      }

      id = R.id.ic_juchang;
      ImageView icJuchang = ViewBindings.findChildViewById(rootView, id);
      if (icJuchang == null) {
        break missingId;
      }

      id = R.id.ic_tuijian;
      ImageView icTuijian = ViewBindings.findChildViewById(rootView, id);
      if (icTuijian == null) {
        break missingId;
      }

      id = R.id.ic_wode;
      ImageView icWode = ViewBindings.findChildViewById(rootView, id);
      if (icWode == null) {
        break missingId;
      }

      id = R.id.ic_xiaoxi;
      ImageView icXiaoxi = ViewBindings.findChildViewById(rootView, id);
      if (icXiaoxi == null) {
        break missingId;
      }

      id = R.id.ll_dongtai;
      LinearLayout llDongtai = ViewBindings.findChildViewById(rootView, id);
      if (llDongtai == null) {
        break missingId;
      }

      id = R.id.ll_juchang;
      LinearLayout llJuchang = ViewBindings.findChildViewById(rootView, id);
      if (llJuchang == null) {
        break missingId;
      }

      id = R.id.ll_tuijian;
      LinearLayout llTuijian = ViewBindings.findChildViewById(rootView, id);
      if (llTuijian == null) {
        break missingId;
      }

      id = R.id.ll_wode;
      LinearLayout llWode = ViewBindings.findChildViewById(rootView, id);
      if (llWode == null) {
        break missingId;
      }

      // The lookup is typed to RelativeLayout to match the field. If the layout puts another view
      // type under this ID, the assignment throws ClassCastException.
      id = R.id.ll_xiaoxi;
      RelativeLayout llXiaoxi = ViewBindings.findChildViewById(rootView, id);
      if (llXiaoxi == null) {
        break missingId;
      }

      id = R.id.tv_dongtai;
      TextView tvDongtai = ViewBindings.findChildViewById(rootView, id);
      if (tvDongtai == null) {
        break missingId;
      }

      id = R.id.tv_juchang;
      TextView tvJuchang = ViewBindings.findChildViewById(rootView, id);
      if (tvJuchang == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.tv_wode;
      TextView tvWode = ViewBindings.findChildViewById(rootView, id);
      if (tvWode == null) {
        break missingId;
      }

      id = R.id.tv_xiaoxi;
      TextView tvXiaoxi = ViewBindings.findChildViewById(rootView, id);
      if (tvXiaoxi == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout, and the views are passed in the
      // constructor's parameter order.
      return new ActivityMainBinding((LinearLayout) rootView, icDongtai, icJuchang, icTuijian,
          icWode, icXiaoxi, llDongtai, llJuchang, llTuijian, llWode, llXiaoxi, tvDongtai, tvJuchang,
          tvTuijian, tvUnread, tvWode, tvXiaoxi, vp2);
    }
    // getResourceName turns the numeric ID held in id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
