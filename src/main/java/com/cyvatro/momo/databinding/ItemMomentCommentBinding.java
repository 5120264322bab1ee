/*
 * Holds typed references to the moment-comment item's views so callers can read them as fields
 * instead of searching the tree each time. inflate builds the tree from
 * R.layout.item_moment_comment, can add it to a parent, and then passes the root to bind. bind
 * looks up all ten child views by ID and builds the binding only when every one is found. All
 * fields are final, so a binding stays tied to the single view tree it was made from.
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

 /**
  * The constructor is private, so instances come only from the static factories; getRoot meets the
  * ViewBinding contract so generic code can reach the item's top view.
  */
 public final class ItemMomentCommentBinding implements ViewBinding {
   /**
    * bind casts the incoming root to LinearLayout, so a layout whose top element is another type
    * fails there with a ClassCastException.
    */
   @NonNull
 private final LinearLayout rootView;

   @NonNull
 public final ShapeableImageView ivAvatar;

   @NonNull
 public final ImageView ivGender;

   @NonNull
 public final ImageView ivPraise;

   @NonNull
 public final LinearLayout llAge;

   /**
    * Unlike its neighbours this child is a FrameLayout container, looked up by the ID R.id.more.
    */
   @NonNull
 public final FrameLayout more;

   @NonNull
 public final TextView tvAge;

   @NonNull
 public final TextView tvContent;

   @NonNull
 public final TextView tvNickname;

   @NonNull
 public final TextView tvPraiseCount;

   @NonNull
 public final TextView tvTime;

 /**
  * Every argument has already been checked for null by bind before this runs.
  */
 private ItemMomentCommentBinding(@NonNull LinearLayout rootView,
     @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivGender,
     @NonNull ImageView ivPraise, @NonNull LinearLayout llAge, @NonNull FrameLayout more,
     @NonNull TextView tvAge, @NonNull TextView tvContent, @NonNull TextView tvNickname,
     @NonNull TextView tvPraiseCount, @NonNull TextView tvTime) {
  this.rootView = rootView;
  this.ivAvatar = ivAvatar;
  this.ivGender = ivGender;
  this.ivPraise = ivPraise;
  this.llAge = llAge;
  this.more = more;
  this.tvAge = tvAge;
  this.tvContent = tvContent;
  this.tvNickname = tvNickname;
  this.tvPraiseCount = tvPraiseCount;
  this.tvTime = tvTime;
 }

 @Override
  @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

  @NonNull
 public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
   // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
   return inflate(inflater, null, false);
 }

  @NonNull
 public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Passing parent with false lets the inflater build layout params from parent but leaves
   // attaching to the branch below; with attachToParent true, parent must be non-null or addView
   // throws a NullPointerException.
   View root = inflater.inflate(R.layout.item_moment_comment, parent, false);
  // The root is added to parent before bind runs its child lookups.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
 }

  @NonNull
 public static ItemMomentCommentBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the error below.
  int id;
  // id is set just before each lookup, so after a break it still holds the ID that failed; lookups
  // run in field order, so if iv_gender and tv_time are both absent the message names iv_gender.
  missingId: {
    id = R.id.iv_avatar;
    ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
    if (ivAvatar == null) {
      break missingId;
    }

    id = R.id.iv_gender;
    ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
    if (ivGender == null) {
      break missingId;
    }

    id = R.id.iv_praise;
    ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
    if (ivPraise == null) {
      break missingId;
    }

    id = R.id.ll_age;
    LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
    if (llAge == null) {
      break missingId;
    }

    id = R.id.more;
    FrameLayout more = ViewBindings.findChildViewById(rootView, id);
    if (more == null) {
      break missingId;
    }

    id = R.id.tv_age;
    TextView tvAge = ViewBindings.findChildViewById(rootView, id);
    if (tvAge == null) {
      break missingId;
    }

    id = R.id.tv_content;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      break missingId;
    }

    id = R.id.tv_nickname;
    TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
    if (tvNickname == null) {
      break missingId;
    }

    id = R.id.tv_praise_count;
    TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
    if (tvPraiseCount == null) {
      break missingId;
    }

    id = R.id.tv_time;
    TextView tvTime = ViewBindings.findChildViewById(rootView, id);
    if (tvTime == null) {
      break missingId;
    }

    // Reached only when all ten lookups returned non-null views.
    return new ItemMomentCommentBinding((LinearLayout) rootView, ivAvatar, ivGender, ivPraise,
        llAge, more, tvAge, tvContent, tvNickname, tvPraiseCount, tvTime);
  }
  // Turns the numeric ID into a readable name for the message, e.g.
  // com.cyvatro.momo:id/iv_avatar.
  String missingId = rootView.getResources().getResourceName(id);
  // The failure surfaces as a NullPointerException carrying the full resource name, not as an
  // inflation error.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
