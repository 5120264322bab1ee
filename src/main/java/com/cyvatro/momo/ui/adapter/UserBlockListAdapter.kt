/*
 * Binds the blocked-user entries in the inherited data list into rows. Each row shows an avatar,
 * nickname, gender icon, block time and a strip of tag chips. It reports unblock taps and
 * press-state changes to listeners that the host sets. onCreateViewHolder stores the parent's
 * context in the inherited context field, and onBindViewHolder later uses it to inflate chips and
 * load the avatar, so a holder must be created before it is bound. If no listener is set, taps and
 * touches only get the views' default handling.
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
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class UserBlockListAdapter : BaseRecyclerAdapter<UserFollowItem>() {

    private val glideImageLoader = GlideImageLoader()
    /**
     * Receives the adapter position of the row whose unblock label was tapped.
     */
    private var onUnblockClick: ((Int) -> Unit)? = null
    /**
     * Receives the touched row view, with true on finger down and false on finger up or cancel.
     */
    private var onItemPressStateChange: ((View, Boolean) -> Unit)? = null

    fun setOnUnblockClick(listener: (Int) -> Unit) {
        this.onUnblockClick = listener
    }

    fun setPressStateListener(listener: (View, Boolean) -> Unit) {
        onItemPressStateChange = listener
    }

    private class VH(v: View) : RecyclerView.ViewHolder(v) {
        val head = v.findViewById<ImageView>(R.id.head)
        val name = v.findViewById<TextView>(R.id.name)
        val sex = v.findViewById<ImageView>(R.id.sex)
        val flexbox = v.findViewById<FlexboxLayout>(R.id.flexbox)
        val tvHandleTime: TextView = v.findViewById(R.id.tv_handle_time)
        val tvUnblock: TextView = v.findViewById(R.id.tv_unblock)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Binding reads this context, so it has to be assigned before any row is bound.
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_block, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val h = holder as VH

        // The position is in range because getItemCount reports the size of the same data list.
        val item = data[position]

        /* 昵称 */
        h.name.text = item.nickname ?: ""

        /* 性别 */
        if ((item.gender ?: 0) == 1) {
            h.sex.setImageResource(R.mipmap.xinbie_nan)
        } else {
            h.sex.setImageResource(R.mipmap.xinbie_nv)
        }

        /* 屏蔽时间 */
        h.tvHandleTime.text = item.handleTime ?: ""

        /* FlexboxLayout（age / gender） */
        h.flexbox.removeAllViews()

        // A null or non-positive age adds no chip; for example, age 25 adds one chip reading 25
        // followed by the suffix.
        item.age?.let { age ->
            if (age > 0) {
                val flexChild = View.inflate(context, R.layout.flexbox_item, null)
                flexChild.findViewById<TextView>(R.id.text).text = "${age}岁"
                h.flexbox.addView(flexChild)
            }
        }

        // A blank genderText, or the literal value "Unknown", adds no chip.
        item.genderText?.let { gender ->
            if (gender.isNotBlank() && gender != "Unknown") {
                val flexChild = View.inflate(context, R.layout.flexbox_item, null)
                flexChild.findViewById<TextView>(R.id.text).text = gender
                h.flexbox.addView(flexChild)
            }
        }

        /* 头像 */
        glideImageLoader.displayImage(
            context,
            item.avatar ?: "",
            h.head,
            false
        )

        h.tvUnblock.setOnClickListener {
            onUnblockClick?.invoke(position)
        }

        // The listener is replaced on every bind, so it always reports to the current press-state
        // callback.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onItemPressStateChange?.invoke(v, true)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> onItemPressStateChange?.invoke(v, false)
            }
            // Returning false leaves the event unconsumed, so the item view's normal click and
            // press handling still runs.
            false
        }

        super.onBindViewHolder(holder, position)
    }

    /**
     * The count follows the inherited data list directly.
     */
    override fun getItemCount(): Int = data.size
}
