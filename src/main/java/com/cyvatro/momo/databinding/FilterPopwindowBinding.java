/*
 * Gives typed access to the filter_popwindow layout: its ConstraintLayout root and the three
 * TextViews female, limit and male. Both inflate methods end in bind, and bind can also be given a
 * view that was already inflated. bind looks up each child by id in a fixed order and builds the
 * binding only when all three are found, so every public field on a returned binding is non-null.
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

public final class FilterPopwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView female;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView male;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FilterPopwindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView female,
      @NonNull TextView limit, @NonNull TextView male) {
    this.rootView = rootView;
    this.female = female;
    this.limit = limit;
    this.male = male;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view to it. Attaching, when asked for, happens on the next line,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPopwindowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.female;
      TextView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.male;
      TextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      return new FilterPopwindowBinding((ConstraintLayout) rootView, female, limit, male);
    }
    // The id left in the variable is the first one that failed. If female is found but limit is
    // not, id still holds R.id.limit here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
