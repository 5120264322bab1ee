/*
 * Binds the bg_list_item layout to public final fields: a RelativeLayout root with two image
 * views, a text view and a linear layout. inflate creates the view tree and passes its root to
 * bind. bind finds the four children by id in a fixed order and returns a binding only when all
 * four are present; otherwise it throws, naming the missing id.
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

public final class BgListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView jinbi;

  @NonNull
  public final LinearLayout lock;

  @NonNull
  public final ImageView suo;

  private BgListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull TextView jinbi, @NonNull LinearLayout lock, @NonNull ImageView suo) {
    this.rootView = rootView;
    this.bg = bg;
    this.jinbi = jinbi;
    this.lock = lock;
    this.suo = suo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the item root is created without a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so the returned view is the item root itself.
    // When attachToParent is true, it is added to parent afterwards, before bind runs.
    View root = inflater.inflate(R.layout.bg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgListItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // Lookups run bg, jinbi, lock, suo. If both lock and suo were absent, only lock would be
    // reported, because the first null breaks out.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.jinbi;
      TextView jinbi = ViewBindings.findChildViewById(rootView, id);
      if (jinbi == null) {
        break missingId;
      }

      id = R.id.lock;
      LinearLayout lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.suo;
      ImageView suo = ViewBindings.findChildViewById(rootView, id);
      if (suo == null) {
        break missingId;
      }

      return new BgListItemBinding((RelativeLayout) rootView, bg, jinbi, lock, suo);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message; when
    // jinbi is missing, the text ends in "id/jinbi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
