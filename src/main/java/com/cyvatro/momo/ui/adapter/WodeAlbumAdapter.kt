/*
 * Shows an album grid whose first position is always an "add" tile, followed by one thumbnail per
 * stored photo URL loaded through the Glide loader. setPhotoUrls replaces the whole list and
 * redraws everything. Adapter positions map to list indices by subtracting one, and the click
 * callbacks report the tapped image view together with that list index.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView

class WodeAlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_PHOTO = 1
    }

    private val photoUrls = mutableListOf<String>()
    private val glideLoader = GlideImageLoader()

    var onAddClick: (() -> Unit)? = null
    var onPhotoClick: ((ShapeableImageView, Int) -> Unit)? = null

    /**
     * Copies the elements, so later changes to the caller's collection do not reach the adapter.
     * An empty collection leaves only the add tile, and notifyDataSetChanged rebinds every row.
     */
    fun setPhotoUrls(urls: Collection<String>) {
        photoUrls.clear()
        photoUrls.addAll(urls)
        notifyDataSetChanged()
    }

    // One extra slot for the leading "add" tile.
    override fun getItemCount(): Int = photoUrls.size + 1

    /**
     * Position 0 is the add tile whatever the list size, so with three photos, positions 1 to 3
     * are TYPE_PHOTO.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_ADD else TYPE_PHOTO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ADD -> AddHolder(inflater.inflate(R.layout.item_wode_album_add, parent, false))
            else -> ThumbHolder(inflater.inflate(R.layout.item_wode_album_thumb, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddHolder -> holder.itemView.setOnClickListener { onAddClick?.invoke() }
            is ThumbHolder -> {
                // For example, position 1 reads photoUrls[0]. The callback captures this list
                // index rather than the adapter position, so receivers can index the same list
                // directly.
                val photoIndex = position - 1
                val url = photoUrls[photoIndex]
                glideLoader.displayImage(holder.itemView.context, url, holder.image, false)
                holder.itemView.setOnClickListener {
                    onPhotoClick?.invoke(holder.image, photoIndex)
                }
            }
        }
    }

    private class AddHolder(view: View) : RecyclerView.ViewHolder(view)

    private class ThumbHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ShapeableImageView = view.findViewById(R.id.iv_album_thumb)
    }
}
