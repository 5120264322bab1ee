/*
 * Binds flexbox_item2, a layout whose root is itself a TextView, so text and getRoot both return
 * the same object. The inflate methods inflate the layout and delegate to bind. bind does no child
 * lookups; it only checks the root for null and casts it.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

public final class FlexboxItem2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private FlexboxItem2Binding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexboxItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexboxItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flexbox_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexboxItem2Binding bind(@NonNull View rootView) {
    // Turns a null root into a NullPointerException whose message is "rootView", before the cast
    // below would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so there is nothing to search for. A root of any other class
    // throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new FlexboxItem2Binding((TextView) rootView, text);
  }
}
