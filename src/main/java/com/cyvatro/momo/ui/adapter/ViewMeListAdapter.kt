/*
 * Binds ViewMeUser records into rows inflated from item_view_me, filling the name, gender icon,
 * auth badge, handle time, view count, a flexbox of tags and an avatar loaded through
 * GlideImageLoader. The context stored in onCreateViewHolder is reused during binding, so a holder
 * must be created before it is bound, which RecyclerView does. A caller can register
 * setPressStateListener to be told when a row is pressed and when it is released.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.ViewMeUser
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class ViewMeListAdapter : BaseRecyclerAdapter<ViewMeUser>() {

    private val glideImageLoader = GlideImageLoader()
    /**
     * Stays null until setPressStateListener is called, and the safe-call invocations below do
     * nothing in that case.
     */
    private var onItemPressStateChange: ((View, Boolean) -> Unit)? = null

    fun setPressStateListener(listener: (View, Boolean) -> Unit) {
        this.onItemPressStateChange = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_me, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as VH
        val u = data[position]
        h.name.text = u.nickname ?: ""
        // Any gender other than 1, including null, gets the xinbie_nv icon.
        if (u.gender == 1) {
            h.sex.setImageResource(R.mipmap.xinbie_nan)
        } else {
            h.sex.setImageResource(R.mipmap.xinbie_nv)
        }

        h.rlAuth.visibility = if (u.isAuth == true) View.VISIBLE else View.GONE
        h.tvHandleTime.text = u.handleTime ?: ""
        // Shown only for a positive count, so 3 becomes "3次". A count of 0, a negative count or
        // null hides the view, and it must be hidden here because recycled holders keep the last
        // state.
        u.viewCount?.let { vc ->
            if (vc > 0) {
                h.tvViewCount.visibility = View.VISIBLE
                h.tvViewCount.text = "${vc}次"
            } else {
                h.tvViewCount.visibility = View.GONE
            }
        } ?: run {
            h.tvViewCount.visibility = View.GONE
        }

        // Clears tags left by the item this recycled holder showed before, then adds this item's
        // tags.
        h.flexbox.removeAllViews()
        tagLabels(u).forEach { text ->
            val view = View.inflate(context, R.layout.flexbox_item, null)
            view.findViewById<TextView>(R.id.text).text = text
            h.flexbox.addView(view)
        }

        glideImageLoader.displayImage(context, u.avatar ?: "", h.head, false)

        // Reports a press on ACTION_DOWN and a release on ACTION_UP or ACTION_CANCEL. Returning
        // false leaves the event unconsumed, so the view's own touch and click handling still
        // runs.
        h.itemView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onItemPressStateChange?.invoke(v, true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onItemPressStateChange?.invoke(v, false)
            }
            false
        }

        super.onBindViewHolder(holder, position)
    }

    /**
     * Builds tags in the order city, occupation, age. City and occupation are trimmed and dropped
     * if blank, and age 25 becomes "25岁". An item with none of these gives an empty list and an
     * empty flexbox.
     */
    private fun tagLabels(u: ViewMeUser): List<String> {
        val list = mutableListOf<String>()
        u.city?.trim()?.takeIf { it.isNotEmpty() }?.let { it -> list.add(it) }
        u.occupation?.trim()?.takeIf { it.isNotEmpty() }?.let { it -> list.add(it) }
        u.age?.let { list.add("${it}岁") }
        return list
    }

    override fun getItemCount(): Int = data.size

    private class VH(v: View) : RecyclerView.ViewHolder(v) {
        val head: ImageView = v.findViewById(R.id.head)
        val name: TextView = v.findViewById(R.id.name)
        val sex: ImageView = v.findViewById(R.id.sex)
        val rlAuth: RelativeLayout = v.findViewById(R.id.rl_auth)
        val flexbox: FlexboxLayout = v.findViewById(R.id.flexbox)
        val tvHandleTime: TextView = v.findViewById(R.id.tv_handle_time)
        val tvViewCount: TextView = v.findViewById(R.id.tv_view_count)
    }
}
