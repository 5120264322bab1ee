/*
 * Renders VipPrivilege entries as title-and-description rows from vip_des_item and colors them by
 * the adapter-wide type. Type 0 uses one color set and every other value uses another. Colors are
 * applied only when a row is bound, so changing type affects only rows bound afterwards unless the
 * list is refreshed.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.VipPrivilege
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter

class VipDesItemAdapter : BaseRecyclerAdapter<VipPrivilege>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context;
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.vip_des_item, parent, false)
        return ContentViewHolder(view)
    }

    /**
     * Selects the color scheme in onBindViewHolder: 0 picks the first set and any other value
     * picks the second.
     */
    var type: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var contentViewHolder = holder as ContentViewHolder
        var content = data.get(position)
        contentViewHolder.title.text = content.title
        contentViewHolder.des.text = content.desc

        // Both branches set the dian, title and des colors, so a recycled holder never keeps the
        // previous row's scheme.
        if (type == 0) {
            contentViewHolder.dian.setTextColor(Color.parseColor("#333333"))
            contentViewHolder.title.setTextColor(Color.parseColor("#333333"))
            contentViewHolder.des.setTextColor(Color.parseColor("#666666"))
        } else {
            contentViewHolder.dian.setTextColor(Color.parseColor("#C9203C"))
            contentViewHolder.title.setTextColor(Color.parseColor("#C9203C"))
            contentViewHolder.des.setTextColor(Color.parseColor("#D68176"))
        }

        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dian: TextView = itemView.findViewById(R.id.dian)
        val title: TextView = itemView.findViewById(R.id.title)
        val des: TextView = itemView.findViewById(R.id.des)
        val empty: View = itemView.findViewById(R.id.empty)
    }
}
