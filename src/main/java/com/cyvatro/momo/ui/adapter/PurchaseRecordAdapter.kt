/*
 * Renders order records as rows with a title, time, order number, price and optional status label.
 * Items come from the data list inherited from BaseRecyclerAdapter. Each bind fills the text
 * fields, relying on resolveTitle and formatPrice for fallbacks and formatting, and then hands the
 * holder to the base class's bind.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.OrderListItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter

/**
 * 购买记录列表
 */
class PurchaseRecordAdapter : BaseRecyclerAdapter<OrderListItem>() {

    private class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvTitle: TextView = v.findViewById(R.id.tv_title)
        val tvTime: TextView = v.findViewById(R.id.tv_time)
        val tvAmount: TextView = v.findViewById(R.id.tv_amount)
        val tvType: TextView = v.findViewById(R.id.tv_type)
        val tvOrderNo: TextView = v.findViewById(R.id.tv_order_no)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores the parent's context in the inherited field each time a holder is created.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_asset_flow_record, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as VH
        val item = data[position]

        h.tvTitle.text = resolveTitle(item)
        h.tvTime.text = item.createTime ?: ""
        h.tvOrderNo.text = "订单编号:${item.orderCode ?: ""}"
        h.tvAmount.text = formatPrice(item.price)

        // A blank or whitespace-only status hides the label and clears its text, so a recycled row
        // never shows the previous item's status.
        val statusText = item.orderStatusText?.trim().orEmpty()
        if (statusText.isNotEmpty()) {
            h.tvType.visibility = View.VISIBLE
            h.tvType.text = statusText
        } else {
            h.tvType.visibility = View.GONE
            h.tvType.text = ""
        }

        // The base bind runs last, after every field has been set.
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Returns the first non-blank value, trimmed, from product name, product type text and order
     * code, in that order. It falls back to "--" when all three are missing or blank.
     */
    private fun resolveTitle(item: OrderListItem): String {
        val productName = item.productName?.trim()
        if (!productName.isNullOrEmpty()) return productName
        
        val productTypeText = item.productTypeText?.trim()
        if (!productTypeText.isNullOrEmpty()) return productTypeText
        
        val orderCode = item.orderCode?.trim()
        if (!orderCode.isNullOrEmpty()) return orderCode
        
        return "--"
    }

    /**
     * Trims the price and adds a "¥" prefix unless the value already starts with either yen sign.
     * Full-width "￥" is turned into "¥", so " ￥12.5 " becomes "¥12.5" and "30" becomes "¥30". Null
     * or empty input gives "--".
     */
    private fun formatPrice(raw: String?): String {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return "--"
        if (value.startsWith("¥") || value.startsWith("￥")) return value.replace("￥", "¥")
        return "¥$value"
    }
}
