// Stand-in for the IM SDK's BaseAdapter, written from the app's calls; see README
package io.rong.imkit.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list that its owner keeps and changes. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final List<T> mDataList;

    protected BaseAdapter(List<T> data) {
        mDataList = data;
    }

    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
