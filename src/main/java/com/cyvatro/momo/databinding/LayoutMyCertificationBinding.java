/*
 * Builds a binding for layout_my_certification, whose LinearLayout root holds seven required
 * children. inflate creates the tree and delegates to bind, which resolves each child by id under
 * the root and passes them to the private constructor. If any child is missing, bind throws and no
 * binding is made. The fields are final, so a binding stays tied to the tree it was built from.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutMyCertificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authStatus;

  @NonNull
  public final TextView btnStartCert;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAddPhoto;

  /**
   * Typed as the Material ShapeableImageView, so a plain ImageView under iv_avatar would fail the
   * cast in bind.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Unlike iv_finish in LayoutMessageBinding, this one is an ImageView; the same id maps to a
   * different view class in each layout.
   */
  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView tvTitle;

  private LayoutMyCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authStatus, @NonNull TextView btnStartCert, @NonNull FrameLayout flAvatar,
      @NonNull ImageView ivAddPhoto, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivFinish, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.authStatus = authStatus;
    this.btnStartCert = btnStartCert;
    this.flAvatar = flAvatar;
    this.ivAddPhoto = ivAddPhoto;
    this.ivAvatar = ivAvatar;
    this.ivFinish = ivFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attach, so the root carries no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params. Attaching happens separately below, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_my_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCertificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in declaration order, auth_status first. If both fl_avatar and tv_title
    // are absent, the error names fl_avatar.
    missingId: {
      id = R.id.auth_status;
      TextView authStatus = ViewBindings.findChildViewById(rootView, id);
      if (authStatus == null) {
        break missingId;
      }

      id = R.id.btn_start_cert;
      TextView btnStartCert = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCert == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all seven lookups have passed.
      return new LayoutMyCertificationBinding((LinearLayout) rootView, authStatus, btnStartCert,
          flAvatar, ivAddPhoto, ivAvatar, ivFinish, tvTitle);
    }
    // The numeric id is turned into its resource name. A missing tv_title gives "Missing required
    // view with ID: com.cyvatro.momo:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
