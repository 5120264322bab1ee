/*
 * Connects the views of the layout_qianbao layout to typed fields so callers can reach them
 * without their own id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or hand an already inflated view straight to bind. bind looks
 * up each of the eighteen required child views in a fixed order, and only when all are found calls
 * the private constructor, which stores them in public final fields beside the root. An absent
 * view stops the lookups and raises a NullPointerException naming its id, so a binding object
 * either holds every view or is never created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutQianbaoBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout once all lookups succeed, so the layout's top
   * element has to be one or that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bi;

  @NonNull
  public final TextView btvbi;

  @NonNull
  public final TextView btvbides;

  @NonNull
  public final TextView btvcount;

  @NonNull
  public final TextView btvjifen;

  @NonNull
  public final TextView btvjifencount;

  @NonNull
  public final TextView btvjifendes;

  @NonNull
  public final TextView btvjuchang;

  @NonNull
  public final TextView btvjuchangcount;

  @NonNull
  public final TextView btvjuchangdes;

  @NonNull
  public final TextView goChongzhi;

  @NonNull
  public final TextView goDuihuan;

  @NonNull
  public final TextView goKaitong;

  @NonNull
  public final TextView goWancheng;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView jifen;

  @NonNull
  public final ImageView juchang;

  @NonNull
  public final TextView tvRecord;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   * Four of the views are ImageView and fourteen are TextView, so two same-typed arguments swapped
   * at the call in bind would still compile but fill the wrong fields.
   */
  private LayoutQianbaoBinding(@NonNull LinearLayout rootView, @NonNull ImageView bi,
      @NonNull TextView btvbi, @NonNull TextView btvbides, @NonNull TextView btvcount,
      @NonNull TextView btvjifen, @NonNull TextView btvjifencount, @NonNull TextView btvjifendes,
      @NonNull TextView btvjuchang, @NonNull TextView btvjuchangcount,
      @NonNull TextView btvjuchangdes, @NonNull TextView goChongzhi, @NonNull TextView goDuihuan,
      @NonNull TextView goKaitong, @NonNull TextView goWancheng, @NonNull ImageView ivFinish,
      @NonNull ImageView jifen, @NonNull ImageView juchang, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.bi = bi;
    this.btvbi = btvbi;
    this.btvbides = btvbides;
    this.btvcount = btvcount;
    this.btvjifen = btvjifen;
    this.btvjifencount = btvjifencount;
    this.btvjifendes = btvjifendes;
    this.btvjuchang = btvjuchang;
    this.btvjuchangcount = btvjuchangcount;
    this.btvjuchangdes = btvjuchangdes;
    this.goChongzhi = goChongzhi;
    this.goDuihuan = goDuihuan;
    this.goKaitong = goKaitong;
    this.goWancheng = goWancheng;
    this.ivFinish = ivFinish;
    this.jifen = jifen;
    this.juchang = juchang;
    this.tvRecord = tvRecord;
  }

  /**
   * Returns the stored root on every call; all the child fields sit inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static LayoutQianbaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQianbaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // inflater from attaching the view, leaving attachment to the check below.
    View root = inflater.inflate(R.layout.layout_qianbao, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutQianbaoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the code after it; the only normal way out
    // is the constructor call at its end.
    missingId: {
      id = R.id.bi;
      ImageView bi = ViewBindings.findChildViewById(rootView, id);
      if (bi == null) {
        break missingId;
      }

      id = R.id.btvbi;
      TextView btvbi = ViewBindings.findChildViewById(rootView, id);
      if (btvbi == null) {
        break missingId;
      }

      id = R.id.btvbides;
      TextView btvbides = ViewBindings.findChildViewById(rootView, id);
      if (btvbides == null) {
        break missingId;
      }

      id = R.id.btvcount;
      TextView btvcount = ViewBindings.findChildViewById(rootView, id);
      if (btvcount == null) {
        break missingId;
      }

      id = R.id.btvjifen;
      TextView btvjifen = ViewBindings.findChildViewById(rootView, id);
      if (btvjifen == null) {
        break missingId;
      }

      id = R.id.btvjifencount;
      TextView btvjifencount = ViewBindings.findChildViewById(rootView, id);
      if (btvjifencount == null) {
        break missingId;
      }

      id = R.id.btvjifendes;
      TextView btvjifendes = ViewBindings.findChildViewById(rootView, id);
      if (btvjifendes == null) {
        break missingId;
      }

      id = R.id.btvjuchang;
      TextView btvjuchang = ViewBindings.findChildViewById(rootView, id);
      if (btvjuchang == null) {
        break missingId;
      }

      id = R.id.btvjuchangcount;
      TextView btvjuchangcount = ViewBindings.findChildViewById(rootView, id);
      if (btvjuchangcount == null) {
        break missingId;
      }

      id = R.id.btvjuchangdes;
      TextView btvjuchangdes = ViewBindings.findChildViewById(rootView, id);
      if (btvjuchangdes == null) {
        break missingId;
      }

      id = R.id.go_chongzhi;
      TextView goChongzhi = ViewBindings.findChildViewById(rootView, id);
      if (goChongzhi == null) {
        break missingId;
      }

      id = R.id.go_duihuan;
      TextView goDuihuan = ViewBindings.findChildViewById(rootView, id);
      if (goDuihuan == null) {
        break missingId;
      }

      id = R.id.go_kaitong;
      TextView goKaitong = ViewBindings.findChildViewById(rootView, id);
      if (goKaitong == null) {
        break missingId;
      }

      id = R.id.go_wancheng;
      TextView goWancheng = ViewBindings.findChildViewById(rootView, id);
      if (goWancheng == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.jifen;
      ImageView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.juchang;
      ImageView juchang = ViewBindings.findChildViewById(rootView, id);
      if (juchang == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new LayoutQianbaoBinding((LinearLayout) rootView, bi, btvbi, btvbides, btvcount,
          btvjifen, btvjifencount, btvjifendes, btvjuchang, btvjuchangcount, btvjuchangdes,
          goChongzhi, goDuihuan, goKaitong, goWancheng, ivFinish, jifen, juchang, tvRecord);
    }
    // id still holds the id of the first lookup that returned null, because lookups stop there; if
    // both btvbi and tvRecord are absent, the message names btvbi's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
