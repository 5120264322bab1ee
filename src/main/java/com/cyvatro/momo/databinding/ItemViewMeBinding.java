/*
 * Binds the item_view_me layout, a LinearLayout root with seven required children (a
 * FlexboxLayout, a ShapeableImageView, a RelativeLayout, an ImageView and three TextViews), each
 * in a public final field. inflate produces the tree and bind resolves each child by id inside the
 * labelled block. The holder is built only if all seven are present; otherwise the first missing
 * id becomes the text of a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewMeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, not View, so getRoot can return the layout's actual root type without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ShapeableImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlAuth;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final TextView tvHandleTime;

  @NonNull
  public final TextView tvViewCount;

  private ItemViewMeBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexbox,
      @NonNull ShapeableImageView head, @NonNull TextView name, @NonNull RelativeLayout rlAuth,
      @NonNull ImageView sex, @NonNull TextView tvHandleTime, @NonNull TextView tvViewCount) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.head = head;
    this.name = name;
    this.rlAuth = rlAuth;
    this.sex = sex;
    this.tvHandleTime = tvHandleTime;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root layout params from that parent. The attach step happens
    // separately, so passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_view_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // The search is scoped to this rootView, so ids such as head or name that other layouts also
    // use resolve to the children of this item only. The checks go flexbox, head, name, rl_auth,
    // sex, tv_handle_time, tv_view_count.
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.head;
      ShapeableImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // When this lookup is null, the earlier three children are discarded and the error names
      // rl_auth, even if later children are also absent.
      id = R.id.rl_auth;
      RelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlAuth == null) {
        break missingId;
      }

      id = R.id.sex;
      ImageView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.tv_handle_time;
      TextView tvHandleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleTime == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // The cast sits in the return, so it runs only after all seven lookups succeed. A root that
      // is not a LinearLayout surfaces as ClassCastException, not as a missing-view error.
      return new ItemViewMeBinding((LinearLayout) rootView, flexbox, head, name, rlAuth, sex,
          tvHandleTime, tvViewCount);
    }
    // The id left from the failed lookup is turned into its resource name, so the message names
    // the child rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
