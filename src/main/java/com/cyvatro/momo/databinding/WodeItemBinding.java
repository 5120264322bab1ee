/*
 * Holds typed references to the image, the name and the two status TextViews of the wode_item
 * layout, rooted at a RelativeLayout. Both inflate overloads end in bind, which requires every
 * child to be present and otherwise throws naming the first missing ID.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class WodeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvStatusHint;

  private WodeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView name, @NonNull TextView tvStatusBadge, @NonNull TextView tvStatusHint) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.name = name;
    this.tvStatusBadge = tvStatusBadge;
    this.tvStatusHint = tvStatusHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-based layout params, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's own top view, which bind then
    // casts to RelativeLayout. The addView below attaches it separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.wode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WodeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only the root's descendants. The order image_view, name, tv_status_badge,
    // tv_status_hint decides which ID is reported when more than one is missing.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      return new WodeItemBinding((RelativeLayout) rootView, imageView, name, tvStatusBadge,
          tvStatusHint);
    }
    // This line is reached only through a break. For example, if tv_status_badge is missing, id
    // still holds R.id.tv_status_badge, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
