/*
 * Gives typed access to the root RelativeLayout of dialog_layout and eight descendants: five
 * TextViews, one EditText and two LinearLayouts. The inflate overloads create the tree and defer
 * to bind. bind resolves the children one by one in a fixed order and only then calls the private
 * constructor, so a DialogLayoutBinding never exists with a field unset. Callers reach the views
 * through the public final fields, and getRoot returns the top view to place in a parent.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final TextView comfirm;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView game;

  @NonNull
  public final LinearLayout icLayout;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancle,
      @NonNull TextView comfirm, @NonNull EditText etContent, @NonNull TextView game,
      @NonNull LinearLayout icLayout, @NonNull LinearLayout llPhone, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.comfirm = comfirm;
    this.etContent = etContent;
    this.game = game;
    this.icLayout = icLayout;
    this.llPhone = llPhone;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout attributes be resolved against the
    // parent's type. With attachToParent false and a non-null parent, the view gets those params
    // but stays unattached.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    missingId: {
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.comfirm;
      TextView comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.et_content;
      // The lookup is generic, so this assignment casts whatever view has et_content. If that view
      // is not an EditText, this line throws ClassCastException instead of reaching the
      // missing-view error.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.game;
      TextView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.ic_layout;
      LinearLayout icLayout = ViewBindings.findChildViewById(rootView, id);
      if (icLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded. The cast of rootView throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new DialogLayoutBinding((RelativeLayout) rootView, cancle, comfirm, etContent, game,
          icLayout, llPhone, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
