/*
 * Binds Photo entries into ai_xiangce_item tiles. An unlocked photo shows its image plainly. A
 * locked photo shows the same url blurred, with the lock overlay and its unlockValue on top.
 * Unlike the other adapters here, the base bind runs first and the tile's views are filled after
 * it.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.Photo
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class AiXiangceAdapter : BaseRecyclerAdapter<Photo?>() {

    private val glideImageLoader = GlideImageLoader()

    /** Row click listener; it receives the position of the clicked row. */
    interface OnItemListener : BaseRecyclerAdapter.OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ai_xiangce_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ContentViewHolder

        super.onBindViewHolder(holder, position)

        val bean: Photo = data[position]!!
        // Visibility is set in both states on every bind, so a recycled tile never keeps the
        // previous photo's lock overlay.
        itemHolder.llsuo.visibility = if (bean.isUnlock) View.GONE else View.VISIBLE

        // Filled even for unlocked photos, where the text sits inside the hidden overlay.
        itemHolder.textView.text = bean.unlockValue.toString()
        // isUnlock true loads bean.url normally through displayImage; false loads the same url
        // through displayWithBlur.
        if (bean.isUnlock) {
            glideImageLoader.displayImage(context, bean.url, itemHolder.beijing, false)
        } else {
            glideImageLoader.displayWithBlur(context, bean.url, itemHolder.beijing)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.jinbi)
        val llsuo = itemView.findViewById<LinearLayout>(R.id.lock)
        val beijing = itemView.findViewById<ImageView>(R.id.bg)
    }
}
