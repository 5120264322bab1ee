/*
 * Shows a list of comments on a moment in a RecyclerView, one row per comment with avatar,
 * nickname, gender and age badge, content, time and a praise icon with count. The list is replaced
 * by setData, grown at the end by append and emptied by clear, each sending the matching change
 * notice. Row taps, praise taps and "more" taps are passed to optional callbacks as the row's
 * position. playPraiseSuccessAt marks one position so that its next bind plays a short scale pulse
 * on the praise icon.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.MomentComment
import com.cyvatro.momo.utils.glide.GlideImageLoader

class MomentCommentAdapter : RecyclerView.Adapter<MomentCommentAdapter.VH>() {

    /**
     * Sole backing list; bind positions, getComment and getItemCount all index into it.
     */
    private val items = ArrayList<MomentComment>()
    private val imageLoader = GlideImageLoader()

    private var onPraiseClick: ((Int) -> Unit)? = null
    private var onMoreClick: ((Int, View) -> Unit)? = null
    private var onItemClick: ((Int) -> Unit)? = null

    // 点赞成功后按位置执行动画
    private var animatePraisePosition: Int = -1

    fun setOnPraiseClick(listener: (Int) -> Unit) { onPraiseClick = listener }
    fun setOnMoreClick(listener: (Int, View) -> Unit) { onMoreClick = listener }
    fun setOnItemClick(listener: (Int) -> Unit) { onItemClick = listener }

    /**
     * Only sets the flag and requests a rebind; the icon and count still come from the comment's
     * own fields, so they show the praised state only if that object was updated first.
     */
    fun playPraiseSuccessAt(position: Int) {
        animatePraisePosition = position
        notifyItemChanged(position)
    }

    /**
     * Returns null instead of throwing for a position outside the loaded range.
     */
    fun getComment(position: Int): MomentComment? = items.getOrNull(position)

    fun setData(list: List<MomentComment>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the new tail range is announced, so existing rows are not rebound; an empty list
     * inserts zero items.
     */
    fun append(list: List<MomentComment>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun totalLoadedCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_moment_comment, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]

        holder.tvNickname.text = c.nickname ?: ""
        holder.tvContent.text = c.content ?: ""
        holder.tvTime.text = c.publishTime ?: ""
        holder.tvAge.text = "${c.age}"

        // 性别资源
        if (c.gender != 1) {
            // Every gender value other than 1, including null or unknown codes, gets the female
            // icon, badge and text color.
            holder.ivGender.setImageResource(R.mipmap.p_sex_nv)
            holder.llAge.setBackgroundResource(R.drawable.comment_nianling_nv_item)
            holder.tvAge.setTextColor(Color.parseColor("#88642A5D"))
        } else {
            holder.ivGender.setImageResource(R.mipmap.p_sex_nan)
            holder.llAge.setBackgroundResource(R.drawable.comment_nianling_item)
            holder.tvAge.setTextColor(Color.parseColor("#882A5661"))
        }

        // 点赞状态
        val isPraise = (c.isPraise == true)
        // A null isPraise counts as not praised.
        holder.ivPraise.setImageResource(
            if (isPraise) R.mipmap.pengyouquan_yidianzan else R.mipmap.pengyouquan_dianzan
        )
        // A null count shows as 0.
        holder.tvPraiseCount.text = "${c.praiseCount ?: 0}"

        // 头像
        val avatar = c.avatar
        // A null or blank avatar falls back to the app logo, which also replaces any image left
        // from a recycled row; a load still pending for that row is cancelled first.
        if (avatar.isNullOrBlank()) {
            Glide.with(holder.itemView.context).clear(holder.ivAvatar)
            holder.ivAvatar.setImageResource(R.mipmap.applogo)
        } else {
            imageLoader.displayImage(holder.itemView.context, avatar, holder.ivAvatar, false)
        }

        // 点击事件
        holder.ivPraise.setOnClickListener { onPraiseClick?.invoke(position) }
        // Listeners capture the bind-time position; this matches the list because items are only
        // added at the end and setData or clear rebind every row.
        holder.more.setOnClickListener { onMoreClick?.invoke(position, holder.more) }
        holder.itemView.setOnClickListener { onItemClick?.invoke(position) }

        // 动画
        if (animatePraisePosition == position) {
            // Reset before animating so that a later rebind of this row, such as after scrolling,
            // does not replay the pulse.
            animatePraisePosition = -1
            // The icon starts at 0.8, grows to 1.2 in 120 ms, then returns to 1 in another 120 ms,
            // 240 ms in total.
            holder.ivPraise.scaleX = 0.8f
            holder.ivPraise.scaleY = 0.8f
            holder.ivPraise.animate()
                .scaleX(1.2f).scaleY(1.2f).setDuration(120)
                .withEndAction {
                    holder.ivPraise.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }
                .start()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up the row's child views once when the row is created, so binding does not search the
     * layout again.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tv_nickname)
        val ivGender: ImageView = itemView.findViewById(R.id.iv_gender)
        val llAge: LinearLayout = itemView.findViewById(R.id.ll_age)
        val tvAge: TextView = itemView.findViewById(R.id.tv_age)
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val ivPraise: ImageView = itemView.findViewById(R.id.iv_praise)
        val tvPraiseCount: TextView = itemView.findViewById(R.id.tv_praise_count)
        val more: View = itemView.findViewById(R.id.more)
    }
}
