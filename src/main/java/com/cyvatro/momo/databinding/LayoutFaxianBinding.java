/*
 * Binds the views of the faxian layout, whose RelativeLayout root holds a content LinearLayout, an
 * image, a refresh container, three RelativeLayout and three TextView children, and a ViewPager2.
 * inflate builds the view tree and hands it to bind, while bind alone wraps a tree that already
 * exists. Either way bind resolves all ten child views by ID and throws on the first one it cannot
 * find, so a returned binding always has every field set.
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
import com.cyvatro.momo.widget.HorizontalSafeSwipeRefreshLayout;

public final class LayoutFaxianBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icTuijian;

  /**
   * Typed as the project's HorizontalSafeSwipeRefreshLayout, so the view with ID refresh must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalSafeSwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlFujin;

  @NonNull
  public final RelativeLayout rlTuijian;

  @NonNull
  public final RelativeLayout rlXinren;

  @NonNull
  public final TextView tvFujin;

  @NonNull
  public final TextView tvTuijian;

  @NonNull
  public final TextView tvXinren;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private LayoutFaxianBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView icTuijian, @NonNull HorizontalSafeSwipeRefreshLayout refresh,
      @NonNull RelativeLayout rlFujin, @NonNull RelativeLayout rlTuijian,
      @NonNull RelativeLayout rlXinren, @NonNull TextView tvFujin, @NonNull TextView tvTuijian,
      @NonNull TextView tvXinren, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.icTuijian = icTuijian;
    this.refresh = refresh;
    this.rlFujin = rlFujin;
    this.rlTuijian = rlTuijian;
    this.rlXinren = rlXinren;
    this.tvFujin = tvFujin;
    this.tvTuijian = tvTuijian;
    this.tvXinren = tvXinren;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaxianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below so that bind gets the
    // inflated root itself, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_faxian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaxianBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view; with
      // several views missing, only the first in this order is reported.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ic_tuijian;
      ImageView icTuijian = ViewBindings.findChildViewById(rootView, id);
      if (icTuijian == null) {
        break missingId;
      }

      id = R.id.refresh;
      HorizontalSafeSwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_fujin;
      RelativeLayout rlFujin = ViewBindings.findChildViewById(rootView, id);
      if (rlFujin == null) {
        break missingId;
      }

      id = R.id.rl_tuijian;
      RelativeLayout rlTuijian = ViewBindings.findChildViewById(rootView, id);
      if (rlTuijian == null) {
        break missingId;
      }

      id = R.id.rl_xinren;
      RelativeLayout rlXinren = ViewBindings.findChildViewById(rootView, id);
      if (rlXinren == null) {
        break missingId;
      }

      id = R.id.tv_fujin;
      TextView tvFujin = ViewBindings.findChildViewById(rootView, id);
      if (tvFujin == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      id = R.id.tv_xinren;
      TextView tvXinren = ViewBindings.findChildViewById(rootView, id);
      if (tvXinren == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all ten views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutFaxianBinding((RelativeLayout) rootView, content, icTuijian, refresh, rlFujin,
          rlTuijian, rlXinren, tvFujin, tvTuijian, tvXinren, viewPager);
    }
    // The message carries the full resource name, such as one ending in id/viewPager, not the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
