/*
 * Binds each UserFollowItem to a chat row, taking name, gender, age, city and avatar from the item
 * first and from its character when the item's value is missing. Every bind clears and rebuilds
 * the label chips, routes taps on the more button to moreListener with the row's position, and
 * reports press and release on the whole row through the callback given to setPressStateListener.
 * The context used to inflate chips and load the avatar is stored in onCreateViewHolder, so
 * binding relies on a holder having been created first.
 */
package com.cyvatro.momo.ui.adapter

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
import com.cyvatro.momo.bean.result.FollowCharacter
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class MyChatFroupAdapter : BaseRecyclerAdapter<UserFollowItem>() {

    /**
     * Receives the touched row view with true on ACTION_DOWN and false on ACTION_UP or
     * ACTION_CANCEL; while null, press changes are ignored.
     */
    private var onItemPressStateChange: ((View, Boolean) -> Unit)? = null
    private val glideImageLoader = GlideImageLoader()
    var moreListener: MoreListener? = null

    fun setPressStateListener(listener: (View, Boolean) -> Unit) {
        onItemPressStateChange = listener
    }

    interface MoreListener {
        fun more(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return ContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chatfroup_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val item = data[position]
        val character = item.character

        // A null or blank nickname falls back to the character's name, then to an empty string, so
        // a nickname of spaces shows the character's name.
        viewHolder.name.text = item.nickname?.takeIf { it.isNotBlank() } ?: character?.name.orEmpty()

        // The item's gender wins over the character's; if both are null it becomes 0, and like any
        // value other than 1 it shows the xinbie_nv icon.
        val genderValue = item.gender ?: character?.gender ?: 0
        if (genderValue == 1) {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        } else {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        }

        viewHolder.rl_auth.visibility = View.GONE
        // Holders are reused, so chips left by an earlier row must be removed before adding this
        // row's, or labels would pile up.
        viewHolder.flexbox.removeAllViews()
        val labels = buildLabels(item, character)
        labels.forEach { label ->
            val flexboxItemView = View.inflate(context, R.layout.flexbox_item, null)
            flexboxItemView.findViewById<TextView>(R.id.text).text = label
            viewHolder.flexbox.addView(flexboxItemView)
        }
        viewHolder.flexbox.visibility = if (labels.isEmpty()) View.GONE else View.VISIBLE

        viewHolder.qianming.text = item.handleTime.orEmpty()

        glideImageLoader.displayImage(
            context,
            item.avatar?.takeIf { it.isNotBlank() } ?: character?.coverImage.orEmpty(),
            viewHolder.head,
            false
        )

        viewHolder.more.visibility = View.VISIBLE
        // Passes the position this row was bound at, not a position looked up when the tap
        // happens.
        viewHolder.more.setOnClickListener {
            moreListener?.more(position)
        }

        holder.itemView.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onItemPressStateChange?.invoke(view, true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onItemPressStateChange?.invoke(view, false)
            }
            // Returning false leaves the event unconsumed, so the row's normal click and scroll
            // handling still run after the press callback.
            false
        }

        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = data.size

    private fun buildLabels(item: UserFollowItem, character: FollowCharacter?): List<String> {
        val labels = mutableListOf<String>()
        // With no age on the item or the character the first chip reads "0岁"; this chip is added
        // for every row.
        val age = item.age ?: character?.age ?: 0
        labels.add("${age}岁")
        // Only a null item city falls back to the character's; a blank item city is kept and then
        // dropped by the check below.
        val city = item.city ?: character?.city.orEmpty()
        // Blank cities and the literal "Unknown" add no chip, so a row ends with one or two
        // labels.
        if (city.isNotBlank() && city != "Unknown") {
            labels.add(city)
        }
        return labels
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
}
