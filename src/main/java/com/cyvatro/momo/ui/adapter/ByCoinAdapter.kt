/*
 * Shows coin purchase packages from PayInfo: base amount, an optional promotion tag, a gift bonus,
 * the total received, the price and the coin image. Each view that can be hidden is set to VISIBLE
 * or GONE on every bind, so a recycled row never keeps the tag or gift badge of an earlier
 * package.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.PayInfo
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class ByCoinAdapter : BaseRecyclerAdapter<PayInfo>() {

    private val glideImageLoader=GlideImageLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context=parent.context
        var view=LayoutInflater.from(parent.context).inflate(R.layout.by_coin_item,parent,false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        //获取该位置的数据
        var content=data[position]
        var viewHolder=holder as ContentViewHolder

        //显示默认的denomination
        viewHolder.denomination.text=content.denomination.toString()

        //显示标签
        val trimmedTag = content.promotionTag?.trim().orEmpty()
        // The tag is trimmed first, so a null, empty or whitespace-only promotionTag hides the
        // label.
        if (trimmedTag.isNotEmpty()) {
            viewHolder.tehui.visibility = View.VISIBLE
            viewHolder.tehui.text = trimmedTag
        } else {
            viewHolder.tehui.visibility = View.GONE
        }

        //显示赠送的金币数
        val gift = content.giftDenomination
        // Total is base plus gift, e.g. denomination 100 and gift 20 give a "+20" badge and the
        // text "赠送20金币，到手120".
        val total = content.denomination + gift
        // A gift of zero or less hides the badge and the total line shows only the base
        // denomination, so a negative gift is never subtracted in the text.
        if (gift > 0) {
            viewHolder.giftDenomination.visibility = View.VISIBLE
            viewHolder.giftDenomination.text = "+$gift"
            viewHolder.total.text = "赠送${gift}金币，到手$total"
        } else {
            viewHolder.giftDenomination.visibility = View.GONE
            viewHolder.total.text = "到手${content.denomination}金币"
        }

        //显示价格
        viewHolder.price.text="￥${content.price}"

        //显示金币图片
        glideImageLoader.displayImage(context,content.skuImg,viewHolder.ivCoin,false)


        // The base class bind runs only after all fields of the row are set.
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = data.size

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //显示金币图片
        val ivCoin: ImageView=itemView.findViewById(R.id.iv_coin)
        //金币的面值显示
        val denomination: TextView =itemView.findViewById(R.id.denomination)
        //因为活动赠送的金币
        val giftDenomination: TextView=itemView.findViewById(R.id.giftDenomination)
        //优惠信息
        val tehui: TextView=itemView.findViewById(R.id.tehui)
        //显示到手多少金币
        val total: TextView=itemView.findViewById(R.id.total)
        //付款所要花费的金额
        val price: TextView=itemView.findViewById(R.id.price)
    }

}
