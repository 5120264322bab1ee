/*
 * Binds a skeleton layout whose root is a ScrollView. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks up the header banner ConstraintLayout and the
 * content LinearLayout by id and wraps them with the root. Callers may also call bind directly on
 * a tree inflated elsewhere. In both cases a binding is built only when both children exist,
 * because bind throws before the constructor runs.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

/**
 * 任务详情内层骨架布局的 ViewBinding。
 */
public final class LayoutRenwuDetailSkeletonBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ScrollView, so a layout with any other root type
     * fails there with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout skeletonHeaderBannerContainer;
    @NonNull
    public final LinearLayout skeletonLlContent;

    private LayoutRenwuDetailSkeletonBinding(@NonNull ScrollView rootView,
           @NonNull androidx.constraintlayout.widget.ConstraintLayout skeletonHeaderBannerContainer,
           @NonNull LinearLayout skeletonLlContent) {
        this.rootView = rootView;
        this.skeletonHeaderBannerContainer = skeletonHeaderBannerContainer;
        this.skeletonLlContent = skeletonLlContent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRenwuDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root are not turned into
        // LayoutParams; whoever later adds the root to a container must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRenwuDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root's layout_ attributes become LayoutParams for that parent.
        // The false argument stops the inflater from attaching the root, so the root itself is
        // returned and not the parent.
        View root = inflater.inflate(R.layout.layout_renwu_detail_skeleton, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRenwuDetailSkeletonBinding bind(@NonNull View rootView) {
        // Each lookup returns null when no view with that id is found under rootView. The first
        // missing view stops binding, and the exception message carries its full resource name.
        int id = R.id.skeleton_header_banner_container;
        androidx.constraintlayout.widget.ConstraintLayout skeletonHeaderBannerContainer =
                ViewBindings.findChildViewById(rootView, id);
        if (skeletonHeaderBannerContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.skeleton_ll_content;
        LinearLayout skeletonLlContent = ViewBindings.findChildViewById(rootView, id);
        if (skeletonLlContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        return new LayoutRenwuDetailSkeletonBinding((ScrollView) rootView,
                skeletonHeaderBannerContainer,
                skeletonLlContent);
    }
}
