/*
 * Binds MostIntimateItem rows into list items showing a nickname, a gender icon, a wrap-around row
 * of text labels, a time string and an avatar. onCreateViewHolder inflates the layout and stores
 * the parent context in the inherited context field. onBindViewHolder later uses that context to
 * inflate label views and load images, so binding relies on creation having run first. Taps on the
 * more button go to MoreListener with the bound position, and touches on the whole row report
 * pressed or released to the press-state callback. Binding ends by handing the holder to the base
 * adapter's onBindViewHolder.
 */
package com.cyvatro.momo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.MostIntimateItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class MostIntimateAdapter() : BaseRecyclerAdapter<MostIntimateItem>() {
    //更多按钮监听器
    private var moreListener: MoreListener? = null
    /**
     * Called with the touched row view and true on ACTION_DOWN, or false on ACTION_UP or
     * ACTION_CANCEL; while it is null, press changes are ignored.
     */
    private var onItemPressStateChange: ((View, Boolean) -> Unit)? = null
    private val glideImageLoader = GlideImageLoader()

    fun setMoreListener(moreListener: MoreListener?) {
        this.moreListener = moreListener
    }

    fun setPressStateListener(listener: (View, Boolean) -> Unit) {
        onItemPressStateChange = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for onBindViewHolder, which inflates label views and loads the avatar with this
        // context.
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.chatfroup_item, parent, false)
        return ContentViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentViewHolder = holder as ContentViewHolder
        val rowBean: MostIntimateItem = data[position]

        //昵称
        contentViewHolder.name.text = rowBean.nickname ?: ""

        //性别
        if ((rowBean.gender ?: 0) == 1) {
            contentViewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        } else {
            contentViewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        }

        contentViewHolder.rl_auth.visibility = View.GONE

        // 年龄 / 性别 / 等级标签（按规则：有哪个放哪个）
        contentViewHolder.flexbox.removeAllViews()
        // The container is cleared first because holders are recycled, and labels from a
        // previously bound row would otherwise stay on screen.
        val tags = buildLabels(rowBean)
        tags.forEach { label ->
            val view = View.inflate(context, R.layout.flexbox_item, null)
            view.findViewById<TextView>(R.id.text).text = label
            contentViewHolder.flexbox.addView(view)
        }
        // A row with no age, gender text or level has no labels, so the empty container is hidden.
        contentViewHolder.flexbox.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE

        //时间
        contentViewHolder.qianming.text = rowBean.lastTime ?: ""

        //头像
        glideImageLoader.displayImage(context, rowBean.avatar ?: "", contentViewHolder.head, false)

        //更多菜单
        contentViewHolder.more.visibility = View.VISIBLE
        // The lambda keeps the position from bind time, so the listener receives that index even
        // if the list shifts before a rebind.
        contentViewHolder.more.setOnClickListener { moreListener?.more(position) }
        holder.itemView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onItemPressStateChange?.invoke(v, true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    onItemPressStateChange?.invoke(v, false)
            }
            // Returning false leaves the event unconsumed, so the row's normal click and press
            // handling still runs after the callback.
            false
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Labels are added in the order age, gender text, level. For example, age 23, genderText
     * "Unknown" and currentLevel " Lv3 " give ["23岁", "Lv3"]. An age of zero or below is skipped,
     * and blank or "Unknown" gender text is skipped untrimmed, while the level is trimmed before
     * the blank check.
     */
    private fun buildLabels(rowBean: MostIntimateItem): List<String> {
        val tags = mutableListOf<String>()

        rowBean.age?.takeIf { it > 0 }?.also { tags.add("${it}岁") }
        (rowBean.genderText ?: "")
            .takeIf { it.isNotBlank() && it != "Unknown" }
            ?.also { tags.add(it) }
        (rowBean.currentLevel ?: "")
            .trim()
            .takeIf { it.isNotBlank() }
            ?.also { tags.add(it) }

        return tags
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var flexbox: FlexboxLayout = itemView.findViewById(R.id.flexbox)
        var more: FrameLayout = itemView.findViewById(R.id.more)
        var sex: ImageView = itemView.findViewById(R.id.sex)
        var head: ImageView = itemView.findViewById(R.id.head)
        var name: TextView = itemView.findViewById(R.id.name)
        var qianming: TextView = itemView.findViewById(R.id.qianming)
        var rl_auth: RelativeLayout = itemView.findViewById(R.id.rl_auth)


    }

    //更多菜单监听器
    interface MoreListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        fun more(index: Int)
    }
}
