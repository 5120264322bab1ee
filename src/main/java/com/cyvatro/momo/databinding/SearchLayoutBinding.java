/*
 * Gives typed access to the views of the search_layout resource. Either inflate overload builds
 * the view tree and passes its root to bind, which looks up each required child by id. bind then
 * either wraps root and children in an instance with final fields or throws naming the first id it
 * could not find.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class SearchLayoutBinding implements ViewBinding {

  /**
   * bind casts its argument to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView clean;

  @NonNull public final RelativeLayout ivFinish;

  @NonNull public final RecyclerView recycleview;

  @NonNull public final EditText search;

  private SearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clean,
      @NonNull RelativeLayout ivFinish, @NonNull RecyclerView recycleview,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.clean = clean;
    this.ivFinish = ivFinish;
    this.recycleview = recycleview;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without attaching it; attaching happens below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the first view
    // not found, in the order clean, iv_finish, recycleview, search.
    missingId: {
      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      RelativeLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new SearchLayoutBinding((LinearLayout) rootView, clean, ivFinish, recycleview, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
