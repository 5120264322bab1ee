/*
 * Shows each AssetFlowItem from the inherited data list as a row with title, trade time, a signed
 * amount and an asset type tag. VH looks up the four text views once per inflated row, and
 * onBindViewHolder fills them from data[position] before handing the holder to the base class
 * bind.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.AssetFlowItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter

class AssetFlowRecordAdapter : BaseRecyclerAdapter<AssetFlowItem>() {

    private class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvTitle: TextView  = v.findViewById(R.id.tv_title)
        val tvTime:  TextView  = v.findViewById(R.id.tv_time)
        val tvAmount: TextView = v.findViewById(R.id.tv_amount)
        val tvType:  TextView  = v.findViewById(R.id.tv_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_asset_flow_record, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as VH
        val item = data[position]

        val title = item.businessTypeText.orEmpty()
        // A null or whitespace-only businessTypeText shows "--" instead of an empty title.
        h.tvTitle.text = title.ifBlank { "--" }
        h.tvTime.text  = item.tradeTime.orEmpty()

        // 列表展示：统一使用"+"/"-"前缀
        // journalType == 1 视为收入，其他均视为支出
        val rawAmount = item.amount.orEmpty()
            .removePrefix("+")
            .removePrefix("-")
        // Any sign already in amount is stripped first, so the sign comes only from journalType:
        // "-12.50" with journalType 1 shows "+12.50", and a null amount with any other type shows
        // just "-".
        val isIncome = item.journalType == 1
        h.tvAmount.text = if (isIncome) "+$rawAmount" else "-$rawAmount"

        // 角标标签：使用后端返回的 asset_type_text，为空时不显示文字
        val typeLabel = item.assetTypeText
        // Setting null clears the label, so a recycled row never keeps the previous item's tag.
        h.tvType.text = if (typeLabel.isNullOrEmpty()) null else typeLabel

        super.onBindViewHolder(holder, position)

    }


    override fun getItemCount(): Int = data.size
}
