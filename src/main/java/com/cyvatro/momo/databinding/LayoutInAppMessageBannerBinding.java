/*
 * Binds the in-app message banner layout, whose FrameLayout root holds an avatar image, two
 * LinearLayout containers and title, subtitle and reply text. The root is exposed twice, through
 * getRoot and as the field inAppMessageBannerRoot, and both point to the same object. bind
 * resolves the six child views by ID in order and throws for the first one absent, and both
 * inflate overloads route through bind.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutInAppMessageBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; bind takes it from a cast of the root rather than from an ID
   * lookup.
   */
  @NonNull
  public final FrameLayout inAppMessageBannerRoot;

  /**
   * A Material Components ShapeableImageView, so the layout must declare iv_avatar with that class
   * for the typed assignment to succeed.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final LinearLayout llBannerContent;

  @NonNull
  public final LinearLayout llTextArea;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutInAppMessageBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout inAppMessageBannerRoot, @NonNull ShapeableImageView ivAvatar,
      @NonNull LinearLayout llBannerContent, @NonNull LinearLayout llTextArea,
      @NonNull TextView tvReply, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.inAppMessageBannerRoot = inAppMessageBannerRoot;
    this.ivAvatar = ivAvatar;
    this.llBannerContent = llBannerContent;
    this.llTextArea = llTextArea;
    this.tvReply = tvReply;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInAppMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInAppMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView attaches afterwards, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_in_app_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInAppMessageBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The child search looks only below the root, so the banner root cannot be found by ID and
      // is taken from the cast instead; a root that is not a FrameLayout throws ClassCastException
      // here, before any lookup runs.
      FrameLayout inAppMessageBannerRoot = (FrameLayout) rootView;

      // Each lookup sets id first, so after a break id names the missing view; only the first
      // missing view in this order is reported.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_banner_content;
      LinearLayout llBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (llBannerContent == null) {
        break missingId;
      }

      id = R.id.ll_text_area;
      LinearLayout llTextArea = ViewBindings.findChildViewById(rootView, id);
      if (llTextArea == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutInAppMessageBannerBinding((FrameLayout) rootView, inAppMessageBannerRoot,
          ivAvatar, llBannerContent, llTextArea, tvReply, tvSubtitle, tvTitle);
    }
    // getResourceName turns the ID into its full name, such as one ending in id/tv_title, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
