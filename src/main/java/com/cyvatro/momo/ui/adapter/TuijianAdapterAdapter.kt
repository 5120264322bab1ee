/*
 * Binds recommended user profiles into list rows, showing name, gender icon, auth badge, text
 * chips, VIP badge, intro, avatar, online dot and a chat button. The inherited context field is
 * set in onCreateViewHolder and later used by addFlexChip, the avatar loader and the chat button.
 * Each bind resets what it may change, removing the chips and hiding the VIP badge first, so a
 * recycled row shows no stale data. Touch down and up/cancel on a row are reported to an optional
 * listener, which the owner uses for press effects.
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
import com.cyvatro.momo.bean.result.RecommendData
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout
import io.rong.imlib.model.Conversation

class TuijianAdapterAdapter : BaseRecyclerAdapter<RecommendData>() {
    private var onItemPressStateChange: ((View, Boolean) -> Unit)? = null
    private val glideImageLoader = GlideImageLoader()

    fun setPressStateListener(listener: (View, Boolean) -> Unit) {
        onItemPressStateChange = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tuijian_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val item: RecommendData? = data[position]
        // A null entry skips all field binding and goes straight to the base bind.
        if (item == null) {
            super.onBindViewHolder(holder, position)
            return
        }

        viewHolder.name.text = item.nickname
        // Any gender value other than 1 gets the other icon.
        if (item.gender == 1) {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nan)
        } else {
            viewHolder.sex.setImageResource(R.mipmap.xinbie_nv)
        }

        viewHolder.rl_auth.visibility = if (item.isAuth) View.VISIBLE else View.GONE
        // Chips are rebuilt on each bind in the order age, profession, dating intention, city.
        // Each one is skipped when it is empty, so an age of 0 or a blank city adds no chip.
        viewHolder.flexbox.removeAllViews()
        if (item.age > 0) addFlexChip(viewHolder.flexbox, "${item.age}岁")
        val profession = firstNonBlank(item.professionText)
        if (profession.isNotEmpty()) addFlexChip(viewHolder.flexbox, profession)
        val datingIntention = firstNonBlank(item.datingIntentionText)
        if (datingIntention.isNotEmpty()) addFlexChip(viewHolder.flexbox, datingIntention)
        val city = firstNonBlank(item.city)
        if (city.isNotEmpty()) addFlexChip(viewHolder.flexbox, city)

        // When vipLevel is null the badge is hidden.
        viewHolder.iv_vip_mask.visibility = View.GONE
        item.vipLevel?.let { level ->
            when (level.toInt()) {
                1 -> {
                    viewHolder.iv_vip_mask.visibility = View.VISIBLE
                    viewHolder.iv_vip_mask.setImageResource(R.mipmap.vip_title)
                }

                2 -> {
                    viewHolder.iv_vip_mask.visibility = View.VISIBLE
                    viewHolder.iv_vip_mask.setImageResource(R.mipmap.svip_title)
                }

                else -> viewHolder.iv_vip_mask.visibility = View.GONE
            }
        }

        viewHolder.qianming.text = item.intro
        glideImageLoader.displayImage(context, item.avatar, viewHolder.head, false)
        viewHolder.onlineDot.visibility = if (item.onlineStatus) View.VISIBLE else View.GONE

        // Opens a private conversation keyed by the user's uuid, titled with the nickname. Nothing
        // happens if context is still null.
        viewHolder.go_talk.setOnClickListener {
            context?.let { ctx ->
                MomoKitConversationActivity.start(
                    ctx,
                    Conversation.ConversationType.PRIVATE,
                    item.uuid,
                    item.nickname
                )
            }
        }

        holder.itemView.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onItemPressStateChange?.invoke(view, true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onItemPressStateChange?.invoke(view, false)
            }
            // Returning false leaves the event unconsumed, so the row's own touch handling still
            // runs after the press callback.
            false
        }

        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = data.size

    private fun addFlexChip(flexbox: FlexboxLayout, text: String) {
        // No chip is added if context is null, which is the case until onCreateViewHolder has run.
        val ctx = context ?: return
        val chip = View.inflate(ctx, R.layout.flexbox_item, null).apply {
            findViewById<TextView>(R.id.text).text = text
            // The chip is inflated without a parent, so its FlexboxLayout params are set here
            // before it is added.
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        flexbox.addView(chip)
    }

    /**
     * Returns the first value that is non-empty after trimming, in its trimmed form. For example,
     * " Shanghai " gives "Shanghai", while null or "   " gives "".
     */
    private fun firstNonBlank(vararg values: String?): String {
        values.forEach {
            val value = it?.trim().orEmpty()
            if (value.isNotEmpty()) return value
        }
        return ""
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var flexbox: FlexboxLayout = itemView.findViewById(R.id.flexbox)
        var go_talk: ImageView = itemView.findViewById(R.id.go_talk)
        var sex: ImageView = itemView.findViewById(R.id.sex)
        var head: ImageView = itemView.findViewById(R.id.head)
        var onlineDot: View = itemView.findViewById(R.id.online_dot)
        var name: TextView = itemView.findViewById(R.id.name)
        var qianming: TextView = itemView.findViewById(R.id.qianming)
        var rl_auth: RelativeLayout = itemView.findViewById(R.id.rl_auth)
        var iv_vip_mask: ImageView = itemView.findViewById(R.id.vip_mask)
    }
}
