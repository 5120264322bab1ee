/*
 * Binds the image preview screen, which has a RelativeLayout root holding a page indicator
 * TextView and a ViewPager2. inflate builds R.layout.activity_image_preview and passes the root to
 * bind. bind looks up both children by ID and returns a binding that holds them. If either child
 * is missing, bind throws a NullPointerException that names the first missing ID.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.momo.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final ViewPager2 vpImagePreview;

  private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPageIndicator, @NonNull ViewPager2 vpImagePreview) {
    this.rootView = rootView;
    this.tvPageIndicator = tvPageIndicator;
    this.vpImagePreview = vpImagePreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. The root is added to it
    // afterwards, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // tv_page_indicator is checked before vp_image_preview. If both are missing, id still holds
    // R.id.tv_page_indicator when the block exits, so the error names that one.
    missingId: {
      id = R.id.tv_page_indicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      id = R.id.vp_image_preview;
      ViewPager2 vpImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (vpImagePreview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; a different root type throws
      // ClassCastException.
      return new ActivityImagePreviewBinding((RelativeLayout) rootView, tvPageIndicator,
          vpImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
