/*
 * Inflates rows from the renwu_item layout and leaves all binding to BaseRecyclerAdapter. The row
 * count is a constant 11, independent of the inherited data list.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.CharlistBean
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class RenwuAdapter : BaseRecyclerAdapter<CharlistBean>() {

    private val glideImageLoader = GlideImageLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Records the parent's context in the inherited field each time a holder is created.
        context = parent.context
        val renwuItemView = LayoutInflater.from(parent.context).inflate(R.layout.renwu_item, parent, false)
        return ContentViewHolder(renwuItemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

    }


    override fun getItemCount(): Int {
        return 11
    }

    /**
     * Holds no view references, so each row shows only what its layout defines.
     */
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
