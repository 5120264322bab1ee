/*
 * Shows a list of string options plus one trailing cancel row, tracks a single selected option and
 * reports each click through onItemClick. Options and the cancel row share one layout and are told
 * apart only by position, with views shown or hidden per row. A click on an option stores it as
 * selected and rebinds all rows, so only that row has isSelected set.
 */
package com.cyvatro.momo.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R

class SingleChoiceAdapter2(
    private val dataList: List<String>,
    private val onItemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SingleChoiceAdapter2.OptionViewHolder>() {

    /**
     * -1 means nothing is selected yet; a click on cancel does not reset it.
     */
    private var selectedPosition = -1

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOption: TextView = itemView.findViewById(R.id.text)
        val quxiao: TextView = itemView.findViewById(R.id.quxiao)
        val xuxian: View = itemView.findViewById(R.id.xuxian)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_choice_item2, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // Position equal to dataList.size is the extra row added by getItemCount. With 3 options,
        // positions 0–2 are options and position 3 is cancel.
        if (position == dataList.size) { // 取消按钮
            holder.tvOption.visibility = View.GONE
            holder.quxiao.visibility = View.VISIBLE
            holder.xuxian.visibility = View.GONE
            holder.quxiao.setOnClickListener {
                // The callback receives the literal cancel label together with position
                // dataList.size.
                notifyDataSetChanged()
                onItemClick("取消", position)
            }
        } else {
            val item = dataList[position]
            holder.tvOption.text = item
            holder.tvOption.visibility = View.VISIBLE
            holder.quxiao.visibility = View.GONE
            holder.xuxian.visibility = View.VISIBLE
            holder.tvOption.isSelected = selectedPosition == position
            holder.tvOption.setOnClickListener {
                selectedPosition = position
                // Rebinding every row is what clears isSelected on the previously chosen row.
                notifyDataSetChanged()
                onItemClick(item, position)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size + 1
}
