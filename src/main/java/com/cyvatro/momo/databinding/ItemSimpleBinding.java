/*
 * Binds the item_simple layout, a LinearLayout root with one required text child, to typed
 * references. Both inflate overloads build the view tree and pass it to bind, which looks up the
 * child by id and only then creates the immutable holder. Callers read the public final field and
 * use getRoot to place the whole item.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSimpleContent;

  private ItemSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSimpleContent) {
    this.rootView = rootView;
    this.tvSimpleContent = tvSimpleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for, so the root's own
    // layout_ attributes are not applied and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are generated for it; attaching is left to
    // the addView below. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // With only tv_simple_content to find, a null lookup leaves id set to that child, and the code
    // after the block turns it into the message.
    missingId: {
      id = R.id.tv_simple_content;
      TextView tvSimpleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any type other than LinearLayout throws
      // ClassCastException here, after the child was found.
      return new ItemSimpleBinding((LinearLayout) rootView, tvSimpleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
