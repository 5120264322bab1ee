/*
 * Binds the gift animation dialog layout: a FrameLayout root holding a title group with its text,
 * a static image, a Lottie animation view and a progress bar. Callers inflate through either
 * overload or pass an existing tree to bind. bind resolves each child in a fixed order and builds
 * the instance only when all are present, otherwise it throws naming the first absent id. The root
 * view is exposed twice: through getRoot() and through the root field.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvatro.momo.R;

public final class DialogConversationGiftAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout giftTitleGroup;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ProgressBar progress;

  /**
   * root refers to the same object as rootView and getRoot(); it is not a separate child view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvGiftTitle;

  private DialogConversationGiftAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout giftTitleGroup, @NonNull ImageView ivAnimation,
      @NonNull LottieAnimationView lottieAnimation, @NonNull ProgressBar progress,
      @NonNull FrameLayout root, @NonNull TextView tvGiftTitle) {
    this.rootView = rootView;
    this.giftTitleGroup = giftTitleGroup;
    this.ivAnimation = ivAnimation;
    this.lottieAnimation = lottieAnimation;
    this.progress = progress;
    this.root = root;
    this.tvGiftTitle = tvGiftTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversationGiftAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConversationGiftAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done afterwards so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_conversation_gift_animation, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which makes a non-null parent a precondition of
      // that call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversationGiftAnimationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.gift_title_group;
      LinearLayout giftTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleGroup == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      // A view with this id must be a LottieAnimationView or a subclass. Any other class throws
      // ClassCastException at this assignment.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // root needs no lookup, because the root view itself serves and the search helper only looks
      // inside the root's children. The cast is unchecked, so a root that is not a FrameLayout
      // throws ClassCastException here, before tv_gift_title is checked.
      FrameLayout root = (FrameLayout) rootView;

      // This is the last lookup. If every earlier child exists but this one does not, the error
      // names tv_gift_title even though root was already cast.
      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      return new DialogConversationGiftAnimationBinding((FrameLayout) rootView, giftTitleGroup,
          ivAnimation, lottieAnimation, progress, root, tvGiftTitle);
    }
    // id is left at the failed lookup's value because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
