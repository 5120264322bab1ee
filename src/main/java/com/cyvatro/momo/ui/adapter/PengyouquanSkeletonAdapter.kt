/*
 * Shows a fixed number of identical placeholder rows inflated from a skeleton layout. The count
 * comes from rowCount, which is six by default, and the rows carry no data, so binding does
 * nothing.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R

class PengyouquanSkeletonAdapter(
    private val rowCount: Int = 6
) : RecyclerView.Adapter<PengyouquanSkeletonAdapter.VH>() {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_pengyouquan_skeleton, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 静态骨架，无需绑定数据
    }

    /**
     * The count never changes after construction, so the list keeps the same length for the
     * adapter's whole life.
     */
    override fun getItemCount(): Int = rowCount
}
