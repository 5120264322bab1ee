/*
 * Binds the content_item layout to public final fields: a LinearLayout root holding two images, a
 * CardView, an inner LinearLayout, two text views and a plain View. inflate builds the tree and
 * passes its root to bind. bind resolves seven children by id in order and constructs the binding
 * only if each one is found. A missing child ends the search at once and is reported by resource
 * name in a NullPointerException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final CardView label;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView name;

  /**
   * space is typed as a plain View, so a view of any class carrying the space id is accepted.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvLabel;

  private ContentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gender,
      @NonNull ImageView ivBg, @NonNull CardView label, @NonNull LinearLayout ll,
      @NonNull TextView name, @NonNull View space, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.gender = gender;
    this.ivBg = ivBg;
    this.label = label;
    this.ll = ll;
    this.name = name;
    this.space = space;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false; the returned binding's
    // root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the content_item root. The optional
    // addView below attaches it only after inflation.
    View root = inflater.inflate(R.layout.content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // Seven lookups run in order: gender, iv_bg, label, ll, name, space, tv_label. An id found on
    // a view whose class differs from the local's type fails with ClassCastException, not with the
    // missing-view message.
    missingId: {
      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.label;
      CardView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ContentItemBinding((LinearLayout) rootView, gender, ivBg, label, ll, name, space,
          tvLabel);
    }
    // If gender and iv_bg are found but label is absent, id holds R.id.label and the message ends
    // in "id/label"; the later four views are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
