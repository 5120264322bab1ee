/*
 * Binds first_edit_profile_layout, whose root is a LinearLayout. It holds sixteen children: a
 * TextView confirm button, two ImageViews and a ShapeableImageView, five LinearLayouts, a
 * CardView, a RelativeLayout and five tv TextViews. The no-parent inflate delegates to the
 * three-argument one, which inflates the layout and hands its root to bind. bind resolves all
 * sixteen children by id, one after another, and calls the private constructor only after the last
 * lookup succeeds. Any returned instance therefore has every field set, and a missing child ends
 * in a NullPointerException that carries that child's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FirstEditProfileLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final ImageView ivFinish;

  /**
   * Declared as ShapeableImageView, so the view with id iv_head must be that class or a subclass.
   * The generic lookup result is cast to this type when it is assigned, and any other class throws
   * ClassCastException there.
   */
  @NonNull
  public final ShapeableImageView ivHead;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final LinearLayout llNiccheng;

  @NonNull
  public final LinearLayout llShenggao;

  @NonNull
  public final LinearLayout llShengri;

  @NonNull
  public final LinearLayout llTizhong;

  @NonNull
  public final LinearLayout llXingbie;

  @NonNull
  public final CardView loginGoogle;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tvNicheng;

  @NonNull
  public final TextView tvShenggao;

  @NonNull
  public final TextView tvShengri;

  @NonNull
  public final TextView tvTizhong;

  @NonNull
  public final TextView tvXingbie;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FirstEditProfileLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btConfirm,
      @NonNull ImageView ivFinish, @NonNull ShapeableImageView ivHead, @NonNull ImageView ivRandom,
      @NonNull LinearLayout llNiccheng, @NonNull LinearLayout llShenggao,
      @NonNull LinearLayout llShengri, @NonNull LinearLayout llTizhong,
      @NonNull LinearLayout llXingbie, @NonNull CardView loginGoogle,
      @NonNull RelativeLayout rlHead, @NonNull TextView tvNicheng, @NonNull TextView tvShenggao,
      @NonNull TextView tvShengri, @NonNull TextView tvTizhong, @NonNull TextView tvXingbie) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivFinish = ivFinish;
    this.ivHead = ivHead;
    this.ivRandom = ivRandom;
    this.llNiccheng = llNiccheng;
    this.llShenggao = llShenggao;
    this.llShengri = llShengri;
    this.llTizhong = llTizhong;
    this.llXingbie = llXingbie;
    this.loginGoogle = loginGoogle;
    this.rlHead = rlHead;
    this.tvNicheng = tvNicheng;
    this.tvShenggao = tvShenggao;
    this.tvShengri = tvShengri;
    this.tvTizhong = tvTizhong;
    this.tvXingbie = tvXingbie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstEditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached; the
    // caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstEditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent. The
    // explicit addView below then attaches it, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.first_edit_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstEditProfileLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and the first failure stops the rest. For
      // example, if both iv_random and tv_xingbie are absent, the error names iv_random, because
      // it is checked fourth and tv_xingbie is never reached.
      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ShapeableImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_random;
      ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.ll_niccheng;
      LinearLayout llNiccheng = ViewBindings.findChildViewById(rootView, id);
      if (llNiccheng == null) {
        break missingId;
      }

      id = R.id.ll_shenggao;
      LinearLayout llShenggao = ViewBindings.findChildViewById(rootView, id);
      if (llShenggao == null) {
        break missingId;
      }

      id = R.id.ll_shengri;
      LinearLayout llShengri = ViewBindings.findChildViewById(rootView, id);
      if (llShengri == null) {
        break missingId;
      }

      id = R.id.ll_tizhong;
      LinearLayout llTizhong = ViewBindings.findChildViewById(rootView, id);
      if (llTizhong == null) {
        break missingId;
      }

      id = R.id.ll_xingbie;
      LinearLayout llXingbie = ViewBindings.findChildViewById(rootView, id);
      if (llXingbie == null) {
        break missingId;
      }

      id = R.id.login_google;
      CardView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.tv_nicheng;
      TextView tvNicheng = ViewBindings.findChildViewById(rootView, id);
      if (tvNicheng == null) {
        break missingId;
      }

      id = R.id.tv_shenggao;
      TextView tvShenggao = ViewBindings.findChildViewById(rootView, id);
      if (tvShenggao == null) {
        break missingId;
      }

      id = R.id.tv_shengri;
      TextView tvShengri = ViewBindings.findChildViewById(rootView, id);
      if (tvShengri == null) {
        break missingId;
      }

      id = R.id.tv_tizhong;
      TextView tvTizhong = ViewBindings.findChildViewById(rootView, id);
      if (tvTizhong == null) {
        break missingId;
      }

      id = R.id.tv_xingbie;
      TextView tvXingbie = ViewBindings.findChildViewById(rootView, id);
      if (tvXingbie == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new FirstEditProfileLayoutBinding((LinearLayout) rootView, btConfirm, ivFinish, ivHead,
          ivRandom, llNiccheng, llShenggao, llShengri, llTizhong, llXingbie, loginGoogle, rlHead,
          tvNicheng, tvShenggao, tvShengri, tvTizhong, tvXingbie);
    }
    // getResourceName turns the int id saved before the failed lookup into its package:type/entry
    // name, so the exception message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
