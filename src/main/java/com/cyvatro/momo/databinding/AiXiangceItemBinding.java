/*
 * Binds ai_xiangce_item, a RelativeLayout root with four required children: two ImageViews, a
 * TextView and a LinearLayout. inflate builds the tree and hands it to bind. bind checks bg,
 * jinbi, lock and suo in that order and returns a binding only when all four are present.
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

public final class AiXiangceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView jinbi;

  /**
   * lock is bound as a LinearLayout container and suo as a separate ImageView. Each is looked up
   * independently by its own ID.
   */
  @NonNull
  public final LinearLayout lock;

  @NonNull
  public final ImageView suo;

  private AiXiangceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull TextView jinbi, @NonNull LinearLayout lock, @NonNull ImageView suo) {
    this.rootView = rootView;
    this.bg = bg;
    this.jinbi = jinbi;
    this.lock = lock;
    this.suo = suo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiXiangceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiXiangceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params without attaching it. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_xiangce_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiXiangceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each lookup, the failure message points at the first missing
    // view. With bg present and jinbi absent, id is R.id.jinbi, and lock and suo are not searched.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.jinbi;
      TextView jinbi = ViewBindings.findChildViewById(rootView, id);
      if (jinbi == null) {
        break missingId;
      }

      id = R.id.lock;
      LinearLayout lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.suo;
      ImageView suo = ViewBindings.findChildViewById(rootView, id);
      if (suo == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout; otherwise it
      // throws ClassCastException.
      return new AiXiangceItemBinding((RelativeLayout) rootView, bg, jinbi, lock, suo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
