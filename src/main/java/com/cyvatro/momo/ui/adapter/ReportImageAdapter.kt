/*
 * Shows up to six picked image URIs followed by an add tile, and reports add and remove taps to
 * the owner through callbacks. The owner keeps the real list and calls submit with the full list
 * after each change. submit replaces the copy held here and redraws every row. getItemCount and
 * onBindViewHolder share one rule: there is an extra last row, the add tile, only while fewer than
 * MAX_IMAGE_COUNT images are held.
 */
package com.cyvatro.momo.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.bumptech.glide.Glide

class ReportImageAdapter : RecyclerView.Adapter<ReportImageAdapter.ImageVH>() {

    companion object {
        /**
         * Cap on images; once the list reaches it, the add tile is dropped and only images are
         * shown.
         */
        const val MAX_IMAGE_COUNT = 6
    }

    private val data = ArrayList<Uri>()
    private var onAddClick: (() -> Unit)? = null
    private var onRemoveClick: ((Int) -> Unit)? = null

    fun submit(images: List<Uri>) {
        data.clear()
        data.addAll(images)
        notifyDataSetChanged()
    }

    fun setOnAddClick(listener: () -> Unit) {
        onAddClick = listener
    }

    fun setOnRemoveClick(listener: (Int) -> Unit) {
        onRemoveClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_image, parent, false)
        return ImageVH(view)
    }

    override fun onBindViewHolder(holder: ImageVH, position: Int) {
        // The add tile is the row just past the last image, and it exists only below the cap.
        if (position == data.size && data.size < MAX_IMAGE_COUNT) {
            holder.ivRemove.visibility = View.GONE
            // Cancels a load still pending from the image this holder showed before.
            Glide.with(holder.ivImage.context).clear(holder.ivImage)
            holder.ivImage.setImageResource(R.mipmap.add_photo)
            holder.itemView.setOnClickListener {
                onAddClick?.invoke()
            }
        } else {
            val image = data[position]
            holder.ivRemove.visibility = View.VISIBLE
            Glide.with(holder.ivImage.context)
                .load(image)
                .centerCrop()
                .into(holder.ivImage)
            // A recycled holder may still carry the add tile's click listener, so it is cleared
            // and tapping an image itself does nothing.
            holder.itemView.setOnClickListener(null)
            // The index passed is the position in data, which matches the adapter position because
            // the add tile is always last.
            holder.ivRemove.setOnClickListener {
                onRemoveClick?.invoke(position)
            }
        }
    }

    override fun getItemCount(): Int {
        // With 3 images this returns 4, the fourth row being the add tile; with 6 it returns 6 and
        // no add tile is shown.
        return if (data.size < MAX_IMAGE_COUNT) data.size + 1 else data.size
    }

    class ImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_image)
        val ivRemove: ImageView = itemView.findViewById(R.id.iv_remove)
    }
}
