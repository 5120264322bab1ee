/*
 * Wraps a view tree inflated from the renwu_details layout and exposes its root ConstraintLayout
 * plus a typed, final reference to each named child view. Control runs from either inflate
 * overload to bind, and bind alone calls the private constructor. So an instance exists only once
 * every required view has been found. A lookup that fails ends in an exception naming the missing
 * id, not in a partly filled object. The included profile_voice_intro subtree is wrapped in its
 * own LayoutProfileVoiceIntroBinding rather than flattened into this class.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.momo.R;
import com.google.android.flexbox.FlexboxLayout;

public final class RenwuDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to ConstraintLayout, so binding a
   * view whose root is another type fails with ClassCastException once all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addWeixin;

  @NonNull
  public final RelativeLayout auth;

  /**
   * The detail fields come in ImageView and TextView pairs that share a prefix, for example
   * detailAgeIcon with detailAgeVal. Both members of a pair are looked up and passed side by side
   * in bind.
   */
  @NonNull
  public final ImageView detailAgeIcon;

  @NonNull
  public final TextView detailAgeVal;

  @NonNull
  public final LinearLayout detailBottomBar;

  @NonNull
  public final ImageView detailEduIcon;

  @NonNull
  public final TextView detailEduVal;

  @NonNull
  public final ImageView detailHeightIcon;

  @NonNull
  public final TextView detailHeightVal;

  @NonNull
  public final ImageView detailHomeIcon;

  @NonNull
  public final TextView detailHomeVal;

  @NonNull
  public final ImageView detailJobIcon;

  @NonNull
  public final TextView detailJobVal;

  @NonNull
  public final ImageView detailRelationIcon;

  @NonNull
  public final TextView detailRelationVal;

  @NonNull
  public final ImageView detailStarIcon;

  @NonNull
  public final TextView detailStarVal;

  @NonNull
  public final LinearLayout detailTopBar;

  @NonNull
  public final ImageView detailWeightIcon;

  @NonNull
  public final TextView detailWeightVal;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final RelativeLayout gengduo;

  /**
   * A ConstraintLayout found among the descendants of the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout headerBannerContainer;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivGuanzhu;

  @NonNull
  public final ImageView ivHeaderMask;

  @NonNull
  public final TextView jieshao;

  @NonNull
  public final FlexboxLayout leabellist;

  @NonNull
  public final LinearLayout liaotian;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFansRow;

  @NonNull
  public final LinearLayout llGuanzhu;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout profileDetailGrid;

  @NonNull
  public final FrameLayout profileSkeleton;

  /**
   * Holds a nested binding, not a raw view. bind finds the view with id profile_voice_intro and
   * hands it to LayoutProfileVoiceIntroBinding.bind, so that layout's own children are reached
   * through this object.
   */
  @NonNull
  public final LayoutProfileVoiceIntroBinding profileVoiceIntro;

  @NonNull
  public final LinearLayout qinmidu;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView rvBannerThumbnails;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvGuanzhu;

  @NonNull
  public final TextView tvProfileSummary;

  @NonNull
  public final TextView tvQinmidu;

  @NonNull
  public final ViewPager2 vpHeaderBanner;

  @NonNull
  public final ImageView xin1;

  @NonNull
  public final ImageView xin2;

  /**
   * Private, so bind is the only way to build an instance. The parameters take no null checks here
   * because bind reaches this call only after every lookup has returned a view.
   */
  private RenwuDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addWeixin,
      @NonNull RelativeLayout auth, @NonNull ImageView detailAgeIcon,
      @NonNull TextView detailAgeVal, @NonNull LinearLayout detailBottomBar,
      @NonNull ImageView detailEduIcon, @NonNull TextView detailEduVal,
      @NonNull ImageView detailHeightIcon, @NonNull TextView detailHeightVal,
      @NonNull ImageView detailHomeIcon, @NonNull TextView detailHomeVal,
      @NonNull ImageView detailJobIcon, @NonNull TextView detailJobVal,
      @NonNull ImageView detailRelationIcon, @NonNull TextView detailRelationVal,
      @NonNull ImageView detailStarIcon, @NonNull TextView detailStarVal,
      @NonNull LinearLayout detailTopBar, @NonNull ImageView detailWeightIcon,
      @NonNull TextView detailWeightVal, @NonNull ImageView gender,
      @NonNull RelativeLayout gengduo, @NonNull ConstraintLayout headerBannerContainer,
      @NonNull ImageView ivFinish, @NonNull ImageView ivGuanzhu, @NonNull ImageView ivHeaderMask,
      @NonNull TextView jieshao, @NonNull FlexboxLayout leabellist, @NonNull LinearLayout liaotian,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFansRow,
      @NonNull LinearLayout llGuanzhu, @NonNull TextView more, @NonNull TextView name,
      @NonNull LinearLayout profileDetailGrid, @NonNull FrameLayout profileSkeleton,
      @NonNull LayoutProfileVoiceIntroBinding profileVoiceIntro, @NonNull LinearLayout qinmidu,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView rvBannerThumbnails,
      @NonNull ScrollView svContent, @NonNull TextView tvFansCount,
      @NonNull TextView tvGuanzhu, @NonNull TextView tvProfileSummary,
      @NonNull TextView tvQinmidu, @NonNull ViewPager2 vpHeaderBanner,
      @NonNull ImageView xin1, @NonNull ImageView xin2) {
    // Each field is assigned once here and is final, so a binding keeps pointing at the same views
    // for its whole life.
    this.rootView = rootView;
    this.addWeixin = addWeixin;
    this.auth = auth;
    this.detailAgeIcon = detailAgeIcon;
    this.detailAgeVal = detailAgeVal;
    this.detailBottomBar = detailBottomBar;
    this.detailEduIcon = detailEduIcon;
    this.detailEduVal = detailEduVal;
    this.detailHeightIcon = detailHeightIcon;
    this.detailHeightVal = detailHeightVal;
    this.detailHomeIcon = detailHomeIcon;
    this.detailHomeVal = detailHomeVal;
    this.detailJobIcon = detailJobIcon;
    this.detailJobVal = detailJobVal;
    this.detailRelationIcon = detailRelationIcon;
    this.detailRelationVal = detailRelationVal;
    this.detailStarIcon = detailStarIcon;
    this.detailStarVal = detailStarVal;
    this.detailTopBar = detailTopBar;
    this.detailWeightIcon = detailWeightIcon;
    this.detailWeightVal = detailWeightVal;
    this.gender = gender;
    this.gengduo = gengduo;
    this.headerBannerContainer = headerBannerContainer;
    this.ivFinish = ivFinish;
    this.ivGuanzhu = ivGuanzhu;
    this.ivHeaderMask = ivHeaderMask;
    this.jieshao = jieshao;
    this.leabellist = leabellist;
    this.liaotian = liaotian;
    this.llContent = llContent;
    this.llFansRow = llFansRow;
    this.llGuanzhu = llGuanzhu;
    this.more = more;
    this.name = name;
    this.profileDetailGrid = profileDetailGrid;
    this.profileSkeleton = profileSkeleton;
    this.profileVoiceIntro = profileVoiceIntro;
    this.qinmidu = qinmidu;
    this.recyclerview = recyclerview;
    this.rvBannerThumbnails = rvBannerThumbnails;
    this.svContent = svContent;
    this.tvFansCount = tvFansCount;
    this.tvGuanzhu = tvGuanzhu;
    this.tvProfileSummary = tvProfileSummary;
    this.tvQinmidu = tvQinmidu;
    this.vpHeaderBanner = vpHeaderBanner;
    this.xin1 = xin1;
    this.xin2 = xin2;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no ViewGroup to build layout parameters from, and the
   * root's layout_ attributes from the XML are not applied. Use the three-argument form when the
   * view will go into a known container.
   */
  @NonNull
  public static RenwuDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets callers choose between receiving a detached tree and having it added to parent. Either
   * way the result is bound through bind, so the same missing-view checks apply.
   */
  @NonNull
  public static RenwuDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. With true, LayoutInflater.inflate returns the
    // parent rather than the layout's root, and bind needs the root. Passing parent still lets the
    // inflater give the root layout parameters that fit that parent.
    View root = inflater.inflate(R.layout.renwu_details, parent, false);
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order and returns on the first full success. Any null
   * lookup jumps to the code after the labelled block.
   */
  @NonNull
  public static RenwuDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Only a break leaves this block normally, because its last statement is a return. The lines
    // after it therefore run only for a missing view.
    missingId: {
      id = R.id.add_weixin;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing has the id. Its generic result is cast to the declared type, so
      // a view of another class under this id throws ClassCastException instead of taking the
      // break.
      LinearLayout addWeixin = ViewBindings.findChildViewById(rootView, id);
      if (addWeixin == null) {
        break missingId;
      }

      id = R.id.auth;
      RelativeLayout auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.detail_age_icon;
      ImageView detailAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailAgeIcon == null) {
        break missingId;
      }

      id = R.id.detail_age_val;
      TextView detailAgeVal = ViewBindings.findChildViewById(rootView, id);
      if (detailAgeVal == null) {
        break missingId;
      }

      id = R.id.detail_bottom_bar;
      LinearLayout detailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomBar == null) {
        break missingId;
      }

      id = R.id.detail_edu_icon;
      ImageView detailEduIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailEduIcon == null) {
        break missingId;
      }

      id = R.id.detail_edu_val;
      TextView detailEduVal = ViewBindings.findChildViewById(rootView, id);
      if (detailEduVal == null) {
        break missingId;
      }

      id = R.id.detail_height_icon;
      ImageView detailHeightIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailHeightIcon == null) {
        break missingId;
      }

      id = R.id.detail_height_val;
      TextView detailHeightVal = ViewBindings.findChildViewById(rootView, id);
      if (detailHeightVal == null) {
        break missingId;
      }

      id = R.id.detail_home_icon;
      ImageView detailHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailHomeIcon == null) {
        break missingId;
      }

      id = R.id.detail_home_val;
      TextView detailHomeVal = ViewBindings.findChildViewById(rootView, id);
      if (detailHomeVal == null) {
        break missingId;
      }

      id = R.id.detail_job_icon;
      ImageView detailJobIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailJobIcon == null) {
        break missingId;
      }

      id = R.id.detail_job_val;
      TextView detailJobVal = ViewBindings.findChildViewById(rootView, id);
      if (detailJobVal == null) {
        break missingId;
      }

      id = R.id.detail_relation_icon;
      ImageView detailRelationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailRelationIcon == null) {
        break missingId;
      }

      id = R.id.detail_relation_val;
      TextView detailRelationVal = ViewBindings.findChildViewById(rootView, id);
      if (detailRelationVal == null) {
        break missingId;
      }

      id = R.id.detail_star_icon;
      ImageView detailStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailStarIcon == null) {
        break missingId;
      }

      id = R.id.detail_star_val;
      TextView detailStarVal = ViewBindings.findChildViewById(rootView, id);
      if (detailStarVal == null) {
        break missingId;
      }

      id = R.id.detail_top_bar;
      LinearLayout detailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (detailTopBar == null) {
        break missingId;
      }

      id = R.id.detail_weight_icon;
      ImageView detailWeightIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailWeightIcon == null) {
        break missingId;
      }

      id = R.id.detail_weight_val;
      TextView detailWeightVal = ViewBindings.findChildViewById(rootView, id);
      if (detailWeightVal == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gengduo;
      RelativeLayout gengduo = ViewBindings.findChildViewById(rootView, id);
      if (gengduo == null) {
        break missingId;
      }

      id = R.id.header_banner_container;
      ConstraintLayout headerBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerBannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_guanzhu;
      ImageView ivGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (ivGuanzhu == null) {
        break missingId;
      }

      id = R.id.iv_header_mask;
      ImageView ivHeaderMask = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderMask == null) {
        break missingId;
      }

      id = R.id.jieshao;
      TextView jieshao = ViewBindings.findChildViewById(rootView, id);
      if (jieshao == null) {
        break missingId;
      }

      id = R.id.leabellist;
      FlexboxLayout leabellist = ViewBindings.findChildViewById(rootView, id);
      if (leabellist == null) {
        break missingId;
      }

      id = R.id.liaotian;
      LinearLayout liaotian = ViewBindings.findChildViewById(rootView, id);
      if (liaotian == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_fans_row;
      LinearLayout llFansRow = ViewBindings.findChildViewById(rootView, id);
      if (llFansRow == null) {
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

      id = R.id.profile_detail_grid;
      LinearLayout profileDetailGrid = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailGrid == null) {
        break missingId;
      }

      id = R.id.profile_skeleton;
      FrameLayout profileSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (profileSkeleton == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout and is wrapped by
      // its own binding class, not stored directly.
      id = R.id.profile_voice_intro;
      View profileVoiceIntro = ViewBindings.findChildViewById(rootView, id);
      if (profileVoiceIntro == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception thrown inside the nested bind propagates
      // straight out of this method, because nothing here catches it, and the missing-id path
      // below is not used for it.
      LayoutProfileVoiceIntroBinding binding_profileVoiceIntro = LayoutProfileVoiceIntroBinding.bind(profileVoiceIntro);

      id = R.id.qinmidu;
      LinearLayout qinmidu = ViewBindings.findChildViewById(rootView, id);
      if (qinmidu == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rv_banner_thumbnails;
      RecyclerView rvBannerThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (rvBannerThumbnails == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_guanzhu;
      TextView tvGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (tvGuanzhu == null) {
        break missingId;
      }

      id = R.id.tv_profile_summary;
      TextView tvProfileSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileSummary == null) {
        break missingId;
      }

      id = R.id.tv_qinmidu;
      TextView tvQinmidu = ViewBindings.findChildViewById(rootView, id);
      if (tvQinmidu == null) {
        break missingId;
      }

      id = R.id.vp_header_banner;
      ViewPager2 vpHeaderBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpHeaderBanner == null) {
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

      // Arguments must stay in constructor order. Many neighbours share a type, such as
      // detailAgeIcon and detailEduIcon, so swapping two of them still compiles and silently wires
      // the wrong views.
      return new RenwuDetailsBinding((ConstraintLayout) rootView, addWeixin, auth, detailAgeIcon,
          detailAgeVal, detailBottomBar, detailEduIcon, detailEduVal, detailHeightIcon,
          detailHeightVal, detailHomeIcon, detailHomeVal, detailJobIcon, detailJobVal,
          detailRelationIcon, detailRelationVal, detailStarIcon, detailStarVal, detailTopBar,
          detailWeightIcon, detailWeightVal, gender, gengduo, headerBannerContainer, ivFinish,
          ivGuanzhu, ivHeaderMask, jieshao, leabellist, liaotian, llContent, llFansRow, llGuanzhu,
          more, name, profileDetailGrid, profileSkeleton, binding_profileVoiceIntro, qinmidu,
          recyclerview, rvBannerThumbnails, svContent, tvFansCount, tvGuanzhu, tvProfileSummary,
          tvQinmidu, vpHeaderBanner, xin1, xin2);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/entry. A missing auth view, for instance, yields a name ending in :id/auth.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks a required view when binding happens, not later
    // when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
