/*
 * Shows user photos in a grid and offers an optional multi-select mode. setItems replaces the
 * list, and setSelectionMode shows or hides the select marks. In selection mode a tap toggles that
 * photo's id in the selected set; otherwise it reports the thumbnail view and position through
 * onPhotoClick. Selection is kept by photoId rather than by position, and getSelectedPhotoIds
 * returns the ids in the order they were first selected, since the set keeps insertion order.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.UserPhotoItem
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

class MyAlbumGridAdapter : RecyclerView.Adapter<MyAlbumGridAdapter.VH>() {

    private val items = ArrayList<UserPhotoItem>()
    private var selectionMode: Boolean = false
    private val selectedPhotoIds = linkedSetOf<Int>()

    var onPhotoClick: ((view: ShapeableImageView, position: Int) -> Unit)? = null

    fun setItems(newItems: List<UserPhotoItem>) {
        items.clear()
        items.addAll(newItems)
        // Drops selections whose photo is no longer listed; for example, selected {3, 7} with new
        // ids {3, 5} leaves {3}.
        selectedPhotoIds.retainAll(items.mapTo(mutableSetOf()) { it.photoId })
        notifyDataSetChanged()
    }

    fun setSelectionMode(enabled: Boolean) {
        // Returning early skips a full rebind when the mode does not change.
        if (selectionMode == enabled) return
        selectionMode = enabled
        if (!enabled) {
            selectedPhotoIds.clear()
        }
        notifyDataSetChanged()
    }

    fun getSelectedPhotoIds(): List<Int> {
        return selectedPhotoIds.toList()
    }

    class VH(root: View) : RecyclerView.ViewHolder(root) {
        val thumb: ShapeableImageView = root.findViewById(R.id.iv_photo)
        val ivSelect: ImageView = root.findViewById(R.id.iv_select)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_album_grid, parent, false)
        return VH(root)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val url = item.url?.trim().orEmpty()

        Glide.with(holder.thumb.context)
            .load(url)
            .centerCrop()
            .into(holder.thumb)

        holder.ivSelect.visibility = if (selectionMode) View.VISIBLE else View.GONE
        holder.ivSelect.isSelected = selectedPhotoIds.contains(item.photoId)

        holder.itemView.setOnClickListener {
            if (selectionMode) {
                // bindingAdapterPosition is read at tap time so the rebind targets the holder's
                // current slot; toggleSelection skips the refresh when it is NO_POSITION.
                toggleSelection(item.photoId, holder.bindingAdapterPosition)
            } else {
                onPhotoClick?.invoke(holder.thumb, position)
            }
        }
    }

    private fun toggleSelection(photoId: Int, adapterPosition: Int) {
        // Photos with an id of zero or below can never be selected, so tapping them in selection
        // mode does nothing.
        if (photoId <= 0) return
        if (selectedPhotoIds.contains(photoId)) {
            selectedPhotoIds.remove(photoId)
        } else {
            selectedPhotoIds.add(photoId)
        }
        if (adapterPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(adapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size
}
