/*
 * Holds direct references to the views of the layout_message layout, so callers do not repeat id
 * lookups. Either inflate overload creates the layout and hands its root to bind. bind can also
 * wrap a view tree inflated elsewhere; it finds each required child by id and builds the holder
 * through the private constructor. All view fields are final and set once, so the holder stays
 * tied to the tree it was bound to. A required child that is absent makes bind throw before any
 * instance exists.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutMessageBinding implements ViewBinding {
  /**
   * Same object as mian; it is kept privately so getRoot can return it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView backgroud;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bgg;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final TextView des;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final RelativeLayout ivFinish;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout message;

  @NonNull
  public final LinearLayout messagelayout;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same view as rootView.
   */
  @NonNull
  public final RelativeLayout mian;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final FrameLayout send;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final LinearLayout title;

  private LayoutMessageBinding(@NonNull RelativeLayout rootView, @NonNull CardView backgroud,
      @NonNull ImageView bg, @NonNull ImageView bgg, @NonNull ImageView circle,
      @NonNull TextView des, @NonNull EditText edittext, @NonNull RelativeLayout ivFinish,
      @NonNull ImageView ivSettings, @NonNull LinearLayout message,
      @NonNull LinearLayout messagelayout, @NonNull RelativeLayout mian, @NonNull TextView name,
      @NonNull RecyclerView recycleview, @NonNull FrameLayout send, @NonNull ImageView sendIcon,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.backgroud = backgroud;
    this.bg = bg;
    this.bgg = bgg;
    this.circle = circle;
    this.des = des;
    this.edittext = edittext;
    this.ivFinish = ivFinish;
    this.ivSettings = ivSettings;
    this.message = message;
    this.messagelayout = messagelayout;
    this.mian = mian;
    this.name = name;
    this.recycleview = recycleview;
    this.send = send;
    this.sendIcon = sendIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params suited to it, and the next step does the attaching. For example,
    // inflate(inflater, list, false) gives a root sized for list but not added to it.
    View root = inflater.inflate(R.layout.layout_message, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, which is alphabetical by id. The first absent child breaks out
    // with id still set to it, so when several are missing only the earliest one is named.
    missingId: {
      id = R.id.backgroud;
      // If a view is found under the id but is of another class, this assignment fails with
      // ClassCastException rather than the NullPointerException below.
      CardView backgroud = ViewBindings.findChildViewById(rootView, id);
      if (backgroud == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgg;
      ImageView bgg = ViewBindings.findChildViewById(rootView, id);
      if (bgg == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      RelativeLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messagelayout;
      LinearLayout messagelayout = ViewBindings.findChildViewById(rootView, id);
      if (messagelayout == null) {
        break missingId;
      }

      // The root itself becomes mian by a cast, with no lookup; bind throws ClassCastException
      // here if the root is not a RelativeLayout.
      RelativeLayout mian = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.send;
      FrameLayout send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and mian refer to one view.
      return new LayoutMessageBinding((RelativeLayout) rootView, backgroud, bg, bgg, circle, des,
          edittext, ivFinish, ivSettings, message, messagelayout, mian, name, recycleview, send,
          sendIcon, title);
    }
    // getResourceName gives "package:type/entry", so a missing bg reads "Missing required view
    // with ID: com.cyvatro.momo:id/bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
