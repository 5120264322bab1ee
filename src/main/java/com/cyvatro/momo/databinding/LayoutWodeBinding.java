/*
 * Binds the views of the layout_wode layout to typed final fields so callers reach them without
 * looking each one up. Both inflate overloads inflate R.layout.layout_wode and pass the new root
 * to bind, the only caller of the private constructor. bind looks up 31 required views by ID in a
 * fixed order and stops at the first one not found, throwing with that view's resource name.
 * Otherwise it casts the root to RelativeLayout and stores every reference, and none of them
 * change afterwards.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Each instance holds one inflated or supplied view tree, and every public field points into that
 * tree, so a binding must not outlive the views it was made from.
 */
public final class LayoutWodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind only produces it by
   * casting, so a root of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ShapeableImageView avatarCi;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView friendCount;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final RelativeLayout goZiliao;

  /**
   * Holds the TextView with ID R.id.id; in bind it travels as the local id_ because the name id is
   * already the int that records which ID is being looked up.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final ImageView idCopy;

  @NonNull
  public final RelativeLayout isauth;

  @NonNull
  public final ImageView ivVipTitle;

  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final LinearLayout llChongzhi;

  @NonNull
  public final LinearLayout llFensi;

  @NonNull
  public final LinearLayout llGuanzhu;

  @NonNull
  public final LinearLayout llHaoyou;

  @NonNull
  public final LinearLayout llQianbao;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView rvAlbumStrip;

  @NonNull
  public final NestedScrollView scrollWode;

  @NonNull
  public final TextView tvAlbumAll;

  @NonNull
  public final TextView tvBianjie;

  @NonNull
  public final TextView tvFensiCount;

  @NonNull
  public final TextView tvGuanzhuCount;

  @NonNull
  public final TextView tvQianbaoCoin;

  @NonNull
  public final TextView tvSectionPersonalServices;

  @NonNull
  public final TextView tvSvipOpened;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipOpened;

  @NonNull
  public final ImageView vipMask;

  /**
   * Private so that bind is the only way in, which means every instance arrives with all 31 views
   * found and none null.
   */
  private LayoutWodeBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull ShapeableImageView avatarCi, @NonNull LinearLayout content,
      @NonNull TextView friendCount, @NonNull ImageView gender, @NonNull RelativeLayout goZiliao,
      @NonNull TextView id, @NonNull ImageView idCopy, @NonNull RelativeLayout isauth,
      @NonNull ImageView ivVipTitle, @NonNull LinearLayout llCharge, @NonNull LinearLayout llChongzhi,
      @NonNull LinearLayout llFensi, @NonNull LinearLayout llGuanzhu, @NonNull LinearLayout llHaoyou,
      @NonNull LinearLayout llQianbao, @NonNull LinearLayout llVip, @NonNull TextView name,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView rvAlbumStrip,
      @NonNull NestedScrollView scrollWode, @NonNull TextView tvAlbumAll,
      @NonNull TextView tvBianjie, @NonNull TextView tvFensiCount, @NonNull TextView tvGuanzhuCount,
      @NonNull TextView tvQianbaoCoin, @NonNull TextView tvSectionPersonalServices,
      @NonNull TextView tvSvipOpened, @NonNull TextView tvVipDesc, @NonNull TextView tvVipOpened,
      @NonNull ImageView vipMask) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCi = avatarCi;
    this.content = content;
    this.friendCount = friendCount;
    this.gender = gender;
    this.goZiliao = goZiliao;
    this.id = id;
    this.idCopy = idCopy;
    this.isauth = isauth;
    this.ivVipTitle = ivVipTitle;
    this.llCharge = llCharge;
    this.llChongzhi = llChongzhi;
    this.llFensi = llFensi;
    this.llGuanzhu = llGuanzhu;
    this.llHaoyou = llHaoyou;
    this.llQianbao = llQianbao;
    this.llVip = llVip;
    this.name = name;
    this.recyclerview = recyclerview;
    this.rvAlbumStrip = rvAlbumStrip;
    this.scrollWode = scrollWode;
    this.tvAlbumAll = tvAlbumAll;
    this.tvBianjie = tvBianjie;
    this.tvFensiCount = tvFensiCount;
    this.tvGuanzhuCount = tvGuanzhuCount;
    this.tvQianbaoCoin = tvQianbaoCoin;
    this.tvSectionPersonalServices = tvSectionPersonalServices;
    this.tvSvipOpened = tvSvipOpened;
    this.tvVipDesc = tvVipDesc;
    this.tvVipOpened = tvVipOpened;
    this.vipMask = vipMask;
  }

  /**
   * Narrows the return type to RelativeLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutWodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root; with false, a null parent is accepted.
   */
  @NonNull
  public static LayoutWodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params for that
    // parent without attaching, so attachment happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.layout_wode, parent, false);
    // The root is attached before bind runs, so if a required view is missing, the exception is
    // thrown after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry the 31 IDs, whether it came from inflate or
   * from an existing layout.
   */
  @NonNull
  public static LayoutWodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // Each step first stores the ID it is about to look up in id, so a break leaves id naming the
    // failing view; for example, if avatar is found but avatar_ci is not, the message below names
    // avatar_ci and no later lookups run.
    missingId: {
      // Lookups run in the order the fields are declared, and only the first missing view is
      // reported even if several are absent.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_ci;
      ShapeableImageView avatarCi = ViewBindings.findChildViewById(rootView, id);
      if (avatarCi == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.friend_count;
      TextView friendCount = ViewBindings.findChildViewById(rootView, id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.go_ziliao;
      RelativeLayout goZiliao = ViewBindings.findChildViewById(rootView, id);
      if (goZiliao == null) {
        break missingId;
      }

      id = R.id.id;
      // A TextView local is needed here because the int id must keep holding R.id.id in case this
      // lookup fails.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.id_copy;
      ImageView idCopy = ViewBindings.findChildViewById(rootView, id);
      if (idCopy == null) {
        break missingId;
      }

      id = R.id.isauth;
      RelativeLayout isauth = ViewBindings.findChildViewById(rootView, id);
      if (isauth == null) {
        break missingId;
      }

      id = R.id.iv_vip_title;
      ImageView ivVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTitle == null) {
        break missingId;
      }

      id = R.id.ll_charge;
      LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
      if (llCharge == null) {
        break missingId;
      }

      id = R.id.ll_chongzhi;
      LinearLayout llChongzhi = ViewBindings.findChildViewById(rootView, id);
      if (llChongzhi == null) {
        break missingId;
      }

      id = R.id.ll_fensi;
      LinearLayout llFensi = ViewBindings.findChildViewById(rootView, id);
      if (llFensi == null) {
        break missingId;
      }

      id = R.id.ll_guanzhu;
      LinearLayout llGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanzhu == null) {
        break missingId;
      }

      id = R.id.ll_haoyou;
      LinearLayout llHaoyou = ViewBindings.findChildViewById(rootView, id);
      if (llHaoyou == null) {
        break missingId;
      }

      id = R.id.ll_qianbao;
      LinearLayout llQianbao = ViewBindings.findChildViewById(rootView, id);
      if (llQianbao == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rv_album_strip;
      RecyclerView rvAlbumStrip = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumStrip == null) {
        break missingId;
      }

      id = R.id.scroll_wode;
      NestedScrollView scrollWode = ViewBindings.findChildViewById(rootView, id);
      if (scrollWode == null) {
        break missingId;
      }

      id = R.id.tv_album_all;
      TextView tvAlbumAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumAll == null) {
        break missingId;
      }

      id = R.id.tv_bianjie;
      TextView tvBianjie = ViewBindings.findChildViewById(rootView, id);
      if (tvBianjie == null) {
        break missingId;
      }

      id = R.id.tv_fensi_count;
      TextView tvFensiCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFensiCount == null) {
        break missingId;
      }

      id = R.id.tv_guanzhu_count;
      TextView tvGuanzhuCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGuanzhuCount == null) {
        break missingId;
      }

      id = R.id.tv_qianbao_coin;
      TextView tvQianbaoCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvQianbaoCoin == null) {
        break missingId;
      }

      id = R.id.tv_section_personal_services;
      TextView tvSectionPersonalServices = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionPersonalServices == null) {
        break missingId;
      }

      id = R.id.tv_svip_opened;
      TextView tvSvipOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipOpened == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_opened;
      TextView tvVipOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOpened == null) {
        break missingId;
      }

      // Last required view; reaching past this check means all 31 lookups returned non-null.
      id = R.id.vip_mask;
      ImageView vipMask = ViewBindings.findChildViewById(rootView, id);
      if (vipMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view error when the tree holds
      // all IDs but its root is not a RelativeLayout.
      return new LayoutWodeBinding((RelativeLayout) rootView, avatar, avatarCi, content,
          friendCount, gender, goZiliao, id_, idCopy, isauth, ivVipTitle, llCharge, llChongzhi,
          llFensi, llGuanzhu, llHaoyou, llQianbao, llVip, name, recyclerview, rvAlbumStrip,
          scrollWode, tvAlbumAll, tvBianjie, tvFensiCount, tvGuanzhuCount, tvQianbaoCoin,
          tvSectionPersonalServices, tvSvipOpened, tvVipDesc, tvVipOpened, vipMask);
    }
    // Converts the stored int ID into its package:type/entry resource name, so the message reads
    // like "<package>:id/avatar_ci" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name rather than returning a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
