/*
 * Wraps a layout with a ScrollView root and binds no child views, so it only gives callers typed
 * access to that root through getRoot.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.R;

/**
 * 会员页骨架内页 ViewBinding，根布局为 {@link ScrollView}。
 */
public final class LayoutVipSkeletonInnerBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    private LayoutVipSkeletonInnerBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutVipSkeletonInnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipSkeletonInnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching is done by addView below, so bind
        // receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.layout_vip_skeleton_inner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipSkeletonInnerBinding bind(@NonNull View rootView) {
        // Guards bind when it is called directly with null. The cast afterward fails with
        // ClassCastException for a root that is not a ScrollView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutVipSkeletonInnerBinding((ScrollView) rootView);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
