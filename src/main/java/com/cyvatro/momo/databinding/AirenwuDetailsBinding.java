/*
 * Maps the airenwu_details layout, rooted in a ConstraintLayout, onto nineteen typed references.
 * They are four LinearLayouts, a FrameLayout, five TextViews, five ImageViews, a FlexboxLayout, a
 * RelativeLayout, a RecyclerView and a NestedScrollView. The inflate overloads create the tree and
 * pass its root to bind, the only caller of the private constructor. bind supplies every view only
 * after finding all nineteen non-null. Lookups follow a fixed order, so an incomplete layout is
 * reported by the first missing ID in that order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.flexbox.FlexboxLayout;

public final class AirenwuDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiDetailBottomBar;

  @NonNull
  public final FrameLayout aiDetailSkeleton;

  @NonNull
  public final LinearLayout aiDetailToolbar;

  @NonNull
  public final TextView aiId;

  @NonNull
  public final FlexboxLayout flexbox;

  /**
   * goTalk is bound as a LinearLayout, not as a button or text view, so it is reached as a
   * container.
   */
  @NonNull
  public final LinearLayout goTalk;

  @NonNull
  public final ImageView guanzhu;

  @NonNull
  public final ImageView imgBg;

  /**
   * ivFinish is typed RelativeLayout, not ImageView, so only RelativeLayout and View methods are
   * available on it.
   */
  @NonNull
  public final RelativeLayout ivFinish;

  @NonNull
  public final TextView jieshao;

  @NonNull
  public final TextView jinbi;

  /**
   * llGuanzhu (a LinearLayout) and guanzhu (an ImageView) come from different IDs, so they are
   * distinct views even though their names overlap.
   */
  @NonNull
  public final LinearLayout llGuanzhu;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * svAiDetail is a NestedScrollView. findChildViewById searches the whole subtree under the root,
   * so views nested inside it are still found by bind.
   */
  @NonNull
  public final NestedScrollView svAiDetail;

  /**
   * xin1 and xin2 are two separate required ImageViews; removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final ImageView xin1;

  @NonNull
  public final ImageView xin2;

  @NonNull
  public final ImageView xingbie;

  /**
   * Private, so instances exist only through bind, which passes all nineteen views after
   * confirming each is non-null. The parameter order matches the lookup order in bind.
   */
  private AirenwuDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiDetailBottomBar, @NonNull FrameLayout aiDetailSkeleton,
      @NonNull LinearLayout aiDetailToolbar, @NonNull TextView aiId,
      @NonNull FlexboxLayout flexbox, @NonNull LinearLayout goTalk, @NonNull ImageView guanzhu,
      @NonNull ImageView imgBg, @NonNull RelativeLayout ivFinish, @NonNull TextView jieshao,
      @NonNull TextView jinbi, @NonNull LinearLayout llGuanzhu, @NonNull TextView more,
      @NonNull TextView name, @NonNull RecyclerView recyclerview,
      @NonNull NestedScrollView svAiDetail, @NonNull ImageView xin1, @NonNull ImageView xin2,
      @NonNull ImageView xingbie) {
    this.rootView = rootView;
    this.aiDetailBottomBar = aiDetailBottomBar;
    this.aiDetailSkeleton = aiDetailSkeleton;
    this.aiDetailToolbar = aiDetailToolbar;
    this.aiId = aiId;
    this.flexbox = flexbox;
    this.goTalk = goTalk;
    this.guanzhu = guanzhu;
    this.imgBg = imgBg;
    this.ivFinish = ivFinish;
    this.jieshao = jieshao;
    this.jinbi = jinbi;
    this.llGuanzhu = llGuanzhu;
    this.more = more;
    this.name = name;
    this.recyclerview = recyclerview;
    this.svAiDetail = svAiDetail;
    this.xin1 = xin1;
    this.xin2 = xin2;
    this.xingbie = xingbie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirenwuDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirenwuDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent, but attaching waits for the addView below. With
    // attachToParent true, a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.airenwu_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirenwuDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if the first four views are found and flexbox is absent, id is R.id.flexbox
    // when the break runs. The message then names flexbox, and the fourteen lookups from go_talk
    // to xingbie are skipped.
    missingId: {
      id = R.id.ai_detail_bottom_bar;
      // findChildViewById returns an unchecked generic result, so a view with this ID but another
      // class throws ClassCastException on assignment rather than yielding null.
      LinearLayout aiDetailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (aiDetailBottomBar == null) {
        break missingId;
      }

      id = R.id.ai_detail_skeleton;
      FrameLayout aiDetailSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (aiDetailSkeleton == null) {
        break missingId;
      }

      id = R.id.ai_detail_toolbar;
      LinearLayout aiDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aiDetailToolbar == null) {
        break missingId;
      }

      id = R.id.ai_id;
      TextView aiId = ViewBindings.findChildViewById(rootView, id);
      if (aiId == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.go_talk;
      LinearLayout goTalk = ViewBindings.findChildViewById(rootView, id);
      if (goTalk == null) {
        break missingId;
      }

      id = R.id.guanzhu;
      ImageView guanzhu = ViewBindings.findChildViewById(rootView, id);
      if (guanzhu == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      // The element with ID iv_finish must be a RelativeLayout for this assignment to succeed.
      RelativeLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.jieshao;
      TextView jieshao = ViewBindings.findChildViewById(rootView, id);
      if (jieshao == null) {
        break missingId;
      }

      id = R.id.jinbi;
      TextView jinbi = ViewBindings.findChildViewById(rootView, id);
      if (jinbi == null) {
        break missingId;
      }

      id = R.id.ll_guanzhu;
      LinearLayout llGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanzhu == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      id = R.id.sv_ai_detail;
      NestedScrollView svAiDetail = ViewBindings.findChildViewById(rootView, id);
      if (svAiDetail == null) {
        break missingId;
      }

      id = R.id.xin1;
      ImageView xin1 = ViewBindings.findChildViewById(rootView, id);
      if (xin1 == null) {
        break missingId;
      }

      id = R.id.xin2;
      ImageView xin2 = ViewBindings.findChildViewById(rootView, id);
      if (xin2 == null) {
        break missingId;
      }

      id = R.id.xingbie;
      ImageView xingbie = ViewBindings.findChildViewById(rootView, id);
      if (xingbie == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all nineteen children were found.
      return new AirenwuDetailsBinding((ConstraintLayout) rootView, aiDetailBottomBar,
          aiDetailSkeleton, aiDetailToolbar, aiId, flexbox, goTalk, guanzhu, imgBg, ivFinish,
          jieshao, jinbi, llGuanzhu, more, name, recyclerview, svAiDetail, xin1, xin2, xingbie);
    }
    // The ID left in id is always one of the R.id constants above, so getResourceName can resolve
    // it into the name reported in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
