/*
 * Contract for one row type: its layout, which items it matches, and how it binds them.
 */
package com.cyvatro.momo.ui.customView.recyclerview.base;

public interface ItemViewDelegate<T>{

    int getItemViewLayoutId();
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
