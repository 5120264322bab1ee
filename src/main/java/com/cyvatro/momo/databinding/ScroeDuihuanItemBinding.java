/*
 * Wraps a view tree inflated from the scroe_duihuan_item layout and exposes its root
 * ConstraintLayout plus its three TextViews and one ImageView. Either inflate overload leads to
 * bind, which finds each view by id and only then calls the private constructor. bind therefore
 * returns a fully filled binding or throws a NullPointerException naming the first id that could
 * not be found.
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

public final class ScroeDuihuanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView costScore;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView name;

  private ScroeDuihuanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonText, @NonNull TextView costScore, @NonNull ImageView ivCoin,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.costScore = costScore;
    this.ivCoin = ivCoin;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScroeDuihuanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScroeDuihuanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches separately, since inflating with true would return
    // the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.scroe_duihuan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up button_text, costScore, iv_coin and name in that order among the root's descendants.
   * The first null stops the search, so only that one id is reported even when several are absent.
   */
  @NonNull
  public static ScroeDuihuanItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.costScore;
      TextView costScore = ViewBindings.findChildViewById(rootView, id);
      if (costScore == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only after all four lookups have succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ScroeDuihuanItemBinding((ConstraintLayout) rootView, buttonText, costScore, ivCoin,
          name);
    }
    // Converts the failing numeric id to a name such as package:id/iv_coin, so the message names
    // the view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
