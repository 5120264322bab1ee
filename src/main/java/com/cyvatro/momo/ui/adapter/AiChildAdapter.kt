/*
 * Binds CharlistBean entries into ai_child_item rows. Each row shows a name, a gender icon, a
 * description, a cover image, a wrap of label chips and an unlock badge. Colours and the chat icon
 * follow isDayMode, which is read at bind time. Tapping the chat icon hands that row's bean to
 * onChatClick. context is assigned in onCreateViewHolder and then used while binding, so a holder
 * must be created before any bind.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.CharlistBean
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class AiChildAdapter : BaseRecyclerAdapter<CharlistBean?>() {

    /**
     * One loader instance serves every row of this adapter.
     */
    private val glideImageLoader = GlideImageLoader()

    /** Row click listener; it receives the position of the clicked row. */
    interface Listener : BaseRecyclerAdapter.OnItemClickListener
    /**
     * Only read inside onBindViewHolder, so rows already bound keep their old colours until they
     * are bound again.
     */
    var isDayMode: Boolean = false

    /**
     * Called with the row's bean when go_talk is tapped; while null, taps do nothing.
     */
    var onChatClick: ((CharlistBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept in the base class's context field, which onBindViewHolder needs for inflating chips
        // and loading the cover.
        context = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ai_child_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val bean: CharlistBean? = data[position]
        viewHolder.name.text = bean?.name
        // A gender of 1 selects xinbie_nan; any other value, or a null bean, selects xinbie_nv.
        if (bean?.gender != 1) {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        } else {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        }
        viewHolder.name.setTextColor(if (isDayMode) Color.parseColor("#000000") else Color.parseColor("#FFFFFF"))
        viewHolder.qianming.setTextColor(Color.parseColor(if (isDayMode) "#999999" else "#A8FFFFFF"))
        viewHolder.goTalk.setImageResource(if (isDayMode) R.mipmap.goliaotian_day else R.mipmap.goliaotian_night)

        // Holders are recycled, so chips from the previous bind are cleared first; without this,
        // labels from earlier beans would pile up in the row.
        viewHolder.flexbox.removeAllViews()
        // Adds one chip per label, in list order; an empty labelList leaves the flexbox empty.
        for (label in bean!!.labelList) {
            val view = View.inflate(context, R.layout.ai_flexbox_item, null)
            val tv = view.findViewById<TextView>(R.id.text)
            tv.text = label.name
            // Each chip's text colour and background follow the same isDayMode flag as the row
            // text.
            if (isDayMode) {
                tv.setTextColor(Color.parseColor("#333333"))
                tv.setBackgroundResource(R.drawable.ai_flexbox_item_day)
            } else {
                tv.setTextColor(Color.parseColor("#FFFFFF"))
                tv.setBackgroundResource(R.drawable.ai_flexbox_item)
            }
            viewHolder.flexbox.addView(view)
        }
        viewHolder.qianming.text = bean.desc
        glideImageLoader.displayImage(context, bean.coverImage, viewHolder.head, false)
        //解锁
        ApiVipCodeHandler.bindUnlockBadge(viewHolder.aiVipMask, bean.unlockCondition)

        // Set again on each bind so the lambda captures this position's bean rather than the bean
        // a recycled holder showed before.
        viewHolder.goTalk.setOnClickListener {
            onChatClick?.invoke(bean)
        }
        // The base bind runs last, after every view has been filled.
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var flexbox: FlexboxLayout = itemView.findViewById(R.id.flexbox)
        var goTalk: ImageView = itemView.findViewById(R.id.go_talk)
        var sex: ImageView = itemView.findViewById(R.id.sex)
        var head: ImageView = itemView.findViewById(R.id.head)
        var name: TextView = itemView.findViewById(R.id.name)
        var qianming: TextView = itemView.findViewById(R.id.qianming)
        var aiVipMask: ImageView = itemView.findViewById(R.id.ai_vip_mask)
    }
}
