/*
 * Wraps the activity_pengyouquan_detail layout in a holder of seventeen typed view references,
 * among them a comment input, two lists, a skeleton container and a scroll area. inflate builds
 * the view tree without letting the inflater attach it, optionally adds it to a parent, then hands
 * the root to bind. bind looks up each id in a fixed order. It either builds the holder with every
 * view present or throws a NullPointerException naming the first id it could not find.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPengyouquanDetailBinding implements ViewBinding {
  /**
   * The same object bind received. Because bind casts it to LinearLayout, a different root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCommentInput;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivCommentEmoji;

  @NonNull
  public final FrameLayout ivFinish;

  @NonNull
  public final FrameLayout momentDetailSkeleton;

  @NonNull
  public final ImageView more;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCommentHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Takes seventeen view arguments plus the root and assigns each to its field one to one. Several
   * share a type: six TextViews, three ImageViews, two FrameLayouts and two RecyclerViews.
   * Argument order in bind is therefore the only thing tying each field to its id.
   */
  private ActivityPengyouquanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCommentInput, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivCity, @NonNull ImageView ivCommentEmoji, @NonNull FrameLayout ivFinish,
      @NonNull FrameLayout momentDetailSkeleton, @NonNull ImageView more,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvComments,
      @NonNull RecyclerView rvImages, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvCity, @NonNull TextView tvCommentHeader, @NonNull TextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.etCommentInput = etCommentInput;
    this.ivAvatar = ivAvatar;
    this.ivCity = ivCity;
    this.ivCommentEmoji = ivCommentEmoji;
    this.ivFinish = ivFinish;
    this.momentDetailSkeleton = momentDetailSkeleton;
    this.more = more;
    this.refresh = refresh;
    this.rvComments = rvComments;
    this.rvImages = rvImages;
    this.scrollContent = scrollContent;
    this.tvCity = tvCity;
    this.tvCommentHeader = tvCommentHeader;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPengyouquanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached. No parent is given, so the root's layout_ attributes have
    // nothing to resolve against and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPengyouquanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root rather than
    // parent. The attachToParent flag is honoured separately by addView.
    View root = inflater.inflate(R.layout.activity_pengyouquan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPengyouquanDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup. If et_comment_input is missing, the method stops here and none of the
      // later sixteen ids is looked up.
      id = R.id.et_comment_input;
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_city;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_comment_emoji;
      ImageView ivCommentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentEmoji == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      // iv_finish is read as a FrameLayout. If the layout put another view class under that id,
      // the assignment throws ClassCastException instead of taking the missing-view path.
      FrameLayout ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.moment_detail_skeleton;
      FrameLayout momentDetailSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (momentDetailSkeleton == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // The search descends through rootView's children, so scroll_content may sit at any depth,
      // not only directly under the root.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_comment_header;
      TextView tvCommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHeader == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // All seventeen checks passed. This is the only path that creates an instance, which is why
      // every field can be marked NonNull.
      return new ActivityPengyouquanDetailBinding((LinearLayout) rootView, etCommentInput, ivAvatar,
          ivCity, ivCommentEmoji, ivFinish, momentDetailSkeleton, more, refresh, rvComments,
          rvImages, scrollContent, tvCity, tvCommentHeader, tvContent, tvDate, tvName,
          tvUserInfo);
    }
    // id holds the id that failed. The message reads like com.cyvatro.momo:id/et_comment_input.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the id's resource name, not the view type that was expected under
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
