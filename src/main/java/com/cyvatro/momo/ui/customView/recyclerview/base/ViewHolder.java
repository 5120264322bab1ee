/*
 * Wraps the row view and nothing more, with no cached child views and no state of its own.
 */
package com.cyvatro.momo.ui.customView.recyclerview.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder handed to an ItemViewDelegate's convert.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
