/*
 * Holds typed references to the web layout's close image, title bar, title text and WebView, under
 * a ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind finds
 * the four children in turn and throws a NullPointerException naming the first one that is absent.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RelativeLayout lltitle;

  @NonNull
  public final TextView title;

  /**
   * The WebView is only referenced here; nothing in this class loads content into it or configures
   * it.
   */
  @NonNull
  public final WebView webview;

  private WebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFinish,
      @NonNull RelativeLayout lltitle, @NonNull TextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.lltitle = lltitle;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so root is the inflated top view rather than parent, and that
    // top view is what bind expects to receive and cast.
    View root = inflater.inflate(R.layout.web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips straight to the throw after the block, with id left at
    // the failing lookup.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.lltitle;
      RelativeLayout lltitle = ViewBindings.findChildViewById(rootView, id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebBinding((ConstraintLayout) rootView, ivFinish, lltitle, title, webview);
    }
    // For example, with iv_finish and lltitle present but title absent, id is R.id.title and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
