/*
 * Wraps a placeholder layout whose only bound view is its ScrollView root. No child lookups
 * happen, so bind succeeds for any ScrollView whatever its contents.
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
 * 任务详情骨架占位布局。
 */
public final class LayoutRenwuSkeletonPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    private LayoutRenwuSkeletonPlaceholderBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutRenwuSkeletonPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRenwuSkeletonPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams. Attaching happens separately below, so bind
        // receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.layout_renwu_skeleton_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRenwuSkeletonPlaceholderBinding bind(@NonNull View rootView) {
        // Guards a direct bind(null) call, since inflate passes on the view the inflater returned.
        // The cast below throws ClassCastException if the root is not a ScrollView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutRenwuSkeletonPlaceholderBinding((ScrollView) rootView);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
