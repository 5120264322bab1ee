/*
 * Gives typed access to the ai_fragment_layout tree: a LinearLayout root whose seven required
 * descendants are a FrameLayout, a RecyclerView, a LinearLayout, an ImageView, a RelativeLayout, a
 * TextView and a ViewPager2. Either inflate overload builds the tree and passes it to bind. bind
 * finds the children in a fixed order and throws on the first one absent, so callers never receive
 * a partly filled binding. Fields are final and set once by the private constructor.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.momo.R;

public final class AiFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aiPageSkeleton;

  @NonNull
  public final RecyclerView aiRecycleview;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * search is bound as a RelativeLayout container, not as a text view; the hint text is the
   * separate tvSearchHint view.
   */
  @NonNull
  public final RelativeLayout search;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final ViewPager2 vp2;

  private AiFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aiPageSkeleton, @NonNull RecyclerView aiRecycleview,
      @NonNull LinearLayout content, @NonNull ImageView ivSwitch, @NonNull RelativeLayout search,
      @NonNull TextView tvSearchHint, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.aiPageSkeleton = aiPageSkeleton;
    this.aiRecycleview = aiRecycleview;
    this.content = content;
    this.ivSwitch = ivSwitch;
    this.search = search;
    this.tvSearchHint = tvSearchHint;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent, while attaching waits for the addView below. That
    // call throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ai_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id before its lookup, so a break leaves id on the missing view. For
    // example, if ai_page_skeleton and ai_recycleview are found but content is not, the message
    // names content and the four later IDs are never searched.
    missingId: {
      id = R.id.ai_page_skeleton;
      FrameLayout aiPageSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (aiPageSkeleton == null) {
        break missingId;
      }

      id = R.id.ai_recycleview;
      // findChildViewById returns its result without checking its type, so a view with this ID but
      // another class fails with ClassCastException at this assignment rather than producing null.
      RecyclerView aiRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (aiRecycleview == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new AiFragmentLayoutBinding((LinearLayout) rootView, aiPageSkeleton, aiRecycleview,
          content, ivSwitch, search, tvSearchHint, vp2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
