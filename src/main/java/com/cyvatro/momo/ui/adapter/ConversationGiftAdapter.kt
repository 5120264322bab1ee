/*
 * Gift picker list where exactly one gift is selected whenever the list is not empty. submitList
 * replaces the items and selects the first one, getSelectedGift reads the current selection, and a
 * click on a row moves the selection, redraws the old and new rows and reports the gift to
 * onGiftSelected.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.GiftItem
import com.cyvatro.momo.bean.result.safeIcon
import com.cyvatro.momo.bean.result.safeName
import com.cyvatro.momo.utils.glide.GlideImageLoader

class ConversationGiftAdapter(
    private val onGiftSelected: (GiftItem, Int) -> Unit
) : RecyclerView.Adapter<ConversationGiftAdapter.GiftViewHolder>() {

    private val items = ArrayList<GiftItem>()
    private val imageLoader = GlideImageLoader()
    /**
     * -1 is the same value as RecyclerView.NO_POSITION and means nothing is selected.
     */
    private var selectedPosition: Int = -1

    fun submitList(data: List<GiftItem>) {
        items.clear()
        items.addAll(data)
        // Selection always resets to the first gift on a new list, even if the previous choice is
        // still present.
        selectedPosition = if (data.isNotEmpty()) 0 else -1
        notifyDataSetChanged()
    }

    /**
     * Returns null when nothing is selected or the index is beyond the list.
     */
    fun getSelectedGift(): GiftItem? = items.getOrNull(selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_conversation_gift, parent, false)
        return GiftViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = items.size

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView.findViewById(R.id.gift_item_root)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_gift_icon)
        private val nameView: TextView = itemView.findViewById(R.id.tv_gift_name)
        private val coinView: TextView = itemView.findViewById(R.id.tv_gift_coin)

        fun bind(item: GiftItem, selected: Boolean) {
            nameView.text = item.safeName()
            coinView.text = itemView.context.getString(
                R.string.conversation_gift_coin_format,
                formatCoin(item.giftCoin)
            )

            imageLoader.displayImage(itemView.context, item.safeIcon(), iconView, false)

            // Both branches set a background, so a recycled row loses the selected look when it is
            // bound as unselected.
            rootView.setBackgroundResource(
                if (selected) R.drawable.bg_conversation_gift_item_selected
                else R.drawable.bg_conversation_gift_item_normal
            )

            itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind, so it stays
                // right after rows move; it is NO_POSITION while the row is being removed or laid
                // out.
                val clickedPosition = bindingAdapterPosition
                // Clicking the gift that is already selected does nothing and does not call the
                // callback again.
                if (clickedPosition == RecyclerView.NO_POSITION || clickedPosition == selectedPosition) {
                    return@setOnClickListener
                }
                val previousPosition = selectedPosition
                selectedPosition = clickedPosition
                // Only the previous row is redrawn when one was selected; the new row is redrawn
                // next so it switches to the selected background.
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(selectedPosition)
                onGiftSelected(item, selectedPosition)
            }
        }
    }

    companion object {
        // 整数金额不显示小数部分
        fun formatCoin(coin: Double): String {
            // Whole values drop the decimal part: 5.0 gives "5" while 5.5 stays "5.5".
            return if (coin % 1.0 == 0.0) coin.toInt().toString() else coin.toString()
        }
    }
}
