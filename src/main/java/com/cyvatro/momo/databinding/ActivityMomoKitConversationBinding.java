/*
 * Holds typed references to the views of the activity_momo_kit_conversation layout, so callers
 * reach each widget through a field instead of repeated id lookups. Both inflate overloads end in
 * bind. bind resolves eighteen child ids against the inflated root and only then calls the private
 * constructor. If any id is missing from the layout, bind throws a NullPointerException naming the
 * first absent id, so a half-filled object is never returned. Every field is final and set once,
 * so the binding does not change after bind returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityMomoKitConversationBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. bind casts it to
   * LinearLayout, so a layout whose root is another type fails with ClassCastException, and only
   * after all eighteen lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clQinmidu;

  @NonNull
  public final FrameLayout conversationContainer;

  @NonNull
  public final FrameLayout conversationFragmentContainer;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ShapeableImageView ivIntroAvatar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout layoutIntroCard;

  @NonNull
  public final RecyclerView rvIntroAlbum;

  @NonNull
  public final RecyclerView rvQuickMessages;

  @NonNull
  public final TextView tvChatCost;

  @NonNull
  public final TextView tvIntroContent;

  @NonNull
  public final TextView tvIntroName;

  @NonNull
  public final TextView tvIntroSubTitle;

  @NonNull
  public final TextView tvQinmidu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout userProfile;

  @NonNull
  public final ImageView vipMask;

  /**
   * Private so that bind is its only caller, which means every argument has already been checked
   * non-null against the layout before it is stored.
   */
  private ActivityMomoKitConversationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQinmidu, @NonNull FrameLayout conversationContainer,
      @NonNull FrameLayout conversationFragmentContainer, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivFinish, @NonNull ShapeableImageView ivIntroAvatar,
      @NonNull ImageView ivSettings, @NonNull LinearLayout layoutIntroCard,
      @NonNull RecyclerView rvIntroAlbum, @NonNull RecyclerView rvQuickMessages,
      @NonNull TextView tvChatCost, @NonNull TextView tvIntroContent, @NonNull TextView tvIntroName,
      @NonNull TextView tvIntroSubTitle, @NonNull TextView tvQinmidu, @NonNull TextView tvTitle,
      @NonNull LinearLayout userProfile, @NonNull ImageView vipMask) {
    this.rootView = rootView;
    this.clQinmidu = clQinmidu;
    this.conversationContainer = conversationContainer;
    this.conversationFragmentContainer = conversationFragmentContainer;
    this.ivAvatar = ivAvatar;
    this.ivFinish = ivFinish;
    this.ivIntroAvatar = ivIntroAvatar;
    this.ivSettings = ivSettings;
    this.layoutIntroCard = layoutIntroCard;
    this.rvIntroAlbum = rvIntroAlbum;
    this.rvQuickMessages = rvQuickMessages;
    this.tvChatCost = tvChatCost;
    this.tvIntroContent = tvIntroContent;
    this.tvIntroName = tvIntroName;
    this.tvIntroSubTitle = tvIntroSubTitle;
    this.tvQinmidu = tvQinmidu;
    this.tvTitle = tvTitle;
    this.userProfile = userProfile;
    this.vipMask = vipMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomoKitConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its layout_ attributes are not
    // turned into layout params; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomoKitConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, even when attachToParent is true. With true it
    // would return the parent rather than the layout's own root, and bind would then search and
    // cast the wrong view. Passing parent still lets the root's layout params be built for that
    // parent.
    View root = inflater.inflate(R.layout.activity_momo_kit_conversation, parent, false);
    // attachToParent true needs a non-null parent, since a null parent makes this addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMomoKitConversationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order. If both cl_qinmidu and vip_mask were absent, the exception
      // names cl_qinmidu, the first one tried, and the later ids are never checked.
      id = R.id.cl_qinmidu;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root view would not be found here.
      ConstraintLayout clQinmidu = ViewBindings.findChildViewById(rootView, id);
      if (clQinmidu == null) {
        break missingId;
      }

      id = R.id.conversation_container;
      FrameLayout conversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationContainer == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_container;
      FrameLayout conversationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The generic return type lets the same call yield a ShapeableImageView here. A plain
      // ImageView under iv_avatar would throw ClassCastException at this assignment instead of
      // taking the missing-view path.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_intro_avatar;
      ShapeableImageView ivIntroAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroAvatar == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.layout_intro_card;
      LinearLayout layoutIntroCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroCard == null) {
        break missingId;
      }

      id = R.id.rv_intro_album;
      RecyclerView rvIntroAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroAlbum == null) {
        break missingId;
      }

      id = R.id.rv_quick_messages;
      RecyclerView rvQuickMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickMessages == null) {
        break missingId;
      }

      id = R.id.tv_chat_cost;
      TextView tvChatCost = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCost == null) {
        break missingId;
      }

      id = R.id.tv_intro_content;
      TextView tvIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroContent == null) {
        break missingId;
      }

      id = R.id.tv_intro_name;
      TextView tvIntroName = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroName == null) {
        break missingId;
      }

      id = R.id.tv_intro_sub_title;
      TextView tvIntroSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_qinmidu;
      TextView tvQinmidu = ViewBindings.findChildViewById(rootView, id);
      if (tvQinmidu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_profile;
      LinearLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.vip_mask;
      ImageView vipMask = ViewBindings.findChildViewById(rootView, id);
      if (vipMask == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. Argument order must match the
      // constructor's parameter list, because several arguments share a type and a swap would
      // compile but wire the wrong widget to a field.
      return new ActivityMomoKitConversationBinding((LinearLayout) rootView, clQinmidu,
          conversationContainer, conversationFragmentContainer, ivAvatar, ivFinish, ivIntroAvatar,
          ivSettings, layoutIntroCard, rvIntroAlbum, rvQuickMessages, tvChatCost, tvIntroContent,
          tvIntroName, tvIntroSubTitle, tvQinmidu, tvTitle, userProfile, vipMask);
    }
    // id still holds the last id tried, which is the one that came back null. getResourceName
    // returns the package:type/entry form, e.g. com.cyvatro.momo:id/vip_mask.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resolved resource name, so the message shows the entry name rather than
    // the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
