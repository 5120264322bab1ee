/*
 * Binds the popup_qinmidu_intro layout to typed fields for its eight named descendant views plus
 * the root LinearLayout. Callers either inflate the layout, which routes through bind, or call
 * bind directly on a tree built elsewhere. bind resolves IDs one after another and constructs the
 * binding only when all eight were found; otherwise it reports the first missing one in a
 * NullPointerException. The fields are final and set once, so a binding keeps pointing at the
 * views it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class PopupQinmiduIntroBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so the view carrying btn_popup_close must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout btnPopupClose;

  @NonNull
  public final LinearLayout itemSimple;

  @NonNull
  public final LinearLayout llSeekSegments;

  @NonNull
  public final LinearLayout rowCurrAndPreview;

  @NonNull
  public final RecyclerView rvIntroRules;

  @NonNull
  public final TextView tvCurrLabel;

  @NonNull
  public final TextView tvPopupIntimacyValue;

  @NonNull
  public final TextView tvPopupTitle;

  private PopupQinmiduIntroBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnPopupClose, @NonNull LinearLayout itemSimple,
      @NonNull LinearLayout llSeekSegments, @NonNull LinearLayout rowCurrAndPreview,
      @NonNull RecyclerView rvIntroRules, @NonNull TextView tvCurrLabel,
      @NonNull TextView tvPopupIntimacyValue, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnPopupClose = btnPopupClose;
    this.itemSimple = itemSimple;
    this.llSeekSegments = llSeekSegments;
    this.rowCurrAndPreview = rowCurrAndPreview;
    this.rvIntroRules = rvIntroRules;
    this.tvCurrLabel = tvCurrLabel;
    this.tvPopupIntimacyValue = tvPopupIntimacyValue;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQinmiduIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQinmiduIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards always returns the inflated root itself, which
    // bind needs. Inflating with attach set to true would return parent instead.
    View root = inflater.inflate(R.layout.popup_qinmidu_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQinmiduIntroBinding bind(@NonNull View rootView) {
    int id;
    // If tv_curr_label is the first absent ID, the five lookups before it succeed and id is left
    // at R.id.tv_curr_label. The two lookups after it are never tried.
    missingId: {
      id = R.id.btn_popup_close;
      FrameLayout btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.item_simple;
      LinearLayout itemSimple = ViewBindings.findChildViewById(rootView, id);
      if (itemSimple == null) {
        break missingId;
      }

      id = R.id.ll_seek_segments;
      LinearLayout llSeekSegments = ViewBindings.findChildViewById(rootView, id);
      if (llSeekSegments == null) {
        break missingId;
      }

      id = R.id.row_curr_and_preview;
      LinearLayout rowCurrAndPreview = ViewBindings.findChildViewById(rootView, id);
      if (rowCurrAndPreview == null) {
        break missingId;
      }

      id = R.id.rv_intro_rules;
      RecyclerView rvIntroRules = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroRules == null) {
        break missingId;
      }

      id = R.id.tv_curr_label;
      TextView tvCurrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrLabel == null) {
        break missingId;
      }

      id = R.id.tv_popup_intimacy_value;
      TextView tvPopupIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupIntimacyValue == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even when all eight children exist.
      return new PopupQinmiduIntroBinding((LinearLayout) rootView, btnPopupClose, itemSimple,
          llSeekSegments, rowCurrAndPreview, rvIntroRules, tvCurrLabel, tvPopupIntimacyValue,
          tvPopupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
