/*
 * Shows VipProduct price cards from vip_product with period text, the current price, a
 * struck-through original price, a computed savings percentage, a promotion tag and, in type 1, a
 * selection mark. The type field switches between two background and color schemes and also
 * controls whether the selection mark can appear. updateSelectedPosition moves selectedPosition
 * and refreshes only the old and new rows. Their onBindViewHolder then reads selectedPosition to
 * show or hide the mark.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.VipProduct
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter

class VipProductAdapter : BaseRecyclerAdapter<VipProduct>() {

    var type: Int = 0
    /**
     * A value of -1 means nothing is selected. It is compared with the bound position in
     * onBindViewHolder.
     */
    var selectedPosition: Int = -1

    /**
     * Ignores out-of-range positions and reselection of the current row. Otherwise it redraws the
     * previous row, if that is still in range, and the new row, so only those two rebind.
     */
    fun updateSelectedPosition(position: Int) {
        if (position >= 0 && position < data.size) {
            if (selectedPosition != position) {
                val oldPosition = selectedPosition
                selectedPosition = position

                // 只更新变化的项
                if (oldPosition >= 0 && oldPosition < data.size) {
                    notifyItemChanged(oldPosition)
                }
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.vip_product, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var contentViewHolder = holder as ContentViewHolder
        var content = data.get(position)
        contentViewHolder.periodText.visibility =
            if (content.periodText != null) View.VISIBLE else View.GONE
        contentViewHolder.periodText.text = content.periodText ?: ""
        // A missing or unparsable price falls back to 0.0. When oriD is 0 or below, the savings
        // text is empty, which also avoids dividing by zero.
        val priceD = (content.price ?: "").toDoubleOrNull() ?: 0.0
        val oriD = (content.originPrice ?: "").toDoubleOrNull() ?: 0.0
        contentViewHolder.daoqi.text = if (oriD > 0) {
            // The savings percentage is truncated toward zero. For example, price 30 and original
            // 60 give (1 - 0.5) * 100 = 50, shown as "节省50%", and 29.9 against 60 gives 50.17,
            // shown as 50.
            val zhekou: Int = ((1 - priceD / oriD) * 100).toInt()
            "节省$zhekou%"
        } else {
            ""
        }

        contentViewHolder.jiage.text = content.price ?: ""

        // Shows the raw original price string rather than the parsed number, and hides the view
        // when that string is null or empty.
        val youhuiq = content.originPrice ?: ""


        with(contentViewHolder.youhuiqian) {
            visibility = if (youhuiq.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = youhuiq
            // OR-ing the flag strikes the text through while keeping the view's other paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        val pr = (content.price ?: "").toDoubleOrNull()
        val op = (content.originPrice ?: "").toDoubleOrNull()
        if ((pr != null && op != null && op > pr)
            || content.discountRatio > 0
        ) {
        }
        var promotionTag = (content.promotionTag?.trim() ?: "")
        // Visibility follows whether promotionTag is non-null, while the text shown is the trimmed
        // value. INVISIBLE keeps the badge's space when there is no tag.
        contentViewHolder.tehui.visibility = if (content.promotionTag != null) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        contentViewHolder.tehui.text = promotionTag;

        // The mark appears only in type 1 and only on the row matching selectedPosition, so with
        // -1 no row shows it.
        contentViewHolder.select.visibility =
            if (type == 1 && position == selectedPosition) View.VISIBLE else View.GONE

        // Type 0 uses the vip_* drawables and one color set, and every other type uses the svip_*
        // drawables and another. Both branches set every styled view, so a recycled holder never
        // keeps the old scheme.
        if (type == 0) {
            contentViewHolder.vip_bg.setBackgroundResource(R.drawable.vip_pr_bg)
            contentViewHolder.tehui.setBackgroundResource(R.drawable.vip_tehui_bg)
            contentViewHolder.jiage.setTextColor(Color.parseColor("#FC783E"))
            contentViewHolder.youhuiqian.setTextColor(
                Color.parseColor(
                    "#E8CDB3"
                )
            )
            contentViewHolder.daoqi.setTextColor(Color.parseColor("#FC783E"))
        } else {
            contentViewHolder.vip_bg.setBackgroundResource(R.drawable.svip_pr_bg)
            contentViewHolder.tehui.setBackgroundResource(R.drawable.svip_tehui_bg)
            contentViewHolder.jiage.setTextColor(Color.parseColor("#FC5C7B"))
            contentViewHolder.youhuiqian.setTextColor(
                Color.parseColor(
                    "#F8C5D2"
                )
            )
            contentViewHolder.daoqi.setTextColor(Color.parseColor("#FC5C7B"))
        }

        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vip_bg: LinearLayout = itemView.findViewById(R.id.vip_bg)
        val tehui: TextView = itemView.findViewById(R.id.tehui)
        val periodText: TextView = itemView.findViewById(R.id.period_text)
        val jiage: TextView = itemView.findViewById(R.id.jiage)
        val youhuiqian: TextView = itemView.findViewById(R.id.youhuiqian)
        val daoqi: TextView = itemView.findViewById(R.id.daoqi)
        val select: ImageView = itemView.findViewById(R.id.select)
    }
}
