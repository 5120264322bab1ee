/*
 * Binds the pengyouquan_img_item layout, a RelativeLayout root with three ShapeableImageView
 * children: big, mid and small. bind finds them by id in that order and builds the binding only
 * when all three are present; otherwise it throws, naming the first missing one.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class PengyouquanImgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView big;

  @NonNull
  public final ShapeableImageView mid;

  @NonNull
  public final ShapeableImageView small;

  /**
   * Called only from bind, after all three lookups returned non-null views.
   */
  private PengyouquanImgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView big, @NonNull ShapeableImageView mid,
      @NonNull ShapeableImageView small) {
    this.rootView = rootView;
    this.big = big;
    this.mid = mid;
    this.small = small;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PengyouquanImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PengyouquanImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is done by addView, so the view is added
    // at most once.
    View root = inflater.inflate(R.layout.pengyouquan_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PengyouquanImgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if big and mid exist but small does not, the break happens with id equal to
    // R.id.small.
    missingId: {
      id = R.id.big;
      ShapeableImageView big = ViewBindings.findChildViewById(rootView, id);
      if (big == null) {
        break missingId;
      }

      id = R.id.mid;
      ShapeableImageView mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.small;
      ShapeableImageView small = ViewBindings.findChildViewById(rootView, id);
      if (small == null) {
        break missingId;
      }

      return new PengyouquanImgItemBinding((RelativeLayout) rootView, big, mid, small);
    }
    // Only reached through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
