/*
 * Binds the activity_user_report layout: a LinearLayout root with a description EditText and its
 * counter, a FrameLayout container, a NestedScrollView, two RecyclerViews, two RelativeLayouts, a
 * title and a next-step text. Callers either inflate a fresh tree or hand an existing one to bind,
 * which resolves all ten children in alphabetical id order and throws at the first that is
 * missing, so a returned instance never holds a null view.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ActivityUserReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final FrameLayout flDescriptionContainer;

  /**
   * Typed as RelativeLayout, unlike the ImageView under iv_finish in the other bindings here;
   * bind's lookup returns this type.
   */
  @NonNull
  public final RelativeLayout ivFinish;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvDescriptionCount;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivityUserReportBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDescription, @NonNull FrameLayout flDescriptionContainer,
      @NonNull RelativeLayout ivFinish, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView rvImages, @NonNull RecyclerView rvReasons,
      @NonNull RelativeLayout top, @NonNull TextView tvDescriptionCount,
      @NonNull TextView tvNextStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.flDescriptionContainer = flDescriptionContainer;
    this.ivFinish = ivFinish;
    this.nsvContent = nsvContent;
    this.rvImages = rvImages;
    this.rvReasons = rvReasons;
    this.top = top;
    this.tvDescriptionCount = tvDescriptionCount;
    this.tvNextStep = tvNextStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the explicit addView attaches before bind runs, and
    // bind's lookups only search below the root, so attachment does not change which views are
    // found.
    View root = inflater.inflate(R.layout.activity_user_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserReportBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share one exit: each failure breaks to the throw below with id still set to the
    // view that failed, so a layout lacking rv_reasons but having everything before it produces a
    // message naming rv_reasons, and the lookups for top and the tv_ views never run.
    missingId: {
      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.fl_description_container;
      FrameLayout flDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      // The generic findChildViewById takes its type from this variable, so a view of another
      // class under iv_finish fails with ClassCastException here rather than returning null.
      RelativeLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_reasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_description_count;
      TextView tvDescriptionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionCount == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten references are non-null here; the root cast requires the layout's top-level view
      // to be a LinearLayout.
      return new ActivityUserReportBinding((LinearLayout) rootView, etDescription,
          flDescriptionContainer, ivFinish, nsvContent, rvImages, rvReasons, top,
          tvDescriptionCount, tvNextStep, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
