/*
 * Shows a strip of thumbnails in which the one at selectedIndex gets a stroke border and a tap
 * reports its position. URLs are read through the urls function on every count and bind, so the
 * strip follows the caller's current list. The caller sets selectedIndex itself and then calls
 * notifySelectionChanged with the old and new indices, which redraws only those two rows.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView

/**
 * 头图缩略图条目：选中时描边，点击回调所在位置。
 */
class RenwuBannerThumbAdapter(
    private val urls: () -> List<String>,
    private val strokeWidthSelectedPx: Float,
    private val onThumbClick: (Int) -> Unit,
) : RecyclerView.Adapter<RenwuBannerThumbAdapter.VH>() {

    /**
     * Not clamped to the list. A value outside it simply leaves every thumbnail without a border.
     */
    var selectedIndex: Int = 0

    /**
     * Indices outside the current list are skipped, so -1 or a stale index after the list shrinks
     * is ignored without error.
     */
    fun notifySelectionChanged(previous: Int, current: Int) {
        val list = urls()
        if (previous in list.indices) notifyItemChanged(previous)
        if (current in list.indices) notifyItemChanged(current)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_renwu_banner_thumb, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A position past the end of the list, or a null URL, yields an empty string for the
        // loader instead of throwing.
        val url = urls().getOrNull(position)?.trim().orEmpty()
        val loader = GlideImageLoader()
        loader.displayImage(holder.itemView.context, url, holder.thumb, true)

        val isSelected = position == selectedIndex
        // The selected width is in pixels. Unselected rows get 0, so a recycled view loses any
        // earlier border.
        holder.thumb.strokeWidth = if (isSelected) strokeWidthSelectedPx else 0f
        // Reports the position captured at bind time. The listener is replaced each time the row
        // is rebound.
        holder.itemView.setOnClickListener { onThumbClick(position) }
    }

    override fun getItemCount(): Int = urls().size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ShapeableImageView = itemView.findViewById(R.id.iv_thumb)
    }
}
