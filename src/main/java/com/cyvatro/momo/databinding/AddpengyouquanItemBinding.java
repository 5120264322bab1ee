/*
 * Binds the addpengyouquan_item layout, a RelativeLayout whose tree contains a CardView, an
 * ImageView and a second ImageView under the id remove. inflate builds the tree and calls bind,
 * which requires all three ids and fails with a NullPointerException naming the first one absent.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class AddpengyouquanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdPhoto;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView remove;

  private AddpengyouquanItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdPhoto,
      @NonNull ImageView imageView, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.cdPhoto = cdPhoto;
    this.imageView = imageView;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddpengyouquanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddpengyouquanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attachToParent false lets the root's layout params
    // be generated for that parent's type, so they fit when the item is later added to it.
    View root = inflater.inflate(R.layout.addpengyouquan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddpengyouquanItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cd_photo, image_view, remove; with only remove absent, the first two succeed and
    // the exception names remove.
    missingId: {
      id = R.id.cd_photo;
      CardView cdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cdPhoto == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise ClassCastException
      // is thrown.
      return new AddpengyouquanItemBinding((RelativeLayout) rootView, cdPhoto, imageView, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
