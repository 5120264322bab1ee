/*
 * Binds the details_item layout to public final fields: a RelativeLayout root holding a CardView,
 * an image, a plain View and a lock image. Unlike the other children, ll is not looked up but is
 * the root itself, so ll and getRoot() return the same object. inflate creates the tree and passes
 * its root to bind. bind throws a NullPointerException naming the first child id it cannot find.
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

public final class DetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView imageview;

  /**
   * left is typed as a plain View, so any view class with the left id is accepted.
   */
  @NonNull
  public final View left;

  /**
   * Holds the same object as rootView, because bind assigns the root here rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final ImageView lock;

  private DetailsItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView content,
      @NonNull ImageView imageview, @NonNull View left, @NonNull RelativeLayout ll,
      @NonNull ImageView lock) {
    this.rootView = rootView;
    this.content = content;
    this.imageview = imageview;
    this.left = left;
    this.ll = ll;
    this.lock = lock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root. It is added to parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // ll cannot be missing and needs no id check. A non-RelativeLayout root throws
      // ClassCastException here, before lock is searched.
      RelativeLayout ll = (RelativeLayout) rootView;

      // lock is the last lookup, so it is reached only after content, imageview and left are
      // found.
      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as ll.
      return new DetailsItemBinding((RelativeLayout) rootView, content, imageview, left, ll, lock);
    }
    // If content and imageview are found but left is not, id holds R.id.left and the message ends
    // in "id/left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
