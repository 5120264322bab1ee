/*
 * Binds the mysinglechatitem layout: a RelativeLayout root with avater, lastMessage, name and time
 * children. The inflate overloads create the view tree and pass it to bind. bind resolves each
 * child by id in that order and either constructs the binding or throws with the name of the first
 * absent id.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class MysinglechatitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avater;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Private; the fields are filled once here and are final, so one binding always points at the
   * same views.
   */
  private MysinglechatitemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avater,
      @NonNull TextView lastMessage, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.avater = avater;
    this.lastMessage = lastMessage;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysinglechatitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MysinglechatitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching happens separately, through
    // addView, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.mysinglechatitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysinglechatitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If avater is found but last_message is not, id still holds R.id.last_message at the break,
    // and name and time are never looked up.
    missingId: {
      id = R.id.avater;
      ImageView avater = ViewBindings.findChildViewById(rootView, id);
      if (avater == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new MysinglechatitemBinding((RelativeLayout) rootView, avater, lastMessage, name,
          time);
    }
    // Reached only by a break; resolves the stored id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
