/*
 * Binds the layout_about_us screen layout, a LinearLayout root with a FrameLayout and four
 * TextViews, each held in a public final field for the caller to fill or wire up. The inflate
 * overloads build the tree and call bind, which finds each child by id in turn. The binding is
 * constructed only when all five are present; otherwise bind throws a NullPointerException naming
 * the first one missing.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ivFinish;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvIcpValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionValue;

  private LayoutAboutUsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout ivFinish,
      @NonNull TextView tvAppName, @NonNull TextView tvIcpValue, @NonNull TextView tvTitle,
      @NonNull TextView tvVersionValue) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.tvAppName = tvAppName;
    this.tvIcpValue = tvIcpValue;
    this.tvTitle = tvTitle;
    this.tvVersionValue = tvVersionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-specific layout params are generated and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params, while attaching is left to the addView below. A
    // true flag with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.layout_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutUsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // The five lookups run as iv_finish, tv_app_name, tv_icp_value, tv_title, tv_version_value.
    // For example, if only tv_title is absent, three lookups succeed, the fourth breaks out, and
    // the message names tv_title.
    missingId: {
      id = R.id.iv_finish;
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_icp_value;
      TextView tvIcpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_value;
      TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      // The root cast runs after every lookup has passed, so a root that is not a LinearLayout
      // throws ClassCastException instead of a missing-view error.
      return new LayoutAboutUsBinding((LinearLayout) rootView, ivFinish, tvAppName, tvIcpValue,
          tvTitle, tvVersionValue);
    }
    // The integer id left by the failed lookup becomes its full resource name, so the thrown text
    // points at the exact layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
