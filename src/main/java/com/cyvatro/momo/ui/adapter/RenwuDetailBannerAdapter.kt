/*
 * Pages through header photos, loading each URL with GlideImageLoader and reporting taps with the
 * image view and its position. URLs are read from the urls function on every count and bind. The
 * click callback is optional, and a null callback makes taps do nothing.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader

/**
 * 角色详情顶部 Banner，点击回调可选。
 */
class RenwuDetailBannerAdapter(
    private val urls: () -> List<String>,
    private val onBannerClick: ((ImageView, Int) -> Unit)? = null,
) : RecyclerView.Adapter<RenwuDetailBannerAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_renwu_header_banner, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A position past the end of the current list yields an empty URL instead of throwing.
        val url = urls().getOrNull(position)?.trim().orEmpty()
        GlideImageLoader().displayImage(holder.itemView.context, url, holder.image, true)
        holder.image.setOnClickListener {
            // Reads the position at click time rather than bind time, so the reported position
            // reflects any moves since binding. A holder that is no longer bound reports
            // NO_POSITION, and the tap is dropped.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onBannerClick?.invoke(holder.image, pos)
        }
    }

    override fun getItemCount(): Int = urls().size

    class VH(container: View) : RecyclerView.ViewHolder(container) {
        val image: ImageView = container.findViewById(R.id.iv_banner_photo)
    }
}
