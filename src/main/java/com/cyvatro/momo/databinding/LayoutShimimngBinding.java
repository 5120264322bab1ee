/*
 * Binds the layout_shimimng resource: a LinearLayout root with the EditTexts etRealName and
 * etIdCard, the CardView btConfirm, the RelativeLayout llPaizhao, two ImageViews and two
 * TextViews. inflate turns the resource into a view tree and passes its root to bind. bind looks
 * up the eight children one by one and builds the binding only after all are found, so a
 * constructed instance never holds a null field. The fields are public and final, so callers read
 * and wire the views directly.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutShimimngBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView authStatus;

    /**
     * The view with id bt_confirm must be a CardView or a subclass of it; otherwise the typed
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CardView btConfirm;

    @NonNull
    public final EditText etIdCard;

    @NonNull
    public final EditText etRealName;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final RelativeLayout llPaizhao;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ImageView zhaopian;

    private LayoutShimimngBinding(@NonNull LinearLayout rootView, @NonNull TextView authStatus,
            @NonNull CardView btConfirm, @NonNull EditText etIdCard, @NonNull EditText etRealName,
            @NonNull ImageView ivFinish, @NonNull RelativeLayout llPaizhao,
            @NonNull TextView tvConfirm, @NonNull ImageView zhaopian) {
        this.rootView = rootView;
        this.authStatus = authStatus;
        this.btConfirm = btConfirm;
        this.etIdCard = etIdCard;
        this.etRealName = etRealName;
        this.ivFinish = ivFinish;
        this.llPaizhao = llPaizhao;
        this.tvConfirm = tvConfirm;
        this.zhaopian = zhaopian;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShimimngBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is then added with the LayoutParams
     * the inflater built from that parent.
     */
    @NonNull
    public static LayoutShimimngBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shimimng, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShimimngBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, control leaves this block and skips the constructor; id then
        // holds the view that was not found. A layout lacking both et_id_card and zhaopian reports
        // only et_id_card, because the search stops at the third lookup.
        missingId: {
            id = R.id.auth_status;
            TextView authStatus = ViewBindings.findChildViewById(rootView, id);
            if (authStatus == null) {
                break missingId;
            }

            id = R.id.bt_confirm;
            CardView btConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }

            id = R.id.et_id_card;
            EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
            if (etIdCard == null) {
                break missingId;
            }

            id = R.id.et_real_name;
            EditText etRealName = ViewBindings.findChildViewById(rootView, id);
            if (etRealName == null) {
                break missingId;
            }

            id = R.id.iv_finish;
            ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
            if (ivFinish == null) {
                break missingId;
            }

            // llPaizhao must be a RelativeLayout. A different view class under ll_paizhao fails
            // with ClassCastException at this assignment, before the null check is reached.
            id = R.id.ll_paizhao;
            RelativeLayout llPaizhao = ViewBindings.findChildViewById(rootView, id);
            if (llPaizhao == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.zhaopian;
            ImageView zhaopian = ViewBindings.findChildViewById(rootView, id);
            if (zhaopian == null) {
                break missingId;
            }

            return new LayoutShimimngBinding((LinearLayout) rootView, authStatus, btConfirm,
                    etIdCard, etRealName, ivFinish, llPaizhao, tvConfirm, zhaopian);
        }
        // getResourceName gives the full package:type/name form, so the message names the missing
        // view exactly. This local variable does not clash with the label of the same name,
        // because Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
