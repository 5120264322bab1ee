/*
 * Holds typed references to the views of the message_item layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by id, stops at the first one absent, and otherwise passes them
 * all to the private constructor. The result keeps the RelativeLayout root and eleven child views
 * in final fields, so a binding stays tied to the one tree it was built from.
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

public final class MessageItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final ImageView ivRemote;

  @NonNull
  public final ImageView ivSelf;

  @NonNull
  public final LinearLayout llRemote;

  @NonNull
  public final LinearLayout llSelf;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final TextView remoteMessage;

  @NonNull
  public final TextView selfMessage;

  /**
   * Private, so bind is the only way to create an instance; it just stores views that bind has
   * already checked for null.
   */
  private MessageItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull ImageView ivRemote,
      @NonNull ImageView ivSelf, @NonNull LinearLayout llRemote, @NonNull LinearLayout llSelf,
      @NonNull LinearLayout progress, @NonNull TextView remoteMessage,
      @NonNull TextView selfMessage) {
    this.rootView = rootView;
    this.date = date;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.ivRemote = ivRemote;
    this.ivSelf = ivSelf;
    this.llRemote = llRemote;
    this.llSelf = llSelf;
    this.progress = progress;
    this.remoteMessage = remoteMessage;
    this.selfMessage = selfMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always false here and is done by addView below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding the absent
    // view's id. For example, if date and dot_1 are found but dot_2 is not, the search stops
    // there, the later views are never looked up, and the message names dot_2.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.iv_remote;
      ImageView ivRemote = ViewBindings.findChildViewById(rootView, id);
      if (ivRemote == null) {
        break missingId;
      }

      id = R.id.iv_self;
      ImageView ivSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivSelf == null) {
        break missingId;
      }

      id = R.id.ll_remote;
      LinearLayout llRemote = ViewBindings.findChildViewById(rootView, id);
      if (llRemote == null) {
        break missingId;
      }

      id = R.id.ll_self;
      LinearLayout llSelf = ViewBindings.findChildViewById(rootView, id);
      if (llSelf == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.remote_message;
      TextView remoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessage == null) {
        break missingId;
      }

      id = R.id.self_message;
      TextView selfMessage = ViewBindings.findChildViewById(rootView, id);
      if (selfMessage == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a RelativeLayout; another root type fails here
      // with ClassCastException, after every child was found.
      return new MessageItemBinding((RelativeLayout) rootView, date, dot1, dot2, dot3, ivRemote,
          ivSelf, llRemote, llSelf, progress, remoteMessage, selfMessage);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
