/*
 * Holds typed references to the views of the layout_chat_group layout, so callers can reach them
 * without their own ID lookups. A caller gets an instance from inflate, which creates the view
 * tree and hands it to bind, or from bind alone on a tree that already exists. bind looks up each
 * required view by ID in a fixed order and wraps the three included empty-list layouts in their
 * own EmptyListBinding. It builds the instance only when every lookup succeeds, and since every
 * field is final and set once in the private constructor, the instance never changes afterwards.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class LayoutChatGroupBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot; bind casts the view it
   * is given to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlurTarget blurContentTargetFans;

  @NonNull
  public final BlurView blurOverlayFans;

  /**
   * The three EmptyListBinding fields hold nested bindings, not views: bind finds each included
   * layout's root by ID and passes it to EmptyListBinding.bind, so their inner views are reached
   * through these objects.
   */
  @NonNull
  public final EmptyListBinding emptyFansView;

  @NonNull
  public final EmptyListBinding emptyFollowView;

  @NonNull
  public final EmptyListBinding emptyFriendsView;

  @NonNull
  public final FrameLayout flFansContainer;

  @NonNull
  public final FrameLayout flFollowContainer;

  @NonNull
  public final FrameLayout flFriendsContainer;

  @NonNull
  public final ImageView icFujin;

  @NonNull
  public final ImageView icTuijian;

  @NonNull
  public final ImageView icXinren;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerview2;

  @NonNull
  public final RecyclerView recyclerview3;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlFujin;

  @NonNull
  public final RelativeLayout rlTuijian;

  @NonNull
  public final RelativeLayout rlXinren;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final RecyclerView skeletonRecyclerviewFans;

  @NonNull
  public final RecyclerView skeletonRecyclerviewFollow;

  @NonNull
  public final RecyclerView skeletonRecyclerviewFriends;

  @NonNull
  public final TextView tvFujin;

  @NonNull
  public final TextView tvTuijian;

  @NonNull
  public final TextView tvXinren;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree; the constructor only stores the references and does no checks of its
   * own.
   */
  private LayoutChatGroupBinding(@NonNull LinearLayout rootView,
      @NonNull BlurTarget blurContentTargetFans, @NonNull BlurView blurOverlayFans,
      @NonNull EmptyListBinding emptyFansView, @NonNull EmptyListBinding emptyFollowView,
      @NonNull EmptyListBinding emptyFriendsView, @NonNull FrameLayout flFansContainer,
      @NonNull FrameLayout flFollowContainer, @NonNull FrameLayout flFriendsContainer,
      @NonNull ImageView icFujin, @NonNull ImageView icTuijian, @NonNull ImageView icXinren,
      @NonNull ImageView ivFinish, @NonNull RecyclerView recyclerview,
      @NonNull RecyclerView recyclerview2, @NonNull RecyclerView recyclerview3,
      @NonNull SwipeRefreshLayout refresh, @NonNull RelativeLayout rlFujin,
      @NonNull RelativeLayout rlTuijian, @NonNull RelativeLayout rlXinren,
      @NonNull NestedScrollView scrollview, @NonNull RecyclerView skeletonRecyclerviewFans,
      @NonNull RecyclerView skeletonRecyclerviewFollow,
      @NonNull RecyclerView skeletonRecyclerviewFriends, @NonNull TextView tvFujin,
      @NonNull TextView tvTuijian, @NonNull TextView tvXinren) {
    this.rootView = rootView;
    this.blurContentTargetFans = blurContentTargetFans;
    this.blurOverlayFans = blurOverlayFans;
    this.emptyFansView = emptyFansView;
    this.emptyFollowView = emptyFollowView;
    this.emptyFriendsView = emptyFriendsView;
    this.flFansContainer = flFansContainer;
    this.flFollowContainer = flFollowContainer;
    this.flFriendsContainer = flFriendsContainer;
    this.icFujin = icFujin;
    this.icTuijian = icTuijian;
    this.icXinren = icXinren;
    this.ivFinish = ivFinish;
    this.recyclerview = recyclerview;
    this.recyclerview2 = recyclerview2;
    this.recyclerview3 = recyclerview3;
    this.refresh = refresh;
    this.rlFujin = rlFujin;
    this.rlTuijian = rlTuijian;
    this.rlXinren = rlXinren;
    this.scrollview = scrollview;
    this.skeletonRecyclerviewFans = skeletonRecyclerviewFans;
    this.skeletonRecyclerviewFollow = skeletonRecyclerviewFollow;
    this.skeletonRecyclerviewFriends = skeletonRecyclerviewFriends;
    this.tvFujin = tvFujin;
    this.tvTuijian = tvTuijian;
    this.tvXinren = tvXinren;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching, so the returned tree
   * is detached and its root gets no layout parameters from a parent.
   */
  @NonNull
  public static LayoutChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; attachToParent must be false when parent is null, because
   * the attach step calls parent.addView.
   */
  @NonNull
  public static LayoutChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater never attaches the tree itself; the parent, if
    // any, only supplies layout parameters for the root, and attaching is done by the explicit
    // addView below, which keeps bind working on the new root rather than on the parent the
    // inflater would otherwise return.
    View root = inflater.inflate(R.layout.layout_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGroupBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Labeled block: a failed lookup breaks out past the return, so the code after the block runs
    // only on failure while the success path returns from inside. Lookups stop at the first null,
    // so with two views missing only the earlier one in this sequence is reported.
    missingId: {
      id = R.id.blur_content_target_fans;
      // findChildViewById searches the root's descendants, not the root itself; its generic result
      // is assigned to the declared type, so a view with this ID but an incompatible class fails
      // with ClassCastException rather than a null.
      BlurTarget blurContentTargetFans = ViewBindings.findChildViewById(rootView, id);
      if (blurContentTargetFans == null) {
        break missingId;
      }

      id = R.id.blur_overlay_fans;
      BlurView blurOverlayFans = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlayFans == null) {
        break missingId;
      }

      id = R.id.empty_fans_view;
      // Looked up as a plain View because it is the root of an included layout;
      // EmptyListBinding.bind on the next line binds that layout's own views.
      View emptyFansView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFansView == null) {
        break missingId;
      }
      EmptyListBinding binding_emptyFansView = EmptyListBinding.bind(emptyFansView);

      id = R.id.empty_follow_view;
      View emptyFollowView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollowView == null) {
        break missingId;
      }
      EmptyListBinding binding_emptyFollowView = EmptyListBinding.bind(emptyFollowView);

      id = R.id.empty_friends_view;
      View emptyFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFriendsView == null) {
        break missingId;
      }
      EmptyListBinding binding_emptyFriendsView = EmptyListBinding.bind(emptyFriendsView);

      id = R.id.fl_fans_container;
      FrameLayout flFansContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFansContainer == null) {
        break missingId;
      }

      id = R.id.fl_follow_container;
      FrameLayout flFollowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFollowContainer == null) {
        break missingId;
      }

      id = R.id.fl_friends_container;
      FrameLayout flFriendsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFriendsContainer == null) {
        break missingId;
      }

      id = R.id.ic_fujin;
      ImageView icFujin = ViewBindings.findChildViewById(rootView, id);
      if (icFujin == null) {
        break missingId;
      }

      id = R.id.ic_tuijian;
      ImageView icTuijian = ViewBindings.findChildViewById(rootView, id);
      if (icTuijian == null) {
        break missingId;
      }

      id = R.id.ic_xinren;
      ImageView icXinren = ViewBindings.findChildViewById(rootView, id);
      if (icXinren == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview2;
      RecyclerView recyclerview2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview2 == null) {
        break missingId;
      }

      id = R.id.recyclerview3;
      RecyclerView recyclerview3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview3 == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_fujin;
      RelativeLayout rlFujin = ViewBindings.findChildViewById(rootView, id);
      if (rlFujin == null) {
        break missingId;
      }

      id = R.id.rl_tuijian;
      RelativeLayout rlTuijian = ViewBindings.findChildViewById(rootView, id);
      if (rlTuijian == null) {
        break missingId;
      }

      id = R.id.rl_xinren;
      RelativeLayout rlXinren = ViewBindings.findChildViewById(rootView, id);
      if (rlXinren == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview_fans;
      RecyclerView skeletonRecyclerviewFans = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerviewFans == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview_follow;
      RecyclerView skeletonRecyclerviewFollow = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerviewFollow == null) {
        break missingId;
      }

      id = R.id.skeleton_recyclerview_friends;
      RecyclerView skeletonRecyclerviewFriends = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRecyclerviewFriends == null) {
        break missingId;
      }

      id = R.id.tv_fujin;
      TextView tvFujin = ViewBindings.findChildViewById(rootView, id);
      if (tvFujin == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      id = R.id.tv_xinren;
      TextView tvXinren = ViewBindings.findChildViewById(rootView, id);
      if (tvXinren == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the argument order must match the
      // constructor's parameter list, since several arguments share a type, such as the six
      // RecyclerViews, and a swap would still compile.
      return new LayoutChatGroupBinding((LinearLayout) rootView, blurContentTargetFans,
          blurOverlayFans, binding_emptyFansView, binding_emptyFollowView,
          binding_emptyFriendsView, flFansContainer, flFollowContainer, flFriendsContainer, icFujin,
          icTuijian, icXinren, ivFinish, recyclerview, recyclerview2, recyclerview3, refresh,
          rlFujin, rlTuijian, rlXinren, scrollview, skeletonRecyclerviewFans,
          skeletonRecyclerviewFollow, skeletonRecyclerviewFriends, tvFujin, tvTuijian, tvXinren);
    }
    // Reached only via a break; getResourceName turns the saved ID into its full resource name, so
    // the message shows the first missing view by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
