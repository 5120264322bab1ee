/*
 * Owns the row list, takes the item count from it, and keeps one position-based click listener.
 * Java callers set the listener as an OnItemClickListener, while Kotlin callers can set or read it
 * as a function through the overloads. onBindViewHolder ties each row's click to the listener,
 * which is looked up at click time.
 */
package com.cyvatro.momo.ui.customView.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base list adapter: holds the rows in data, the context of the last created row, and a row click
 * listener. Subclasses that call super.onBindViewHolder get a click on the whole row that reports
 * its position to the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> data = new ArrayList<>();
    protected Context context;
    protected OnItemClickListener listener;

    /**
     * Returns the live list. Changes made through it show only after a notify call.
     */
    public List<T> getData() {
        return data;
    }

    /** Shows the given list (kept, not copied); null shows an empty list. */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        // A null argument becomes a new empty list, so getItemCount never sees null.
        this.data = data != null ? (List<T>) data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Lets Kotlin callers assign a lambda: adapter.listener = { position -> ... }. */
    public void setListener(Function1<? super Integer, Unit> listener) {
        // The method reference wraps the function as an OnItemClickListener, and null clears the
        // listener.
        this.listener = listener == null ? null : listener::invoke;
    }

    public Function1<Integer, Unit> getListener() {
        // The listener is captured when getListener is called, so the returned function keeps
        // calling it even after setListener replaces it.
        final OnItemClickListener current = listener;
        if (current == null) {
            return null;
        }
        return position -> {
            current.onItemClick(position);
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time, while the listener is read at click time, so a
        // listener set after binding still fires.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is always the size of data, so changing the list without a notify leaves
        // the two out of step.
        return data.size();
    }
}
