/*
 * Shows conversation contacts as rows with a name, a gender icon, the last payload text, the last
 * time and an avatar, using empty strings for null fields. Two optional callbacks are set through
 * setLongClickListener and setPressStateListener. A touch listener reports press and release so
 * callers can react to the pressed row. A long-press listener reports the row's position and view.
 * The touch listener never consumes events, so long-click handling still runs after it.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.ContactList
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader

class AiConversationItemAdapter : BaseRecyclerAdapter<ContactList?>() {

    private val glideImageLoader = GlideImageLoader()

    /** Row click listener; it receives the position of the clicked row. */
    interface OnItemClickLisenter : BaseRecyclerAdapter.OnItemClickListener

    /**
     * Stays null until setLongClickListener is called; while null, long presses are left
     * unconsumed.
     */
    private var onItemLongClick: ((position: Int, itemView: View) -> Unit)? = null
    /**
     * Receives true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL; moves and other
     * actions are not reported.
     */
    private var onItemPressStateChange: ((view: View, isPressed: Boolean) -> Unit)? = null

    /**
     * The bound lambdas read this field when an event arrives, so rows that are already bound pick
     * up a newly set listener.
     */
    fun setLongClickListener(listener: (position: Int, itemView: View) -> Unit) {
        this.onItemLongClick = listener
    }

    fun setPressStateListener(listener: (view: View, isPressed: Boolean) -> Unit) {
        this.onItemPressStateChange = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ai_conversation_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val bean: ContactList? = data[position]
        viewHolder.name.text = bean?.toUserName ?: ""
        // A toUserGender of 1 selects xinbie_nan; any other value, or a null bean, selects
        // xinbie_nv.
        if (bean?.toUserGender != 1){
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        }else{
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        }
        viewHolder.qianming.text = bean?.payload ?: ""
        viewHolder.shijian.text = bean?.lastTime ?: ""
        glideImageLoader.displayImage(context, bean?.toUserAvatar ?:"", viewHolder.head, false)
        // Set on every bind. A press that turns into a long click still gets its false call when
        // the finger lifts or the gesture is cancelled.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    onItemPressStateChange?.invoke(v, true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    onItemPressStateChange?.invoke(v, false)
                }
            }

            // 必须返回 false，允许长按事件继续传递
            false
        }

        holder.itemView.setOnLongClickListener {
            // Passes the position captured at this bind and the whole row view, for example as an
            // anchor for a popup.
            onItemLongClick?.invoke(position, holder.itemView)
            onItemLongClick != null // 如果没有回调，就不消耗事件，保持系统行为一致
        }

        // The base bind runs after the row's own listeners are installed.
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var sex: ImageView = itemView.findViewById(R.id.sex)
        var head: ImageView = itemView.findViewById(R.id.head)
        var name: TextView = itemView.findViewById(R.id.name)
        var qianming: TextView = itemView.findViewById(R.id.qianming)
        var shijian: TextView = itemView.findViewById(R.id.shijian)
    }
}
