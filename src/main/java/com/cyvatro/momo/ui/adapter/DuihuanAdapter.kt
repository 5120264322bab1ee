/*
 * Binds the ScoreExchangeItem rows held in the base adapter's data to exchange cards. Each card
 * shows a name, a cost line, a button label and an icon, with the label and the fallback icon
 * chosen from the item's normalized type. Only the button reports to the listener set through
 * setOnExchangeClickListener. onCreateViewHolder stores the parent's context in the inherited
 * context field, which bindIcon's image calls use, so binding depends on a holder having been
 * created first.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.ScoreExchangeItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class DuihuanAdapter : BaseRecyclerAdapter<ScoreExchangeItem>() {

    /**
     * Stays null until set, and button taps before that do nothing.
     */
    private var exchangeClickListener: ((ScoreExchangeItem) -> Unit)? = null
    private val glideImageLoader = GlideImageLoader()

    fun setOnExchangeClickListener(listener: (ScoreExchangeItem) -> Unit) {
        exchangeClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Sets the inherited context that bindIcon passes to the image loader and to Glide.
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scroe_duihuan_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentViewHolder = holder as ContentViewHolder
        // A position beyond the data returns without touching the views.
        val item = data.getOrNull(position) ?: return

        // A null name shows as empty and a null cost shows as 0.
        contentViewHolder.name.text = item.name ?: ""
        contentViewHolder.costScore.text = "消耗积分: ${item.costScore ?: 0}"
        contentViewHolder.buttonText.text = exchangeButtonText(item.type)
        bindIcon(contentViewHolder.icon, item)

        // The lambda captures this bind's item, and each rebind replaces it, so a recycled row
        // never reports an earlier item.
        contentViewHolder.buttonText.setOnClickListener {
            exchangeClickListener?.invoke(item)
        }

        // Removes any row-level listener on each bind, leaving the button as the only click
        // target.
        holder.itemView.setOnClickListener(null)
    }

    override fun getItemCount(): Int = data.size

    private fun bindIcon(imageView: ImageView, item: ScoreExchangeItem) {
        // A URL that is only whitespace trims to empty and takes the local-icon branch.
        val iconUrl = item.icon?.trim().orEmpty()
        if (iconUrl.isNotEmpty()) {
            glideImageLoader.displayImage(context, iconUrl, imageView, false)
        } else {
            // Cancels a load still pending from the row's earlier item, which would replace the
            // local icon.
            Glide.with(context).clear(imageView)
            imageView.setImageResource(defaultIconRes(item.type))
        }
    }

    private fun defaultIconRes(type: String?): Int {
        // Matching after trim and lowercase maps " SVIP " to the VIP icon; a null or unknown type
        // gets the coin icon.
        return when (type?.trim()?.lowercase()) {
            "svip" -> R.mipmap.wode_vip_icon
            "cash" -> R.mipmap.jifen_icon
            else -> R.mipmap.by_coin_iconn
        }
    }

    private fun exchangeButtonText(type: String?): String {
        // Uses the same normalization as defaultIconRes; only "cash" gets its own label.
        return when (type?.trim()?.lowercase()) {
            "cash" -> "去提现"
            else -> "去兑换"
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_coin)
        val name: TextView = itemView.findViewById(R.id.name)
        val costScore: TextView = itemView.findViewById(R.id.costScore)
        val buttonText: TextView = itemView.findViewById(R.id.button_text)
    }
}
