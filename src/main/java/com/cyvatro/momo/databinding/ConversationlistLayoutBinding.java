/*
 * Binds the conversationlist_layout layout to public final fields: a RelativeLayout root holding a
 * LinearLayout, two RelativeLayouts, two text views and a ViewPager2. inflate creates the
 * hierarchy and passes the root to bind, which looks up the six children by id in a fixed order.
 * The instance is created only when all six are found. The first absent id ends the search and is
 * named in the NullPointerException that is thrown.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.momo.R;

public final class ConversationlistLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout rlAi;

  @NonNull
  public final RelativeLayout rlXiaoxi;

  @NonNull
  public final TextView tvFujin;

  @NonNull
  public final TextView tvXiaoxi;

  @NonNull
  public final ViewPager2 vp2;

  private ConversationlistLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout rlAi, @NonNull RelativeLayout rlXiaoxi,
      @NonNull TextView tvFujin, @NonNull TextView tvXiaoxi, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.content = content;
    this.rlAi = rlAi;
    this.rlXiaoxi = rlXiaoxi;
    this.tvFujin = tvFujin;
    this.tvXiaoxi = tvXiaoxi;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is not given layout params from a container; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is this layout's root and not the parent.
    // The addView below is the only place the root gets attached.
    View root = inflater.inflate(R.layout.conversationlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationlistLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // Lookups go content, rl_ai, rl_xiaoxi, tv_fujin, tv_xiaoxi, vp2. A view of the wrong class
    // under one of these ids fails with ClassCastException when assigned to its typed local.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rl_ai;
      RelativeLayout rlAi = ViewBindings.findChildViewById(rootView, id);
      if (rlAi == null) {
        break missingId;
      }

      id = R.id.rl_xiaoxi;
      RelativeLayout rlXiaoxi = ViewBindings.findChildViewById(rootView, id);
      if (rlXiaoxi == null) {
        break missingId;
      }

      id = R.id.tv_fujin;
      TextView tvFujin = ViewBindings.findChildViewById(rootView, id);
      if (tvFujin == null) {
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

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ConversationlistLayoutBinding((RelativeLayout) rootView, content, rlAi, rlXiaoxi,
          tvFujin, tvXiaoxi, vp2);
    }
    // If all views are present except vp2, id holds R.id.vp2 and the message ends in "id/vp2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
