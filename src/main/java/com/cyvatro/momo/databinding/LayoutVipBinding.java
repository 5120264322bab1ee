/*
 * Binds the layout_vip resource, whose RelativeLayout root holds 22 required child views. They are
 * nine ImageViews, four TextViews, four RelativeLayouts, two RecyclerViews, the FrameLayout
 * vipSkeleton and two views kept as plain View. inflate builds the tree from the resource and
 * passes the root to bind. bind looks the children up in a fixed order and throws at the first
 * missing one, so a constructed binding never has a null field. Callers get typed access through
 * the public final fields and getRoot, and bind sets no state on any view.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutVipBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object that was passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final TextView huiyuantaocan;

    /**
     * Declared as plain View, so bind accepts any view class under huiyuantaocan1 and no cast can
     * fail for it; code that needs a subtype must cast it itself.
     */
    @NonNull
    public final View huiyuantaocan1;

    @NonNull
    public final View huiyuantaocan2;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivSvip;

    @NonNull
    public final ImageView ivSvipHengSelect;

    @NonNull
    public final ImageView ivSvipSelect;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivVipHengSelect;

    @NonNull
    public final ImageView ivVipSelect;

    @NonNull
    public final TextView kaitong;

    /**
     * bind only locates this RecyclerView and sets nothing on it. Any adapter or layout manager
     * not given in the layout comes from the caller.
     */
    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final RecyclerView recycleviewTaocan;

    @NonNull
    public final RelativeLayout rlSvip;

    @NonNull
    public final RelativeLayout rlSvipSelect;

    @NonNull
    public final RelativeLayout rlVip;

    @NonNull
    public final RelativeLayout rlVipSelect;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView vipExpireTime;

    /**
     * Required like every other field here, so the layout must keep a FrameLayout under
     * vip_skeleton even if the frame is empty.
     */
    @NonNull
    public final FrameLayout vipSkeleton;

    @NonNull
    public final ImageView zhankai;

    /**
     * Private, so instances come only from bind. The parameters follow the same order as the
     * lookups in bind. Several neighbours share a type, such as ivVip and ivSvip, so swapping two
     * of them would still compile but store the wrong views.
     */
    private LayoutVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
            @NonNull TextView huiyuantaocan, @NonNull View huiyuantaocan1,
            @NonNull View huiyuantaocan2, @NonNull ImageView ivFinish, @NonNull ImageView ivSvip,
            @NonNull ImageView ivSvipHengSelect, @NonNull ImageView ivSvipSelect,
            @NonNull ImageView ivVip, @NonNull ImageView ivVipHengSelect,
            @NonNull ImageView ivVipSelect, @NonNull TextView kaitong,
            @NonNull RecyclerView recycleview, @NonNull RecyclerView recycleviewTaocan,
            @NonNull RelativeLayout rlSvip, @NonNull RelativeLayout rlSvipSelect,
            @NonNull RelativeLayout rlVip, @NonNull RelativeLayout rlVipSelect,
            @NonNull TextView tvRecord, @NonNull TextView vipExpireTime,
            @NonNull FrameLayout vipSkeleton, @NonNull ImageView zhankai) {
        this.rootView = rootView;
        this.bg = bg;
        this.huiyuantaocan = huiyuantaocan;
        this.huiyuantaocan1 = huiyuantaocan1;
        this.huiyuantaocan2 = huiyuantaocan2;
        this.ivFinish = ivFinish;
        this.ivSvip = ivSvip;
        this.ivSvipHengSelect = ivSvipHengSelect;
        this.ivSvipSelect = ivSvipSelect;
        this.ivVip = ivVip;
        this.ivVipHengSelect = ivVipHengSelect;
        this.ivVipSelect = ivVipSelect;
        this.kaitong = kaitong;
        this.recycleview = recycleview;
        this.recycleviewTaocan = recycleviewTaocan;
        this.rlSvip = rlSvip;
        this.rlSvipSelect = rlSvipSelect;
        this.rlVip = rlVip;
        this.rlVipSelect = rlVipSelect;
        this.tvRecord = tvRecord;
        this.vipExpireTime = vipExpireTime;
        this.vipSkeleton = vipSkeleton;
        this.zhankai = zhankai;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent so its layout_ attributes become LayoutParams for that
     * parent, but it is attached only through addView. attachToParent true with a null parent
     * throws NullPointerException at addView.
     */
    @NonNull
    public static LayoutVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipBinding bind(@NonNull View rootView) {
        int id;
        // All 22 lookups share one failure path: any null result breaks out of this block with id
        // left at the failing id, skipping the constructor. For example, if only zhankai is
        // absent, the first 21 lookups succeed, id becomes R.id.zhankai and the exception names
        // zhankai. If both bg and zhankai are absent, only bg is reported, because the search
        // stops at the first lookup.
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.huiyuantaocan;
            TextView huiyuantaocan = ViewBindings.findChildViewById(rootView, id);
            if (huiyuantaocan == null) {
                break missingId;
            }

            id = R.id.huiyuantaocan1;
            // findChildViewById is generic, so the declared local type serves as the check. For
            // View nothing can fail, while the ImageView and TextView locals throw
            // ClassCastException when the found view has another class.
            View huiyuantaocan1 = ViewBindings.findChildViewById(rootView, id);
            if (huiyuantaocan1 == null) {
                break missingId;
            }

            id = R.id.huiyuantaocan2;
            View huiyuantaocan2 = ViewBindings.findChildViewById(rootView, id);
            if (huiyuantaocan2 == null) {
                break missingId;
            }

            id = R.id.iv_finish;
            ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.iv_svip;
            ImageView ivSvip = ViewBindings.findChildViewById(rootView, id);
            if (ivSvip == null) {
                break missingId;
            }

            id = R.id.iv_svip_heng_select;
            ImageView ivSvipHengSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSvipHengSelect == null) {
                break missingId;
            }

            id = R.id.iv_svip_select;
            ImageView ivSvipSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSvipSelect == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.iv_vip_heng_select;
            ImageView ivVipHengSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivVipHengSelect == null) {
                break missingId;
            }

            id = R.id.iv_vip_select;
            ImageView ivVipSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivVipSelect == null) {
                break missingId;
            }

            id = R.id.kaitong;
            TextView kaitong = ViewBindings.findChildViewById(rootView, id);
            if (kaitong == null) {
                break missingId;
            }

            id = R.id.recycleview;
            RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
            if (recycleview == null) {
                break missingId;
            }

            id = R.id.recycleview_taocan;
            RecyclerView recycleviewTaocan = ViewBindings.findChildViewById(rootView, id);
            if (recycleviewTaocan == null) {
                break missingId;
            }

            id = R.id.rl_svip;
            RelativeLayout rlSvip = ViewBindings.findChildViewById(rootView, id);
            if (rlSvip == null) {
                break missingId;
            }

            id = R.id.rl_svip_select;
            RelativeLayout rlSvipSelect = ViewBindings.findChildViewById(rootView, id);
            if (rlSvipSelect == null) {
                break missingId;
            }

            id = R.id.rl_vip;
            RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
            if (rlVip == null) {
                break missingId;
            }

            id = R.id.rl_vip_select;
            RelativeLayout rlVipSelect = ViewBindings.findChildViewById(rootView, id);
            if (rlVipSelect == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            // The id is vip_expireTime in mixed case, exactly as R declares it. Renaming the id in
            // the layout means changing this reference too.
            id = R.id.vip_expireTime;
            TextView vipExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (vipExpireTime == null) {
                break missingId;
            }

            id = R.id.vip_skeleton;
            FrameLayout vipSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (vipSkeleton == null) {
                break missingId;
            }

            id = R.id.zhankai;
            ImageView zhankai = ViewBindings.findChildViewById(rootView, id);
            if (zhankai == null) {
                break missingId;
            }

            // Reached only if all 22 views were found. The RelativeLayout cast throws
            // ClassCastException if the root of layout_vip has another type.
            return new LayoutVipBinding((RelativeLayout) rootView, bg, huiyuantaocan,
                    huiyuantaocan1, huiyuantaocan2, ivFinish, ivSvip, ivSvipHengSelect, ivSvipSelect,
                    ivVip, ivVipHengSelect, ivVipSelect, kaitong, recycleview, recycleviewTaocan,
                    rlSvip, rlSvipSelect, rlVip, rlVipSelect, tvRecord, vipExpireTime, vipSkeleton,
                    zhankai);
        }
        // getResourceName returns the full package:type/name form, so the message points to the
        // exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
