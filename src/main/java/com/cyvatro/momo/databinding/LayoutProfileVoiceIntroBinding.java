/*
 * Binds layout_profile_voice_intro, a LinearLayout whose children are an action image, a duration
 * text and the project's VoiceWaveformView. inflate creates the tree and calls bind, which
 * resolves the three children by id and also exposes the root a second time as
 * profileVoiceIntroRoot. A missing child makes bind throw with its id named.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.cyvatro.momo.ui.widget.VoiceWaveformView;

public final class LayoutProfileVoiceIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVoiceAction;

  /**
   * Same object as rootView; bind fills it by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout profileVoiceIntroRoot;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final VoiceWaveformView voiceWaveform;

  private LayoutProfileVoiceIntroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVoiceAction, @NonNull LinearLayout profileVoiceIntroRoot,
      @NonNull TextView tvVoiceDuration, @NonNull VoiceWaveformView voiceWaveform) {
    this.rootView = rootView;
    this.ivVoiceAction = ivVoiceAction;
    this.profileVoiceIntroRoot = profileVoiceIntroRoot;
    this.tvVoiceDuration = tvVoiceDuration;
    this.voiceWaveform = voiceWaveform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileVoiceIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileVoiceIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind needs to cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_profile_voice_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileVoiceIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are three lookups, in the order iv_voice_action, tv_voice_duration, voice_waveform,
    // and the first failure stops the rest.
    missingId: {
      id = R.id.iv_voice_action;
      ImageView ivVoiceAction = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceAction == null) {
        break missingId;
      }

      // The cast comes between lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException only after iv_voice_action was found; if that child is missing, the
      // missing-view error wins.
      LinearLayout profileVoiceIntroRoot = (LinearLayout) rootView;

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.voice_waveform;
      // The view must be the project's VoiceWaveformView or a subclass, or the cast in this
      // assignment fails.
      VoiceWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveform == null) {
        break missingId;
      }

      return new LayoutProfileVoiceIntroBinding((LinearLayout) rootView, ivVoiceAction,
          profileVoiceIntroRoot, tvVoiceDuration, voiceWaveform);
    }
    // id still holds the failed lookup. A missing voice_waveform reads "Missing required view with
    // ID: com.cyvatro.momo:id/voice_waveform".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
