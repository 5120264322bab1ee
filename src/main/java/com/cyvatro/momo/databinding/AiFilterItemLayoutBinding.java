/*
 * Ties the ai_filter_item_layout resource to typed view references. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up three required children by ID and either
 * returns an immutable holder of them or throws, naming the first one it could not find. Instances
 * come only from bind, so every field is non-null once a binding exists.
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

public final class AiFilterItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aiIcon;

  @NonNull
  public final TextView idText;

  /**
   * llRoot is a LinearLayout found inside the RelativeLayout root, so it is a different view from
   * the one getRoot() returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  private AiFilterItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aiIcon,
      @NonNull TextView idText, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.aiIcon = aiIcon;
    this.idText = idText;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed so the root takes its layout params from it, but attaching is left
    // to the addView below. Calling with attachToParent true and a null parent therefore throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.ai_filter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFilterItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so after a break id names the missing view. For
    // example, if ai_icon is found but id_text is not, id holds R.id.id_text and ll_root is never
    // searched.
    missingId: {
      id = R.id.ai_icon;
      ImageView aiIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiIcon == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new AiFilterItemLayoutBinding((RelativeLayout) rootView, aiIcon, idText, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
