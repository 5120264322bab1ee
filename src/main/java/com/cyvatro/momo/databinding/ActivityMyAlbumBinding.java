/*
 * Gives typed access to the activity_my_album views, including a nested binding for an included
 * empty-state layout. Both inflate overloads funnel into bind. bind resolves seven ids under the
 * root and calls the private constructor only when every one is present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ActivityMyAlbumBinding implements ViewBinding {
  /**
   * The root is cast in bind's final step, so a root that is not a ConstraintLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the view found under album_empty rather than that view itself, so the
   * empty state's children are reached through this field.
   */
  @NonNull
  public final LayoutMyAlbumEmptyBinding albumEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEditAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMyAlbumEmptyBinding albumEmpty, @NonNull ImageView ivBack,
      @NonNull FrameLayout ivFinish, @NonNull RecyclerView recyclerview,
      @NonNull SwipeRefreshLayout refresh, @NonNull TextView tvCancel,
      @NonNull TextView tvEditAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.albumEmpty = albumEmpty;
    this.ivBack = ivBack;
    this.ivFinish = ivFinish;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.tvCancel = tvCancel;
    this.tvEditAction = tvEditAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root. Attaching, when
    // requested, is done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAlbumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // album_empty is fetched as a plain View and only then wrapped, since its own binding type
      // decides how its contents are resolved.
      id = R.id.album_empty;
      View albumEmpty = ViewBindings.findChildViewById(rootView, id);
      if (albumEmpty == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later id is missing, this nested binding is
      // discarded along with everything else.
      LayoutMyAlbumEmptyBinding binding_albumEmpty = LayoutMyAlbumEmptyBinding.bind(albumEmpty);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      // iv_finish is read as a FrameLayout here, unlike the ImageView under the same id in the
      // conversation and purchase-record bindings. The declared type must match what this layout
      // puts there, or the assignment throws ClassCastException.
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit_action;
      TextView tvEditAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when none of the seven lookups broke out of the block.
      return new ActivityMyAlbumBinding((ConstraintLayout) rootView, binding_albumEmpty, ivBack,
          ivFinish, recyclerview, refresh, tvCancel, tvEditAction, tvTitle);
    }
    // Example: if tv_title is absent and all earlier ids are present, id still equals
    // R.id.tv_title here, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
