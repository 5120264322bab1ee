/*
 * Binds CharlistBean search results into ai_search_item rows showing a name, a gender icon, a
 * description and a cover image. It uses the same CharlistBean type as AiChildAdapter. It draws no
 * label chips, no unlock badge and no day/night colours, and has no callbacks of its own. Any
 * clicks come only through the base adapter.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.CharlistBean
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class AiSearchAdapter : BaseRecyclerAdapter<CharlistBean?>() {

    /**
     * One loader instance serves every row.
     */
    private val glideImageLoader = GlideImageLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ai_search_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val bean: CharlistBean? = data[position]
        viewHolder.name.text = bean?.name
        // A gender of 1 selects xinbie_nan; any other value, or a null bean, selects xinbie_nv.
        if (bean?.gender != 1){
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        }else{
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        }
        viewHolder.qianming.text = bean!!.desc
        glideImageLoader.displayImage(context, bean.coverImage, viewHolder.head, false)

        // The base bind runs last, after the row's views are filled.
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var sex: ImageView = itemView.findViewById(R.id.sex)
        var head: ImageView = itemView.findViewById(R.id.head)
        var name: TextView = itemView.findViewById(R.id.name)
        var qianming: TextView = itemView.findViewById(R.id.qianming)
        var shijian: TextView = itemView.findViewById(R.id.shijian)
    }
}
