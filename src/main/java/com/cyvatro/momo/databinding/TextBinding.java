/*
 * Gives typed access to the text resource: a ConstraintLayout root holding a SlideRecyclerView and
 * a TextView title. inflate builds the tree and passes its root to bind. bind looks up
 * message_recyclerview then title and returns a wrapper, or throws a NullPointerException naming
 * the first id not found.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.cyvatro.momo.ui.customView.recyclerview.SlideRecyclerView;

public final class TextBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Typed as the project's SlideRecyclerView, so the view with id message_recyclerview must be
   * that class or bind fails with ClassCastException.
   */
  @NonNull public final SlideRecyclerView messageRecyclerview;

  @NonNull public final TextView title;

  private TextBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlideRecyclerView messageRecyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.messageRecyclerview = messageRecyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; addView below attaches, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed.
    missingId: {
      id = R.id.message_recyclerview;
      SlideRecyclerView messageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TextBinding((ConstraintLayout) rootView, messageRecyclerview, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
