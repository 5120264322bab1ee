/*
 * Shows quick-message strings as rounded, tinted chips in a RecyclerView and passes the tapped
 * string to onItemClick. submitList replaces the whole backing list and redraws every row. On each
 * bind the chip gets a new GradientDrawable whose fill comes from resolveBackgroundColor. That
 * color is chosen once per distinct text and kept in colorCache, so a given text keeps its color
 * across rebinds and list replacements.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import kotlin.random.Random

class ConversationQuickMessageAdapter(
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<ConversationQuickMessageAdapter.QuickMessageViewHolder>() {

    /**
     * Both binding and click handling index into this list, so it must match what the RecyclerView
     * was last notified about.
     */
    private val items = ArrayList<String>()
    /**
     * Entries are only ever added, one per distinct text, so the cache grows with every new
     * message text the adapter sees.
     */
    private val colorCache = HashMap<String, Int>()

    /**
     * Copies the elements so that later changes to the caller's list do not reach the adapter;
     * there is no diffing, so every row rebinds.
     */
    fun submitList(data: List<String>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickMessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_conversation_quick_message_item, parent, false)
        // Replaces the inflated root's layout params, so the spacing set here wins over the layout
        // file; for example, 5dp at density 2.75 gives 13.75, which truncates to 13px.
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = (ITEM_SPACING_DP * parent.resources.displayMetrics.density).toInt()
        }
        view.layoutParams = layoutParams
        return QuickMessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickMessageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class QuickMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView.findViewById(R.id.quick_message_root)
        private val textView: TextView = itemView.findViewById(R.id.tv_quick_message)
        /**
         * Computed once per holder; for example, 15dp at density 3 gives a 45px radius.
         */
        private val cornerRadiusPx = itemView.resources.displayMetrics.density * CORNER_RADIUS_DP

        fun bind(text: String) {
            textView.text = text
            // A fresh drawable per bind keeps holders from sharing one mutable background.
            rootView.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = cornerRadiusPx
                setColor(resolveBackgroundColor(text))
            }
            itemView.setOnClickListener {
                // The position is read at click time rather than at bind time, so a tap after
                // items shift still resolves the current item. NO_POSITION, for a holder being
                // removed, makes the tap a no-op.
                val currentPosition = bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClick(items[currentPosition])
                }
            }
        }
    }

    /**
     * Seeding Random with the text's hashCode makes the pick deterministic: the same text always
     * yields the same index in 0 until 6, even without the cache.
     */
    private fun resolveBackgroundColor(text: String): Int {
        return colorCache.getOrPut(text) {
            QUICK_MESSAGE_COLORS[Random(text.hashCode()).nextInt(QUICK_MESSAGE_COLORS.size)]
        }
    }

    companion object {
        private const val CORNER_RADIUS_DP = 15f
        private const val ITEM_SPACING_DP = 5f
        private val QUICK_MESSAGE_COLORS = intArrayOf(
            Color.parseColor("#FFDEDEFF"),
            Color.parseColor("#FFDEFFE6"),
            Color.parseColor("#FFFFDEED"),
            Color.parseColor("#FFDEFFE6"),
            Color.parseColor("#FFDEDEFF"),
            Color.parseColor("#FFFFDEED")
        )
    }
}
