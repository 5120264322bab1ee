/*
 * Shows a horizontal set of album thumbnails from a list of URLs. setPhotoUrls copies the given
 * URLs into the adapter's own list and redraws everything, and each bound row loads its image and
 * reports clicks with the clicked view and its index.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView

class ConversationProfileAlbumAdapter(
    private val onPhotoClick: (View, Int) -> Unit,
) : RecyclerView.Adapter<ConversationProfileAlbumAdapter.VH>() {

    private val photoUrls = ArrayList<String>()
    private val glideLoader = GlideImageLoader()

    /**
     * Elements are copied, so changing the passed collection later does not change what is shown
     * until this is called again.
     */
    fun setPhotoUrls(urls: Collection<String>) {
        photoUrls.clear()
        photoUrls.addAll(urls)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_renwu_banner_thumb, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A missing entry or null-free blank value becomes an empty string, and surrounding spaces
        // are removed, e.g. " a.jpg " loads "a.jpg".
        val url = photoUrls.getOrNull(position)?.trim().orEmpty()
        glideLoader.displayImage(holder.itemView.context, url, holder.thumb, true)
        // The bound position is reported as is; the list changes only through setPhotoUrls, which
        // rebinds every row.
        holder.itemView.setOnClickListener {
            onPhotoClick(it, position)
        }
    }

    override fun getItemCount(): Int = photoUrls.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ShapeableImageView = itemView.findViewById(R.id.iv_thumb)
    }
}
