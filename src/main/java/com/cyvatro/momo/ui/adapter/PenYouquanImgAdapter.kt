/*
 * Shows a post's images, picking the big, mid or small ImageView for every row from how many
 * resources the list holds, and loading that row's URL into it. Tapping a row opens a full-screen
 * PhotoPreview of all the list's URLs, starting at the tapped index, with Glide loading each page.
 * The context saved in onCreateViewHolder is cast to AppCompatActivity when a tap opens the
 * preview.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.Resource
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.bumptech.glide.Glide
import com.wgw.photo.preview.PhotoPreview

class PenYouquanImgAdapter : BaseRecyclerAdapter<Resource>() {

    private val glideImageLoader = GlideImageLoader()
    var removeListener: RemoveListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return ContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pengyouquan_img_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder

        super.onBindViewHolder(holder, position)

        // Rebuilt on each bind from the whole list; null resources or URLs become empty strings,
        // so each preview index still matches its adapter position.
        val imglist = mutableListOf<String>()
        data.forEach { resource ->
            imglist.add(resource?.url.orEmpty())
        }

        Log.i("cyj", "cyj------------------------------glideImageLoader${position}")

        // Image size depends on how many images the post has
        if (data.size < 2) {
            viewHolder.big.visibility = View.VISIBLE
            glideImageLoader.displayImage(context, data[position]?.url.orEmpty(), viewHolder.big, false)
            viewHolder.itemView.setOnClickListener {
                // The cast throws ClassCastException if the adapter was created from a context
                // that is not an AppCompatActivity.
                perviewPhone(context as AppCompatActivity, imglist, viewHolder.big, position)
            }
        } else if (data.size < 3) {
            viewHolder.mid.visibility = View.VISIBLE
            glideImageLoader.displayImage(context, data[position]?.url.orEmpty(), viewHolder.mid, false)
            viewHolder.itemView.setOnClickListener {
                perviewPhone(context as AppCompatActivity, imglist, viewHolder.mid, position)
            }
        } else {
            viewHolder.small.visibility = View.VISIBLE
            glideImageLoader.displayImage(context, data[position]?.url.orEmpty(), viewHolder.small, false)
            viewHolder.itemView.setOnClickListener {
                perviewPhone(context as AppCompatActivity, imglist, viewHolder.small, position)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var big: ImageView = itemView.findViewById(R.id.big)
        var small: ImageView = itemView.findViewById(R.id.small)
        var mid: ImageView = itemView.findViewById(R.id.mid)
    }

    /**
     * Shows source as a pager opened at position, with up to nine indicator dots (white for the
     * selected one, grey for the rest), a 200 ms animation and a corner radius of 15; imageView is
     * the view passed to show().
     */
    fun perviewPhone(activity: AppCompatActivity, source: List<String>, imageView: View, position: Int) {

        PhotoPreview.with(activity)
            .imageLoader { _, url, imageView ->
                Glide.with(imageView.context)
                    .load(url)
                    .into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(position)
            .sources(source)
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(imageView)
    }


    interface RemoveListener {
        fun remove(index: Int)
    }
}
