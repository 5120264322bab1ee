/*
 * Binds the by_coin_item layout to public final fields: a ConstraintLayout root with five text
 * views and one coin image. The inflate overloads create the view tree, optionally add it to a
 * parent, and pass the root to bind. bind resolves the six children by id in declaration order and
 * builds the binding only if all are found. The first lookup that returns null stops the search,
 * and its id is reported in a NullPointerException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ByCoinItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView denomination;

  @NonNull
  public final TextView giftDenomination;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tehui;

  @NonNull
  public final TextView total;

  private ByCoinItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView denomination,
      @NonNull TextView giftDenomination, @NonNull ImageView ivCoin, @NonNull TextView price,
      @NonNull TextView tehui, @NonNull TextView total) {
    this.rootView = rootView;
    this.denomination = denomination;
    this.giftDenomination = giftDenomination;
    this.ivCoin = ivCoin;
    this.price = price;
    this.tehui = tehui;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByCoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Without a parent, the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByCoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root itself. Attaching, when asked for,
    // is done by addView, so the binding still wraps the root and not the parent.
    View root = inflater.inflate(R.layout.by_coin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByCoinItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the shared error below.
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.denomination;
      TextView denomination = ViewBindings.findChildViewById(rootView, id);
      if (denomination == null) {
        break missingId;
      }

      id = R.id.giftDenomination;
      TextView giftDenomination = ViewBindings.findChildViewById(rootView, id);
      if (giftDenomination == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tehui;
      TextView tehui = ViewBindings.findChildViewById(rootView, id);
      if (tehui == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ByCoinItemBinding((ConstraintLayout) rootView, denomination, giftDenomination,
          ivCoin, price, tehui, total);
    }
    // If denomination and giftDenomination are found but iv_coin is not, id holds R.id.iv_coin and
    // the message ends in "id/iv_coin"; price, tehui and total are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
