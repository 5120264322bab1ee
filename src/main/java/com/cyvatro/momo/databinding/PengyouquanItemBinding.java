/*
 * Gives typed access to the nineteen child views of the pengyouquan_item layout under a
 * ConstraintLayout root, including text views, image views, two LinearLayouts and a nested
 * RecyclerView. Both inflate overloads create the view tree and pass it to bind. bind looks up
 * every child by id in alphabetical id order, stops at the first absent one and throws with its
 * resource name, or else hands all nineteen to the private constructor. The fields are final and
 * set once, so each binding stays tied to one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class PengyouquanItemBinding implements ViewBinding {
  /**
   * Private and returned through getRoot typed as ConstraintLayout; it is the same object bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  /**
   * A ShapeableImageView, unlike the plain ImageView fields; bind assigns the lookup to this type,
   * so the layout must use that class under avater.
   */
  @NonNull
  public final ShapeableImageView avater;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivGuanzhu;

  @NonNull
  public final ImageView ivIsonline;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llGuanzhu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView praiseCount;

  /**
   * A nested RecyclerView; this binding only holds the reference, so any adapter or layout manager
   * must be set by the caller.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGuangzhu;

  @NonNull
  public final TextView tvTalk;

  /**
   * Takes the root plus nineteen children, in the same order bind looks them up; only bind calls
   * it.
   */
  private PengyouquanItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull ShapeableImageView avater, @NonNull TextView city, @NonNull TextView content,
      @NonNull ImageView gender, @NonNull ImageView ivCity, @NonNull ImageView ivGuanzhu,
      @NonNull ImageView ivIsonline, @NonNull ImageView ivPraise, @NonNull ImageView ivTalk,
      @NonNull LinearLayout llAge, @NonNull LinearLayout llGuanzhu, @NonNull TextView name,
      @NonNull TextView praiseCount, @NonNull RecyclerView recycleview, @NonNull TextView tvComment,
      @NonNull TextView tvDate, @NonNull TextView tvGuangzhu, @NonNull TextView tvTalk) {
    this.rootView = rootView;
    this.age = age;
    this.avater = avater;
    this.city = city;
    this.content = content;
    this.gender = gender;
    this.ivCity = ivCity;
    this.ivGuanzhu = ivGuanzhu;
    this.ivIsonline = ivIsonline;
    this.ivPraise = ivPraise;
    this.ivTalk = ivTalk;
    this.llAge = llAge;
    this.llGuanzhu = llGuanzhu;
    this.name = name;
    this.praiseCount = praiseCount;
    this.recycleview = recycleview;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvGuangzhu = tvGuangzhu;
    this.tvTalk = tvTalk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PengyouquanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's own layout attributes are not resolved against a container
    // and the view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PengyouquanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, and the root is added by addView below
    // instead; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pengyouquan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PengyouquanItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view about to be looked up, so a break leaves it on the
    // missing view. For example, if everything up to iv_praise is found but iv_talk is absent, the
    // error names iv_talk and the remaining nine ids, from ll_age on, are never searched.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avater;
      ShapeableImageView avater = ViewBindings.findChildViewById(rootView, id);
      if (avater == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_city;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_guanzhu;
      ImageView ivGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (ivGuanzhu == null) {
        break missingId;
      }

      id = R.id.iv_isonline;
      ImageView ivIsonline = ViewBindings.findChildViewById(rootView, id);
      if (ivIsonline == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_guanzhu;
      LinearLayout llGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanzhu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.recycleview;
      // Assigned as RecyclerView, so recycleview in the layout must be that class or a subclass,
      // or this line throws ClassCastException.
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_guangzhu;
      TextView tvGuangzhu = ViewBindings.findChildViewById(rootView, id);
      if (tvGuangzhu == null) {
        break missingId;
      }

      id = R.id.tv_talk;
      TextView tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new PengyouquanItemBinding((ConstraintLayout) rootView, age, avater, city, content,
          gender, ivCity, ivGuanzhu, ivIsonline, ivPraise, ivTalk, llAge, llGuanzhu, name,
          praiseCount, recycleview, tvComment, tvDate, tvGuangzhu, tvTalk);
    }
    // getResourceName converts the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
