/*
 * Lists complaint reasons with a check indicator on each row and forwards row taps to the owner
 * without changing the selection itself. Selection lives in selectedReasonKeys and is matched
 * against each reason's key. The owner works out the new selection from a tap and pushes it back
 * through updateSelected, which copies the keys and redraws every row. submit and updateSelected
 * may come in either order, since binding reads both at draw time.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.ComplaintReason

class ReportReasonAdapter : RecyclerView.Adapter<ReportReasonAdapter.ReasonVH>() {

    private val data = ArrayList<ComplaintReason>()
    private var onReasonClick: ((ComplaintReason) -> Unit)? = null
    /**
     * Keys that match no reason in data are kept but never shown as selected.
     */
    private val selectedReasonKeys = LinkedHashSet<String>()

    fun submit(reasons: List<ComplaintReason>) {
        data.clear()
        data.addAll(reasons)
        notifyDataSetChanged()
    }

    fun setOnReasonClick(listener: (ComplaintReason) -> Unit) {
        onReasonClick = listener
    }

    fun updateSelected(reasonKeys: Set<String>) {
        selectedReasonKeys.clear()
        selectedReasonKeys.addAll(reasonKeys)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_reason, parent, false)
        return ReasonVH(view)
    }

    override fun onBindViewHolder(holder: ReasonVH, position: Int) {
        val item = data[position]
        // Both the text and the background are set on each branch, so a recycled row never keeps
        // the previous row's selected look.
        val selected = selectedReasonKeys.contains(item.key)
        holder.tvReason.text = item.title
        holder.tvIndicator.text = if (selected) "✓" else ""
        holder.tvIndicator.setBackgroundResource(
            if (selected) R.drawable.report_reason_indicator_selected
            else R.drawable.report_reason_indicator_unselected
        )
        holder.itemView.setOnClickListener {
            onReasonClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int = data.size

    class ReasonVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvReason: TextView = itemView.findViewById(R.id.tv_reason)
        val tvIndicator: TextView = itemView.findViewById(R.id.tv_indicator)
    }
}
