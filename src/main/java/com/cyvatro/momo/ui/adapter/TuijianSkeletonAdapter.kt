/*
 * Shows rowCount copies of the fixed recommendation skeleton row, 8 by default, as a static
 * loading placeholder with nothing bound.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R

class TuijianSkeletonAdapter(
    private val rowCount: Int = 8
) : RecyclerView.Adapter<TuijianSkeletonAdapter.VH>() {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tuijian_skeleton, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 纯静态占位 item，无需绑定数据
    }

    /**
     * Fixed at construction, so the skeleton never changes length; 0 leaves the list empty.
     */
    override fun getItemCount(): Int = rowCount
}
