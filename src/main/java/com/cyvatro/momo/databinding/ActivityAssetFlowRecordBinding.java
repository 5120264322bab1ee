/*
 * Binds the asset flow record screen. inflate builds R.layout.activity_asset_flow_record and hands
 * its root to bind. bind then finds five views in a fixed order: the finish icon, the
 * RecyclerView, the SwipeRefreshLayout and the expense and income text views. All five must be
 * present. The first one missing ends the lookup and raises a NullPointerException naming its ID,
 * and no binding is returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class ActivityAssetFlowRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvIncome;

  private ActivityAssetFlowRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinish,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView tvExpense, @NonNull TextView tvIncome) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.tvExpense = tvExpense;
    this.tvIncome = tvIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetFlowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetFlowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind always gets the inflated
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_asset_flow_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetFlowRecordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order shown, and id is set before each one. If iv_finish,
    // recyclerview and refresh are found but tv_expense is missing, the break leaves id equal to
    // R.id.tv_expense. The error then names tv_expense, and tv_income is never checked.
    missingId: {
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

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAssetFlowRecordBinding((LinearLayout) rootView, ivFinish, recyclerview,
          refresh, tvExpense, tvIncome);
    }
    // The numeric ID is turned into its resource name, so the message reads as the ID name given
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
