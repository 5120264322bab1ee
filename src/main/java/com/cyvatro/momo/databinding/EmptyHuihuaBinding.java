/*
 * Binds the empty_huihua layout, whose LinearLayout root is exposed both as getRoot() and as
 * llEmpty, plus one searched child, btnGoChat. bind throws a NullPointerException naming
 * btn_go_chat if that child is missing. Otherwise it builds the binding with two references to the
 * same root.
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

public final class EmptyHuihuaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoChat;

  @NonNull
  public final LinearLayout llEmpty;

  private EmptyHuihuaBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoChat,
      @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.btnGoChat = btnGoChat;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHuihuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyHuihuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_huihua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyHuihuaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id.
    int id;
    missingId: {
      id = R.id.btn_go_chat;
      TextView btnGoChat = ViewBindings.findChildViewById(rootView, id);
      if (btnGoChat == null) {
        break missingId;
      }

      // llEmpty is taken from the root instead of searched, so it is the same object getRoot()
      // returns. A change made through it, such as hiding it, applies to the whole layout.
      LinearLayout llEmpty = (LinearLayout) rootView;

      return new EmptyHuihuaBinding((LinearLayout) rootView, btnGoChat, llEmpty);
    }
    // Only btn_go_chat can lead here, so id always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
