/*
 * Wraps the full-screen avatar preview layout so callers get typed references to its preview
 * image, back icon and two frame-layout controls. Both inflate overloads end in bind, and bind can
 * also take an existing view tree directly. bind resolves every child once and either returns a
 * complete instance or throws, so the public fields are never null.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class DialogAvatarPreviewFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatarPreview;

  /**
   * tvBack is typed as an ImageView, and tvFinish and tvMore below are FrameLayouts, so text
   * setters are not available on any of the three.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final FrameLayout tvFinish;

  @NonNull
  public final FrameLayout tvMore;

  private DialogAvatarPreviewFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatarPreview, @NonNull ImageView tvBack,
      @NonNull FrameLayout tvFinish, @NonNull FrameLayout tvMore) {
    this.rootView = rootView;
    this.ivAvatarPreview = ivAvatarPreview;
    this.tvBack = tvBack;
    this.tvFinish = tvFinish;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvatarPreviewFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to be resolved against, and
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvatarPreviewFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. Attaching happens separately
    // because inflating with attach true would return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_avatar_preview_fullscreen, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarPreviewFullscreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_avatar_preview;
      ImageView ivAvatarPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPreview == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      FrameLayout tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_more;
      FrameLayout tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a FrameLayout fails
      // here with ClassCastException.
      return new DialogAvatarPreviewFullscreenBinding((FrameLayout) rootView, ivAvatarPreview,
          tvBack, tvFinish, tvMore);
    }
    // id still holds the id whose lookup failed. If only tv_finish is absent, for example, the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
