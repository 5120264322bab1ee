/*
 * Binds the daily check-in dialog, whose NestedScrollView root holds a buy-coin button, a title
 * and seven day slots. Each slot has an image, a container, a day label and a reward label. bind
 * looks up all thirty children in a fixed order: button, the seven images, the seven containers,
 * the seven day labels, the seven reward labels, then the title. It builds the instance only if
 * every lookup succeeds, otherwise it throws naming the first id not found. Both inflate overloads
 * delegate to bind, so no public field is null once an instance exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class DialogDailyCheckInBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the only button-like child here, and it is looked up first. A layout missing it
   * reports btn_daily_checkin_buy_coin whatever else is absent.
   */
  @NonNull
  public final TextView btnDailyCheckinBuyCoin;

  /**
   * dialogIv1 to dialogIv7 are separate fields, not an array. Code that updates a given day must
   * choose the field by its number, e.g. day 3 uses dialogIv3.
   */
  @NonNull
  public final ImageView dialogIv1;

  @NonNull
  public final ImageView dialogIv2;

  @NonNull
  public final ImageView dialogIv3;

  @NonNull
  public final ImageView dialogIv4;

  @NonNull
  public final ImageView dialogIv5;

  @NonNull
  public final ImageView dialogIv6;

  @NonNull
  public final ImageView dialogIv7;

  /**
   * The seven per-day containers are LinearLayouts. A view with one of these ids but another class
   * fails with ClassCastException during bind, not with the missing-view error.
   */
  @NonNull
  public final LinearLayout dialogLlDay1;

  @NonNull
  public final LinearLayout dialogLlDay2;

  @NonNull
  public final LinearLayout dialogLlDay3;

  @NonNull
  public final LinearLayout dialogLlDay4;

  @NonNull
  public final LinearLayout dialogLlDay5;

  @NonNull
  public final LinearLayout dialogLlDay6;

  @NonNull
  public final LinearLayout dialogLlDay7;

  /**
   * The day labels follow the same numbering as the images and containers. Index n in one group
   * belongs with index n in the others only by naming; nothing in this class links them.
   */
  @NonNull
  public final TextView dialogTvDay1;

  @NonNull
  public final TextView dialogTvDay2;

  @NonNull
  public final TextView dialogTvDay3;

  @NonNull
  public final TextView dialogTvDay4;

  @NonNull
  public final TextView dialogTvDay5;

  @NonNull
  public final TextView dialogTvDay6;

  @NonNull
  public final TextView dialogTvDay7;

  /**
   * The reward labels close the per-day groups. They are checked after all day labels, so a
   * missing reward label is reported only when every day label exists.
   */
  @NonNull
  public final TextView dialogTvReward1;

  @NonNull
  public final TextView dialogTvReward2;

  @NonNull
  public final TextView dialogTvReward3;

  @NonNull
  public final TextView dialogTvReward4;

  @NonNull
  public final TextView dialogTvReward5;

  @NonNull
  public final TextView dialogTvReward6;

  @NonNull
  public final TextView dialogTvReward7;

  /**
   * The title is looked up last, so its absence is reported only if all twenty-nine other children
   * exist.
   */
  @NonNull
  public final TextView tvCheckinSignedTitle;

  /**
   * The parameters run in the same order as the fields and as bind's constructor call. Many share
   * the TextView or ImageView type, so swapping two would still compile but attach the wrong view;
   * adding a view means editing the field list, this list, the assignments and bind together.
   */
  private DialogDailyCheckInBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnDailyCheckinBuyCoin, @NonNull ImageView dialogIv1,
      @NonNull ImageView dialogIv2, @NonNull ImageView dialogIv3, @NonNull ImageView dialogIv4,
      @NonNull ImageView dialogIv5, @NonNull ImageView dialogIv6, @NonNull ImageView dialogIv7,
      @NonNull LinearLayout dialogLlDay1, @NonNull LinearLayout dialogLlDay2,
      @NonNull LinearLayout dialogLlDay3, @NonNull LinearLayout dialogLlDay4,
      @NonNull LinearLayout dialogLlDay5, @NonNull LinearLayout dialogLlDay6,
      @NonNull LinearLayout dialogLlDay7, @NonNull TextView dialogTvDay1,
      @NonNull TextView dialogTvDay2, @NonNull TextView dialogTvDay3, @NonNull TextView dialogTvDay4,
      @NonNull TextView dialogTvDay5, @NonNull TextView dialogTvDay6, @NonNull TextView dialogTvDay7,
      @NonNull TextView dialogTvReward1, @NonNull TextView dialogTvReward2,
      @NonNull TextView dialogTvReward3, @NonNull TextView dialogTvReward4,
      @NonNull TextView dialogTvReward5, @NonNull TextView dialogTvReward6,
      @NonNull TextView dialogTvReward7, @NonNull TextView tvCheckinSignedTitle) {
    this.rootView = rootView;
    this.btnDailyCheckinBuyCoin = btnDailyCheckinBuyCoin;
    this.dialogIv1 = dialogIv1;
    this.dialogIv2 = dialogIv2;
    this.dialogIv3 = dialogIv3;
    this.dialogIv4 = dialogIv4;
    this.dialogIv5 = dialogIv5;
    this.dialogIv6 = dialogIv6;
    this.dialogIv7 = dialogIv7;
    this.dialogLlDay1 = dialogLlDay1;
    this.dialogLlDay2 = dialogLlDay2;
    this.dialogLlDay3 = dialogLlDay3;
    this.dialogLlDay4 = dialogLlDay4;
    this.dialogLlDay5 = dialogLlDay5;
    this.dialogLlDay6 = dialogLlDay6;
    this.dialogLlDay7 = dialogLlDay7;
    this.dialogTvDay1 = dialogTvDay1;
    this.dialogTvDay2 = dialogTvDay2;
    this.dialogTvDay3 = dialogTvDay3;
    this.dialogTvDay4 = dialogTvDay4;
    this.dialogTvDay5 = dialogTvDay5;
    this.dialogTvDay6 = dialogTvDay6;
    this.dialogTvDay7 = dialogTvDay7;
    this.dialogTvReward1 = dialogTvReward1;
    this.dialogTvReward2 = dialogTvReward2;
    this.dialogTvReward3 = dialogTvReward3;
    this.dialogTvReward4 = dialogTvReward4;
    this.dialogTvReward5 = dialogTvReward5;
    this.dialogTvReward6 = dialogTvReward6;
    this.dialogTvReward7 = dialogTvReward7;
    this.tvCheckinSignedTitle = tvCheckinSignedTitle;
  }

  /**
   * The return type narrows ViewBinding's View to NestedScrollView, so callers get scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's layout_ attributes are not resolved, and the caller must
    // attach getRoot() to its dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to create matching layout params. Attaching separately keeps the
    // returned view the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_daily_check_in, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyCheckInBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups stop at the first null via the labeled break, so later children are never searched
      // once one is missing.
      id = R.id.btn_daily_checkin_buy_coin;
      TextView btnDailyCheckinBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnDailyCheckinBuyCoin == null) {
        break missingId;
      }

      // For example, if dialog_iv_3 and dialog_ll_day1 are both missing, the search stops here at
      // day 3 and reports dialog_iv_3, because every image is checked before any container.
      id = R.id.dialog_iv_1;
      ImageView dialogIv1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv1 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_2;
      ImageView dialogIv2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv2 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_3;
      ImageView dialogIv3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv3 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_4;
      ImageView dialogIv4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv4 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_5;
      ImageView dialogIv5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv5 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_6;
      ImageView dialogIv6 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv6 == null) {
        break missingId;
      }

      id = R.id.dialog_iv_7;
      ImageView dialogIv7 = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv7 == null) {
        break missingId;
      }

      // The containers are checked only after all seven images were found.
      id = R.id.dialog_ll_day1;
      LinearLayout dialogLlDay1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay1 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day2;
      LinearLayout dialogLlDay2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay2 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day3;
      LinearLayout dialogLlDay3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay3 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day4;
      LinearLayout dialogLlDay4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay4 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day5;
      LinearLayout dialogLlDay5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay5 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day6;
      LinearLayout dialogLlDay6 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay6 == null) {
        break missingId;
      }

      id = R.id.dialog_ll_day7;
      LinearLayout dialogLlDay7 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlDay7 == null) {
        break missingId;
      }

      // The day labels are reached only when the button, all images and all containers exist.
      id = R.id.dialog_tv_day1;
      TextView dialogTvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay1 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day2;
      TextView dialogTvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay2 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day3;
      TextView dialogTvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay3 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day4;
      TextView dialogTvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay4 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day5;
      TextView dialogTvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay5 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day6;
      TextView dialogTvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay6 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_day7;
      TextView dialogTvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDay7 == null) {
        break missingId;
      }

      // The reward lookups mirror the day labels: day 1 first through day 7 last.
      id = R.id.dialog_tv_reward1;
      TextView dialogTvReward1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward1 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward2;
      TextView dialogTvReward2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward2 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward3;
      TextView dialogTvReward3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward3 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward4;
      TextView dialogTvReward4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward4 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward5;
      TextView dialogTvReward5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward5 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward6;
      TextView dialogTvReward6 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward6 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_reward7;
      TextView dialogTvReward7 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvReward7 == null) {
        break missingId;
      }

      // This final check guards the title. Passing it means all thirty children were found.
      id = R.id.tv_checkin_signed_title;
      TextView tvCheckinSignedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinSignedTitle == null) {
        break missingId;
      }

      // The NestedScrollView cast is unchecked, so a root of another type throws
      // ClassCastException here, after all thirty lookups succeeded.
      return new DialogDailyCheckInBinding((NestedScrollView) rootView, btnDailyCheckinBuyCoin,
          dialogIv1, dialogIv2, dialogIv3, dialogIv4, dialogIv5, dialogIv6, dialogIv7,
          dialogLlDay1, dialogLlDay2, dialogLlDay3, dialogLlDay4, dialogLlDay5, dialogLlDay6,
          dialogLlDay7, dialogTvDay1, dialogTvDay2, dialogTvDay3, dialogTvDay4, dialogTvDay5,
          dialogTvDay6, dialogTvDay7, dialogTvReward1, dialogTvReward2, dialogTvReward3,
          dialogTvReward4, dialogTvReward5, dialogTvReward6, dialogTvReward7, tvCheckinSignedTitle);
    }
    // id keeps the value set just before the failed lookup, so the message carries that child's
    // full resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
