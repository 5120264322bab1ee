/*
 * Binds the views of layout_edit_profile to typed final fields: seventeen TextViews, fifteen
 * LinearLayouts (one of them the root), two FrameLayouts, and one each of RelativeLayout,
 * EditText, FlexboxLayout and ShapeableImageView. Either inflate overload builds the tree and
 * passes its root to bind. bind looks up thirty-seven child views by id in field order, takes the
 * root itself for the parent field, and only then calls the private constructor. The first lookup
 * to return null ends bind with an exception naming that id, so a returned binding has every field
 * set. The root must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBiaoqian;

  @NonNull
  public final LinearLayout birthday;

  @NonNull
  public final TextView birthdayTx;

  /**
   * FlexboxLayout comes from the flexbox library, so flex_tags in the layout must be that class or
   * a subclass; any other type throws ClassCastException in bind rather than the missing-view
   * error.
   */
  @NonNull
  public final FlexboxLayout flexTags;

  /**
   * ShapeableImageView is from the Material components library; the same type rule holds for head.
   */
  @NonNull
  public final ShapeableImageView head;

  /**
   * FrameLayout here as in LayoutEditGerenBinding, while LayoutEditGerenjianjieBinding types
   * iv_finish as an ImageView. Each class casts against its own layout only, so changing a view's
   * type in a layout has to be matched in that layout's binding.
   */
  @NonNull
  public final FrameLayout ivFinish;

  /**
   * The only EditText here; its text is read and set straight through this field.
   */
  @NonNull
  public final EditText jianjie;

  @NonNull
  public final LinearLayout llAvatarAuditStatus;

  @NonNull
  public final LinearLayout llFensishuliang;

  @NonNull
  public final LinearLayout llGanqingZhuangtai;

  @NonNull
  public final LinearLayout llJiaxiang;

  @NonNull
  public final LinearLayout llShengao;

  @NonNull
  public final LinearLayout llTizhong;

  @NonNull
  public final LinearLayout llXingbie;

  @NonNull
  public final LinearLayout llXingzuo;

  @NonNull
  public final LinearLayout llXueli;

  @NonNull
  public final LinearLayout llYuyinJieshao;

  @NonNull
  public final LinearLayout llZhiye;

  @NonNull
  public final LinearLayout nicheng;

  /**
   * Not looked up by id: bind assigns the root itself, so parent and rootView are one object, and
   * changes made through either show in both.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout profileHead;

  /**
   * The only RelativeLayout; rl_addtag must keep that type or a subclass.
   */
  @NonNull
  public final RelativeLayout rlAddtag;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final TextView tvAvatarStatusBadge;

  @NonNull
  public final TextView tvAvatarStatusHint;

  @NonNull
  public final TextView tvAvatarUploadHint;

  @NonNull
  public final TextView tvFensishuliang;

  @NonNull
  public final TextView tvGanqingZhuangtai;

  @NonNull
  public final TextView tvJiaxiang;

  @NonNull
  public final TextView tvNicheng;

  @NonNull
  public final TextView tvShengao;

  @NonNull
  public final TextView tvTagPlaceholder;

  @NonNull
  public final TextView tvTizhong;

  @NonNull
  public final TextView tvXingzuo;

  @NonNull
  public final TextView tvXueli;

  @NonNull
  public final TextView tvYuyinJieshao;

  @NonNull
  public final TextView tvZhiye;

  @NonNull
  public final TextView txXingbie;

  /**
   * Private, so instances come only from bind, with all arguments non-null. Many neighbouring
   * parameters share a type, such as the run of TextViews at the end, so a swapped argument in
   * bind's call would compile and bind the wrong view.
   */
  private LayoutEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView addBiaoqian,
      @NonNull LinearLayout birthday, @NonNull TextView birthdayTx,
      @NonNull FlexboxLayout flexTags, @NonNull ShapeableImageView head,
      @NonNull FrameLayout ivFinish, @NonNull EditText jianjie,
      @NonNull LinearLayout llAvatarAuditStatus, @NonNull LinearLayout llFensishuliang,
      @NonNull LinearLayout llGanqingZhuangtai, @NonNull LinearLayout llJiaxiang,
      @NonNull LinearLayout llShengao, @NonNull LinearLayout llTizhong,
      @NonNull LinearLayout llXingbie, @NonNull LinearLayout llXingzuo,
      @NonNull LinearLayout llXueli, @NonNull LinearLayout llYuyinJieshao,
      @NonNull LinearLayout llZhiye, @NonNull LinearLayout nicheng, @NonNull LinearLayout parent,
      @NonNull LinearLayout profileHead, @NonNull RelativeLayout rlAddtag,
      @NonNull FrameLayout tagContainer, @NonNull TextView tvAvatarStatusBadge,
      @NonNull TextView tvAvatarStatusHint, @NonNull TextView tvAvatarUploadHint,
      @NonNull TextView tvFensishuliang, @NonNull TextView tvGanqingZhuangtai,
      @NonNull TextView tvJiaxiang, @NonNull TextView tvNicheng, @NonNull TextView tvShengao,
      @NonNull TextView tvTagPlaceholder, @NonNull TextView tvTizhong, @NonNull TextView tvXingzuo,
      @NonNull TextView tvXueli, @NonNull TextView tvYuyinJieshao, @NonNull TextView tvZhiye,
      @NonNull TextView txXingbie) {
    this.rootView = rootView;
    this.addBiaoqian = addBiaoqian;
    this.birthday = birthday;
    this.birthdayTx = birthdayTx;
    this.flexTags = flexTags;
    this.head = head;
    this.ivFinish = ivFinish;
    this.jianjie = jianjie;
    this.llAvatarAuditStatus = llAvatarAuditStatus;
    this.llFensishuliang = llFensishuliang;
    this.llGanqingZhuangtai = llGanqingZhuangtai;
    this.llJiaxiang = llJiaxiang;
    this.llShengao = llShengao;
    this.llTizhong = llTizhong;
    this.llXingbie = llXingbie;
    this.llXingzuo = llXingzuo;
    this.llXueli = llXueli;
    this.llYuyinJieshao = llYuyinJieshao;
    this.llZhiye = llZhiye;
    this.nicheng = nicheng;
    // Gets the same reference as rootView, since bind passes the root for both.
    this.parent = parent;
    this.profileHead = profileHead;
    this.rlAddtag = rlAddtag;
    this.tagContainer = tagContainer;
    this.tvAvatarStatusBadge = tvAvatarStatusBadge;
    this.tvAvatarStatusHint = tvAvatarStatusHint;
    this.tvAvatarUploadHint = tvAvatarUploadHint;
    this.tvFensishuliang = tvFensishuliang;
    this.tvGanqingZhuangtai = tvGanqingZhuangtai;
    this.tvJiaxiang = tvJiaxiang;
    this.tvNicheng = tvNicheng;
    this.tvShengao = tvShengao;
    this.tvTagPlaceholder = tvTagPlaceholder;
    this.tvTizhong = tvTizhong;
    this.tvXingzuo = tvXingzuo;
    this.tvXueli = tvXueli;
    this.tvYuyinJieshao = tvYuyinJieshao;
    this.tvZhiye = tvZhiye;
    this.txXingbie = txXingbie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout so callers need no cast; it is the same
    // view as parent.
    return rootView;
  }

  @NonNull
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent only supplies layout params,
    // and the attach happens next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All checks live in bind, so this path and a direct bind call fail the same way on a missing
    // view.
    return bind(root);
  }

  @NonNull
  public static LayoutEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // findChildViewById searches the root's children, not the root, and returns the first match,
    // so a duplicated id binds the view in the earliest child subtree. The first miss is reported:
    // with head and tv_zhiye both absent, id still holds R.id.head when the block is left.
    missingId: {
      id = R.id.add_biaoqian;
      // The generic return is cast on assignment, so a view of the wrong type throws
      // ClassCastException here instead of yielding null.
      TextView addBiaoqian = ViewBindings.findChildViewById(rootView, id);
      if (addBiaoqian == null) {
        break missingId;
      }

      id = R.id.birthday;
      LinearLayout birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthday_tx;
      TextView birthdayTx = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTx == null) {
        break missingId;
      }

      id = R.id.flex_tags;
      FlexboxLayout flexTags = ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      id = R.id.head;
      ShapeableImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.jianjie;
      EditText jianjie = ViewBindings.findChildViewById(rootView, id);
      if (jianjie == null) {
        break missingId;
      }

      // Views set to GONE or INVISIBLE are still in the tree and are found; only a view absent
      // from the layout makes a lookup return null.
      id = R.id.ll_avatar_audit_status;
      LinearLayout llAvatarAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarAuditStatus == null) {
        break missingId;
      }

      id = R.id.ll_fensishuliang;
      LinearLayout llFensishuliang = ViewBindings.findChildViewById(rootView, id);
      if (llFensishuliang == null) {
        break missingId;
      }

      id = R.id.ll_ganqing_zhuangtai;
      LinearLayout llGanqingZhuangtai = ViewBindings.findChildViewById(rootView, id);
      if (llGanqingZhuangtai == null) {
        break missingId;
      }

      id = R.id.ll_jiaxiang;
      LinearLayout llJiaxiang = ViewBindings.findChildViewById(rootView, id);
      if (llJiaxiang == null) {
        break missingId;
      }

      id = R.id.ll_shengao;
      LinearLayout llShengao = ViewBindings.findChildViewById(rootView, id);
      if (llShengao == null) {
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

      id = R.id.ll_xingzuo;
      LinearLayout llXingzuo = ViewBindings.findChildViewById(rootView, id);
      if (llXingzuo == null) {
        break missingId;
      }

      id = R.id.ll_xueli;
      LinearLayout llXueli = ViewBindings.findChildViewById(rootView, id);
      if (llXueli == null) {
        break missingId;
      }

      id = R.id.ll_yuyin_jieshao;
      LinearLayout llYuyinJieshao = ViewBindings.findChildViewById(rootView, id);
      if (llYuyinJieshao == null) {
        break missingId;
      }

      id = R.id.ll_zhiye;
      LinearLayout llZhiye = ViewBindings.findChildViewById(rootView, id);
      if (llZhiye == null) {
        break missingId;
      }

      // nicheng is a LinearLayout although the field lacks the ll prefix; the declared type, not
      // the name, decides what the layout must hold.
      id = R.id.nicheng;
      LinearLayout nicheng = ViewBindings.findChildViewById(rootView, id);
      if (nicheng == null) {
        break missingId;
      }

      // Comes after the nicheng lookup, so a root that is a ViewGroup but not a LinearLayout only
      // throws ClassCastException here once every earlier view was found; an earlier miss is
      // reported first.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.profile_head;
      LinearLayout profileHead = ViewBindings.findChildViewById(rootView, id);
      if (profileHead == null) {
        break missingId;
      }

      id = R.id.rl_addtag;
      RelativeLayout rlAddtag = ViewBindings.findChildViewById(rootView, id);
      if (rlAddtag == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tv_avatar_status_badge;
      TextView tvAvatarStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_avatar_status_hint;
      TextView tvAvatarStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarStatusHint == null) {
        break missingId;
      }

      id = R.id.tv_avatar_upload_hint;
      TextView tvAvatarUploadHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarUploadHint == null) {
        break missingId;
      }

      id = R.id.tv_fensishuliang;
      TextView tvFensishuliang = ViewBindings.findChildViewById(rootView, id);
      if (tvFensishuliang == null) {
        break missingId;
      }

      id = R.id.tv_ganqing_zhuangtai;
      TextView tvGanqingZhuangtai = ViewBindings.findChildViewById(rootView, id);
      if (tvGanqingZhuangtai == null) {
        break missingId;
      }

      id = R.id.tv_jiaxiang;
      TextView tvJiaxiang = ViewBindings.findChildViewById(rootView, id);
      if (tvJiaxiang == null) {
        break missingId;
      }

      id = R.id.tv_nicheng;
      TextView tvNicheng = ViewBindings.findChildViewById(rootView, id);
      if (tvNicheng == null) {
        break missingId;
      }

      id = R.id.tv_shengao;
      TextView tvShengao = ViewBindings.findChildViewById(rootView, id);
      if (tvShengao == null) {
        break missingId;
      }

      id = R.id.tv_tag_placeholder;
      TextView tvTagPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvTagPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_tizhong;
      TextView tvTizhong = ViewBindings.findChildViewById(rootView, id);
      if (tvTizhong == null) {
        break missingId;
      }

      id = R.id.tv_xingzuo;
      TextView tvXingzuo = ViewBindings.findChildViewById(rootView, id);
      if (tvXingzuo == null) {
        break missingId;
      }

      id = R.id.tv_xueli;
      TextView tvXueli = ViewBindings.findChildViewById(rootView, id);
      if (tvXueli == null) {
        break missingId;
      }

      id = R.id.tv_yuyin_jieshao;
      TextView tvYuyinJieshao = ViewBindings.findChildViewById(rootView, id);
      if (tvYuyinJieshao == null) {
        break missingId;
      }

      id = R.id.tv_zhiye;
      TextView tvZhiye = ViewBindings.findChildViewById(rootView, id);
      if (tvZhiye == null) {
        break missingId;
      }

      id = R.id.tx_xingbie;
      TextView txXingbie = ViewBindings.findChildViewById(rootView, id);
      if (txXingbie == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups succeeded. rootView and parent receive the same
      // object, and the argument order mirrors the constructor's parameter list.
      return new LayoutEditProfileBinding((LinearLayout) rootView, addBiaoqian, birthday,
          birthdayTx, flexTags, head, ivFinish, jianjie, llAvatarAuditStatus, llFensishuliang,
          llGanqingZhuangtai, llJiaxiang, llShengao, llTizhong, llXingbie, llXingzuo, llXueli,
          llYuyinJieshao, llZhiye, nicheng, parent, profileHead, rlAddtag, tagContainer,
          tvAvatarStatusBadge, tvAvatarStatusHint, tvAvatarUploadHint, tvFensishuliang,
          tvGanqingZhuangtai, tvJiaxiang, tvNicheng, tvShengao, tvTagPlaceholder, tvTizhong,
          tvXingzuo, tvXueli, tvYuyinJieshao, tvZhiye, txXingbie);
    }
    // The message carries the full resource name, e.g. "com.cyvatro.momo:id/tx_xingbie". The
    // exception type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
