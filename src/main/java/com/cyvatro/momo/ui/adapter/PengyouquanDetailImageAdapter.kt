/*
 * Shows a post's images as sized cells and opens a full-screen, swipeable preview when one is
 * tapped. The caller passes URLs, a cell width and the host activity through submit, which
 * replaces the whole list. Binding sizes each cell from the total image count, loads the picture
 * with GlideImageLoader, and sets a click that hands the full URL list and the tapped position to
 * previewImages. Taps do nothing until submit has supplied an activity.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.bumptech.glide.Glide
import com.wgw.photo.preview.PhotoPreview

class PengyouquanDetailImageAdapter : RecyclerView.Adapter<PengyouquanDetailImageAdapter.ImageVH>() {

    /**
     * Backing list of image URLs. submit replaces it wholesale, and its size is what getItemCount
     * reports.
     */
    private val data = mutableListOf<String>()
    private val imageLoader = GlideImageLoader()
    /**
     * Size of the last submitted list, used only to choose the cell size. submit keeps it in step
     * with data.
     */
    private var imageCount = 0
    /**
     * Side length in pixels for the square cells used when there are three or more images.
     */
    private var itemWidth = 0
    private var hostActivity: AppCompatActivity? = null

    /**
     * Replaces every content and layout input at once and then redraws all rows, so the earlier
     * list is dropped rather than merged.
     */
    fun submit(images: List<String>, width: Int, activity: AppCompatActivity) {
        data.clear()
        data.addAll(images)
        imageCount = images.size
        itemWidth = width
        hostActivity = activity
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pengyouquan_detail_image, parent, false)
        return ImageVH(view)
    }

    override fun onBindViewHolder(holder: ImageVH, position: Int) {
        // The dp sizes below are converted to pixels with this density. At a density of 3.0, a
        // single image becomes 456 by 675 px.
        val density = holder.itemView.resources.displayMetrics.density

        // 根据图片数量和尺寸调整
        val finalWidth: Int
        val finalHeight: Int
        // One image gets a tall 152x225 dp frame, two images get 150x200 dp, and three or more use
        // the caller's itemWidth as a square. An empty list also falls into the first branch, but
        // then no row is bound.
        when {
            imageCount <= 1 -> {
                // 单张图片：固定尺寸
                finalWidth = (152 * density).toInt()
                finalHeight = (225 * density).toInt()
            }
            imageCount == 2 -> {
                // 两张图片
                finalWidth = (150 * density).toInt()
                finalHeight = (200 * density).toInt()
            }
            else -> {
                // 三张或以上用原始sizeImage
                finalWidth = itemWidth
                finalHeight = itemWidth
            }
        }

        // 设置 item 宽度和高度
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = finalWidth
        // The row keeps the chosen width but wraps its height around the image view, which is
        // sized next.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.layoutParams = layoutParams

        // 设置 ImageView 尺寸
        val imageLayoutParams = holder.image.layoutParams
        imageLayoutParams.width = finalWidth
        imageLayoutParams.height = finalHeight
        holder.image.layoutParams = imageLayoutParams

        // 使用 GlideImageLoader 加载图片
        imageLoader.displayImage(
            holder.itemView.context,
            data[position],
            holder.image,
            false
        )

        // 点击进行全屏图片预览
        val boundActivity = hostActivity
        holder.image.setOnClickListener {
            val activity = boundActivity ?: return@setOnClickListener
            if (data.isEmpty()) return@setOnClickListener
            // Passes the live list and the bound position, so the preview opens on the tapped
            // image and can swipe through all of them.
            previewImages(activity, data, holder.image, position)
        }
    }

    override fun getItemCount(): Int = data.size

    private fun previewImages(
        activity: AppCompatActivity,
        urls: List<String>,
        thumb: View,
        position: Int
    ) {
        // Builds a full-screen preview that loads each source with Glide and opens at the given
        // position. It animates from the thumb view over 200 ms and marks the current page with a
        // white dot against grey ones, capped at 9 dots.
        PhotoPreview.with(activity)
            .imageLoader { _, source, imageView: ImageView ->
                Glide.with(imageView.context)
                    .load(source)
                    .into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(position)
            .sources(urls)
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(thumb)
    }

    class ImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_image)
    }
}
