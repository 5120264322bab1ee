/*
 * Adds no behavior to RecyclerView. Each constructor passes its arguments straight to the matching
 * super constructor, so it inflates from XML and takes styles exactly as a plain RecyclerView
 * does.
 */
package com.cyvatro.momo.ui.customView.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView used by the message list layouts.
 */
public class SlideRecyclerView extends RecyclerView {
    public SlideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
