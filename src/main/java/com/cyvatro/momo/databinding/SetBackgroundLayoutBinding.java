/*
 * Gives typed access to the seven required child views of the set_background_layout resource,
 * rooted at a ConstraintLayout. The inflate overloads build the tree and feed its root to bind.
 * bind resolves every child by id, stopping at the first one absent, and either returns an
 * instance holding all of them or throws a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class SetBackgroundLayoutBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so binding any other root
   * type throws ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView bg;

  @NonNull public final ImageView imageView;

  @NonNull public final RelativeLayout ivFinish;

  @NonNull public final TextView lockCount;

  @NonNull public final RecyclerView recyclerview;

  @NonNull public final TextView tvUnlock;

  @NonNull public final LinearLayout unlock;

  private SetBackgroundLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView imageView, @NonNull RelativeLayout ivFinish,
      @NonNull TextView lockCount, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvUnlock, @NonNull LinearLayout unlock) {
    this.rootView = rootView;
    this.bg = bg;
    this.imageView = imageView;
    this.ivFinish = ivFinish;
    this.lockCount = lockCount;
    this.recyclerview = recyclerview;
    this.tvUnlock = tvUnlock;
    this.unlock = unlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only uses parent for layout params; the explicit
    // addView below does the attaching and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.set_background_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBackgroundLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order bg, image_view, iv_finish, lock_count, recyclerview, tv_unlock,
    // unlock; id is updated before each one, so breaking out leaves it naming the first view that
    // was not found.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      RelativeLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.lock_count;
      TextView lockCount = ViewBindings.findChildViewById(rootView, id);
      if (lockCount == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.unlock;
      LinearLayout unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      return new SetBackgroundLayoutBinding((ConstraintLayout) rootView, bg, imageView, ivFinish,
          lockCount, recyclerview, tvUnlock, unlock);
    }
    // Reached only by a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
