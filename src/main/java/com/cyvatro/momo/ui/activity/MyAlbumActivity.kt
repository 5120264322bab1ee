/*
 * Shows the user's album photos in a two-column grid, fetched page by page from getUserPhotos.
 * Pull-to-refresh, the scroll listener and the post-delete reload all go through loadPhotos, which
 * shares page, noMore and isLoad as paging state and rebuilds photoItems and previewUrls before
 * passing the list to the adapter. Tapping a cell opens a full-screen PhotoPreview over
 * previewUrls, starting at that cell. The edit button turns on a selection mode that pauses
 * refresh and paging; a second tap sends the selected ids to deletePhoto and, on success, leaves
 * edit mode and reloads from page one. Each request's onFinish calls refreshAlbumListUi so the
 * empty view and toolbar follow the latest data.
 */
package com.cyvatro.momo.ui.activity

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.UserPhotoItem
import com.cyvatro.momo.databinding.ActivityMyAlbumBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.MyAlbumGridAdapter
import com.cyvatro.momo.utils.SystemUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.wgw.photo.preview.PhotoPreview

/**
 * 我的相册：2 列网格展示当前用户相册照片，分页加载；点击单张用 [PhotoPreview] 预览，编辑模式下可批量删除。
 */
class MyAlbumActivity : BaseActivity<ActivityMyAlbumBinding>() {

    /**
     * Last requested page: a refresh resets it to 1, a load-more increments it before the request,
     * and the error paths step it back so the same page is asked for again.
     */
    var page = 1
    val pageSize = 20
    /**
     * Set when a page returns fewer than pageSize raw rows, counted before filtering, so a full
     * page of 20 rows that filters down to 5 still allows another page.
     */
    var noMore = false
    /**
     * True while a getUserPhotos request is running; it blocks further load-more and keeps the
     * empty page hidden until onFinish clears it.
     */
    var isLoad = false

    /** 已过滤的照片项（仅 type == 1 且 url 非空） */
    val photoItems = ArrayList<UserPhotoItem>()

    /** 与 [photoItems] 一一对应，供 [PhotoPreview] 大图列表使用 */
    private val previewUrls = ArrayList<String>()

    /**
     * Drives the toolbar labels, the adapter's selection mode, the back behaviour and whether
     * refresh and paging may run.
     */
    private var editMode = false

    val adapter = MyAlbumGridAdapter()

    override fun initView() {
        val spanCount = 2
        val spacingPx = resources.getDimensionPixelSize(R.dimen.dp5_5)
        val layoutManager = GridLayoutManager(this, spanCount)
        viewBinding.recyclerview.layoutManager = layoutManager
        viewBinding.recyclerview.adapter = adapter
        // Inner gaps are split between neighbouring cells; see GridSpacingDecoration.
        viewBinding.recyclerview.addItemDecoration(GridSpacingDecoration(spacingPx))

        // The grid position is used directly as an index into previewUrls, which stays aligned
        // with photoItems because filterPhotoRows already drops rows whose url is empty.
        adapter.onPhotoClick = { imageView, position ->
            openAlbumPhotoPreview(imageView, position)
        }
        // In edit mode the back icon cancels the selection instead of closing the screen.
        viewBinding.ivFinish.setOnClickListener {
            if (editMode) {
                exitEditMode()
            } else {
                finish()
            }
        }
        viewBinding.tvEditAction.setOnClickListener {
            if (editMode) {
                deleteSelectedPhotos()
            } else {
                enterEditMode()
            }
        }
        viewBinding.refresh.setOnRefreshListener {
            loadPhotos(true)
        }
        setupLoadMore(layoutManager)
        // On the first load photoItems is empty, so loadPhotos shows the blocking dialog rather
        // than the swipe spinner.
        loadPhotos(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Same rule as ivFinish: system back leaves edit mode before it leaves the screen.
        if (editMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    private fun enterEditMode() {
        editMode = true
        adapter.setSelectionMode(true)
        refreshAlbumListUi()
        // Swipe-refresh is off while selecting, and the scroll listener also returns early in edit
        // mode, so no reload starts during a selection.
        viewBinding.refresh.isEnabled = false
    }

    private fun exitEditMode() {
        editMode = false
        adapter.setSelectionMode(false)
        refreshAlbumListUi()
        viewBinding.refresh.isEnabled = true
    }

    private fun applyEditToolbar() {
        viewBinding.ivBack.visibility = if (editMode) View.GONE else View.VISIBLE
        viewBinding.tvCancel.visibility = if (editMode) View.VISIBLE else View.GONE
        viewBinding.tvEditAction.text = getString(
            if (editMode) R.string.my_album_action_delete else R.string.my_album_action_edit,
        )
        // The edit button is hidden for an empty album but stays visible in edit mode, so delete
        // stays reachable.
        viewBinding.tvEditAction.visibility = if (editMode || photoItems.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** 无照片且非加载中时显示空页；有照片或加载中时显示列表 */
    private fun updateAlbumEmptyState() {
        // isLoad is part of the test so the empty page does not flash while the first request is
        // running.
        val showEmpty = photoItems.isEmpty() && !isLoad
        viewBinding.albumEmpty.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Both steps read photoItems, isLoad and editMode, so callers change those before calling
     * this.
     */
    private fun refreshAlbumListUi() {
        updateAlbumEmptyState()
        applyEditToolbar()
    }

    private fun deleteSelectedPhotos() {
        val ids = adapter.getSelectedPhotoIds()
        // With nothing selected, only a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            Toast.makeText(this, R.string.my_album_select_photos_first, Toast.LENGTH_SHORT).show()
            return
        }
        val headerMap = SystemUtils.getHeader()
        val bodyMap = hashMapOf<String, Any>("photoIdList" to ArrayList(ids))
        globalDialog.show()
        addSubscription(
            apiStores.deletePhoto(headerMap, bodyMap),
            object : ApiCallback<BaseResult<Any>>() {
                override fun onSuccess(model: BaseResult<Any>) {
                    if (model.code == 0) {
                        // Leaving edit mode first turns refresh back on; loadPhotos(true) then
                        // fetches page 1 again so the deleted photos disappear.
                        exitEditMode()
                        loadPhotos(true)
                    } else {
                        Toast.makeText(this@MyAlbumActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@MyAlbumActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            },
        )
    }

    /** 距底 2 项内继续拉下一页 */
    private fun setupLoadMore(layoutManager: GridLayoutManager) {
        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls outside edit mode trigger paging.
                if (dy <= 0 || editMode) return
                val last = layoutManager.findLastVisibleItemPosition()
                val total = layoutManager.itemCount
                // With 20 items loaded, a last visible index of 18 or 19 requests page 2; total >
                // 0 stops an empty list from paging.
                if (last >= total - 2 && !isLoad && !noMore && total > 0) {
                    loadPhotos(false)
                }
            }
        })
    }

    /** 仅非空外链参与预览，顺序与 [photoItems] 一致 */
    private fun rebuildPreviewUrls() {
        // Rebuilt from scratch after every load, so its indices match photoItems one to one.
        previewUrls.clear()
        photoItems.forEach { item ->
            val u = item.url?.trim().orEmpty()
            if (u.isNotEmpty()) {
                previewUrls.add(u)
            }
        }
    }

    /** 仅保留照片（type == 1）且 [UserPhotoItem.url] 非空的项 */
    private fun filterPhotoRows(list: ArrayList<UserPhotoItem>): List<UserPhotoItem> {
        // Because of the trim, a url made only of spaces counts as empty and the row is dropped.
        return list.filter { it.type == 1 && it.url?.trim().orEmpty().isNotEmpty() }
    }

    private fun loadPhotos(isRefresh: Boolean) {
        if (!isRefresh && noMore) return
        if (isRefresh) {
            page = 1
            noMore = false
            // A full-screen dialog is used when nothing is shown yet; otherwise the swipe spinner
            // is used, so the existing grid stays visible.
            if (photoItems.isEmpty()) {
                globalDialog.show()
            } else {
                viewBinding.refresh.isRefreshing = true
            }
        } else {
            // The page is advanced before the request; the error branches below undo this.
            page++
            globalDialog.show()
        }
        isLoad = true
        val headerMap = SystemUtils.getHeader()
        val bodyMap = hashMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize,
        )
        addSubscription(
            apiStores.getUserPhotos(headerMap, bodyMap),
            object : ApiCallback<BaseResult<ArrayList<UserPhotoItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserPhotoItem>>) {
                    if (model.code == 0) {
                        val raw = model.data ?: arrayListOf()
                        // For example, with pageSize 20 a reply of 13 rows sets noMore, and later
                        // scrolls stop paging.
                        if (raw.size < pageSize) {
                            noMore = true
                        }
                        val filtered = filterPhotoRows(raw)
                        // A refresh replaces the list, while a load-more appends to it.
                        if (isRefresh) {
                            photoItems.clear()
                        }
                        photoItems.addAll(filtered)
                        rebuildPreviewUrls()
                        adapter.setItems(photoItems)
                    } else {
                        // The increment is undone so the next scroll asks for the same page again.
                        if (!isRefresh) page--
                        Toast.makeText(this@MyAlbumActivity, model.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page--
                    Toast.makeText(this@MyAlbumActivity, msg, Toast.LENGTH_SHORT).show()
                }

                // Clears the loading flag, hides both indicators and re-evaluates the empty page
                // and toolbar for this request.
                override fun onFinish() {
                    isLoad = false
                    globalDialog.dismiss()
                    viewBinding.refresh.isRefreshing = false
                    refreshAlbumListUi()
                }
            },
        )
    }

    /**
     * 用 PhotoPreview 全屏预览 [previewUrls]，从点击位置开始。
     */
    private fun openAlbumPhotoPreview(imageView: ShapeableImageView, clickedGridIndex: Int) {
        if (previewUrls.isEmpty()) return
        // Clamped so a grid index past the url list cannot crash; with 5 urls, index 7 becomes 4.
        val initialPreviewIndex = clickedGridIndex.coerceIn(0, previewUrls.lastIndex)
        // Images load through Glide from the url strings, and the preview gets a copy of
        // previewUrls, so a later reload does not change the list being shown.
        PhotoPreview.with(this)
            .imageLoader { _, source, imgView ->
                Glide.with(imgView.context).load(source).into(imgView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(initialPreviewIndex)
            .sources(ArrayList(previewUrls))
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(imageView)
    }

    /** 网格等间距（像素） */
    private class GridSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A view without an adapter position, such as one being removed, gets no offsets.
            if (position == RecyclerView.NO_POSITION) return
            val layoutManager = parent.layoutManager
            val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
            // The column is derived from the position, which treats every item as one span. With
            // space 10 and 2 columns, column 0 gets left 0 and right 5, and column 1 gets left 5
            // and right 0. That gives a 10-pixel gap between cells with flush outer edges, plus 10
            // below every cell.
            val column = position % spanCount
            outRect.left = if (column == 0) 0 else space / 2
            outRect.right = if (column == spanCount - 1) 0 else space / 2
            outRect.bottom = space
        }
    }
}
