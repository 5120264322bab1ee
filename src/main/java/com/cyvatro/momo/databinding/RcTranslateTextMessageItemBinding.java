/*
 * Binds the rc_translate_text_message_item layout, a ConstraintLayout root holding a ProgressBar
 * and two TextViews. inflate creates the views and calls bind, which finds the three children by
 * ID in turn and constructs the binding only when all are present. Otherwise the first missing ID
 * is reported through a NullPointerException.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class RcTranslateTextMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar rcPbTranslating;

  /**
   * Unlike the single-view text item layout, rcText here is a child found by ID rc_text, not the
   * root.
   */
  @NonNull
  public final TextView rcText;

  @NonNull
  public final TextView rcTranslatedText;

  private RcTranslateTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar rcPbTranslating, @NonNull TextView rcText,
      @NonNull TextView rcTranslatedText) {
    this.rootView = rootView;
    this.rcPbTranslating = rcPbTranslating;
    this.rcText = rcText;
    this.rcTranslatedText = rcTranslatedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcTranslateTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcTranslateTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rc_translate_text_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcTranslateTextMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup so the error names the right view. If rc_text is
    // missing, rc_pb_translating has already been found, id is R.id.rc_text, and
    // rc_translated_text is not searched.
    missingId: {
      id = R.id.rc_pb_translating;
      ProgressBar rcPbTranslating = ViewBindings.findChildViewById(rootView, id);
      if (rcPbTranslating == null) {
        break missingId;
      }

      id = R.id.rc_text;
      TextView rcText = ViewBindings.findChildViewById(rootView, id);
      if (rcText == null) {
        break missingId;
      }

      id = R.id.rc_translated_text;
      TextView rcTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (rcTranslatedText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new RcTranslateTextMessageItemBinding((ConstraintLayout) rootView, rcPbTranslating,
          rcText, rcTranslatedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
