/*
 * Fills a list with rowCount copies of a layout given by the caller, as a loading placeholder with
 * nothing bound. The default is 8 rows.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 占位骨架：固定行数，使用传入的 item 布局。
 */
class SkeletonRecyclerAdapter(
    private val itemLayoutRes: Int,
    private val rowCount: Int = 8
) : RecyclerView.Adapter<SkeletonRecyclerAdapter.VH>() {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 纯视觉占位，无绑定数据
    }

    /**
     * Fixed at construction, so the placeholder never grows or shrinks; a rowCount of 0 shows an
     * empty list.
     */
    override fun getItemCount(): Int = rowCount
}
