/*
 * Shows background Photo tiles with a lock overlay, the unlock cost, a sharp or blurred image and
 * an enlarged selected tile. selectorPosition is the one piece of shared state: each bind compares
 * against it to pick the scale, and a click overwrites it and forwards the index to the inherited
 * listener.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.Photo
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class BgListAdapter :  BaseRecyclerAdapter<Photo>(){

    /**
     * Index of the enlarged tile, starting at 0 so the first tile is enlarged before any click; it
     * is not checked against the data size.
     */
    var selectorPosition:Int=0
    private val glideImageLoader=GlideImageLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context=parent.context
        return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bg_list_item,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewHolder=holder as ContentViewHolder

        super.onBindViewHolder(holder, position)

        var background=data[position]

        //控制是否解锁
        viewHolder.llsuo.visibility= if(!background.isUnlock){
            View.VISIBLE
        }else{
            View.GONE
        }

        //设置解锁需要的金币数
        viewHolder.textView.text=background.unlockValue.toString()

        //设置虚拟背景
        if (background.isUnlock){
            //高清的背景 因为是已经解锁的背景
            glideImageLoader.displayImage(context,background.url,viewHolder.beijing,false)
        }else{
            //模糊的背景 因为还没有解锁
            glideImageLoader.displayWithBlur(context,background.url,viewHolder.beijing)
        }

        //设置放大效果
        if (selectorPosition==position){
            // The selected tile scales to 1.2 over 300 ms on every bind of that position.
            viewHolder.itemView.animate()
                .scaleX(1.2f) // X轴放大1.2倍
                .scaleY(1.2f) // Y轴放大1.2倍
                .setDuration(300) // 动画时长300ms
                .start()
        }else{
            // Every other tile is animated back to 1f, so a recycled holder that was enlarged does
            // not stay enlarged.
            viewHolder.itemView.animate()
                .scaleX(1f) // X轴恢复原始大小
                .scaleY(1f) // Y轴恢复原始大小
                .setDuration(300) // 动画时长300ms
                .start()
        }

        //给item设置点击事件
        viewHolder.itemView.setOnClickListener {
            // The position is the one captured at bind time; this adapter itself calls no notify
            // method here, so tile scales change only when rows are bound again.
            selectorPosition=position
            listener.onItemClick(position)

        }


    }

    override fun getItemCount(): Int = data.size

    /**
     * Caches the cost text, the lock container and the background image of one tile.
     */
    inner class ContentViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        val textView: TextView =itemView.findViewById(R.id.jinbi)
        val llsuo: LinearLayout =itemView.findViewById(R.id.lock)
        val beijing: ImageView =itemView.findViewById(R.id.bg)
    }

}
