/*
 * Holds typed references to the views of the three_fragment layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and hand its root to bind. bind
 * finds the included empty view, the message list, the refresh layout and the title, then either
 * builds the holder or throws naming the first missing ID. The fields are final and set once, so a
 * holder stays tied to the view tree it was built from.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;
import com.cyvatro.momo.ui.customView.recyclerview.SlideRecyclerView;
import com.cyvatro.momo.ui.customView.recyclerview.shswiperefresh.core.SHSwipeRefreshLayout;

public final class ThreeFragmentBinding implements ViewBinding {

    /**
     * This is a nested binding rather than a raw view: bind wraps the child found under R.id.empty
     * with EmptyViewBinding.bind, so that layout's own children are reached through this field.
     */
    @NonNull
    public final EmptyViewBinding empty;

    @NonNull
    public final SlideRecyclerView messageRecyclerview;

    @NonNull
    public final SHSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView title;

    @NonNull
    private final ConstraintLayout rootView;

    private ThreeFragmentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull EmptyViewBinding empty,
        @NonNull SlideRecyclerView messageRecyclerview,
        @NonNull SHSwipeRefreshLayout swipeRefreshLayout,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.empty = empty;
        this.messageRecyclerview = messageRecyclerview;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is not attached and gets no layout params from a parent, so
        // the caller must add getRoot() to the hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreeFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false, so root is the layout's own top view; parent, if given,
        // only supplies layout params. Attaching is done by the addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.three_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeFragmentBinding bind(@NonNull View rootView) {
        // Each lookup runs only if the one before it succeeded, and id is reassigned just before
        // each lookup, so on failure id holds the first ID that was not found.
        int id = R.id.empty;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            EmptyViewBinding empty = EmptyViewBinding.bind(emptyView);

            id = R.id.message_recyclerview;
            SlideRecyclerView messageRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (messageRecyclerview != null) {
                id = R.id.swipeRefreshLayout;
                SHSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (swipeRefreshLayout != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new ThreeFragmentBinding((ConstraintLayout) rootView, empty, messageRecyclerview, swipeRefreshLayout, title);
                    }
                }
            }
        }

        // For example, if message_recyclerview is absent, id is still R.id.message_recyclerview
        // here, and the message is the fixed prefix followed by its full resource name, in the
        // form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
