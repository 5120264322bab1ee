/*
 * This activity builds a moment post: the user adds up to nine images from the camera or the
 * gallery, drags them into order, previews them, can attach the current location, and then
 * publishes. Each picked Uri goes through onActivityResult into appendImageFromUri, which rotates,
 * scales and re-encodes it as a cache JPEG before adding it to list. Publishing runs postFile,
 * which uploads the items one at a time and replaces each file with its returned url, and then
 * faBU, which sends pengyouquan with list as its resources. The adapter, the drag callback and the
 * upload chain all share that one list, and isPublishing stops a second chain from starting while
 * one is running.
 */
package com.cyvatro.momo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.Pengyouquan
import com.cyvatro.momo.bean.result.ResourceList
import com.cyvatro.momo.databinding.LayoutAddPengyouquanBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.AddPenYouquanAdapter
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.SystemUtils
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max

class AddPengyouquanActivity : BaseActivity<LayoutAddPengyouquanBinding>() {
    /**
     * Set true when the publish tap starts the upload chain. Every failure or finish path in
     * postFile and faBU sets it back to false and re-enables the button.
     */
    internal var isPublishing = false
    /**
     * Created once in initView with list as its resources. The content and enabled values captured
     * there are overwritten in faBU, while latitude and longitude are filled in by
     * sendLocationData.
     */
    lateinit var pengyouquan: Pengyouquan
    /**
     * Index of the next list item postFile will upload. It is set to 0 when publishing starts and
     * reset to 0 on every exit from the chain.
     */
    internal var postindex = 0
    /**
     * This same list object is given to the adapter and to pengyouquan and is reordered by the
     * drag callback. An item starts with file and bitmap set. After a successful upload it holds
     * only url.
     */
    internal var list: java.util.ArrayList<ResourceList> = java.util.ArrayList()
    private var currentIndex: Int = 1

    private lateinit var locationManager: LocationManager
    /**
     * Codes 1001 and 1002 come back in onRequestPermissionsResult. Codes 2001 and 2002 come back
     * as picker results in onActivityResult.
     */
    private val REQUEST_LOCATION_PERMISSION = 1001
    private val REQUEST_GALLERY_PERMISSION = 1002
    private val REQUEST_TAKE_PHOTO = 2001
    private val REQUEST_PICK_GALLERY = 2002
    /**
     * The cap is checked in the tap listener, in openImagePicker, through Matisse's maxSelectable
     * and again in appendImageFromUri.
     */
    private val MAX_IMAGE_COUNT = 9
    /**
     * Limit on the longer side. For example, a 4000x3000 image becomes 1280x960 in
     * normalizeBitmapForUpload.
     */
    private val MOMENT_IMAGE_MAX_EDGE = 1280
    /**
     * JPEG quality on the 0–100 scale that Bitmap.compress takes.
     */
    private val MOMENT_IMAGE_QUALITY = 85
    /**
     * Both permissions are requested together. Either one satisfies hasLocationPermission, but the
     * GPS provider also needs the fine permission.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )


    override fun initView() {
        // 初始化定位管理器
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val layoutManager = GridLayoutManager(this, 3)
        viewBinding.recyclerview.layoutManager = layoutManager
        viewBinding.recyclerview.adapter = adapter
        // Attaches the long-press drag reordering defined in dragCallback.
        ItemTouchHelper(dragCallback).attachToRecyclerView(viewBinding.recyclerview)
        pengyouquan =
            Pengyouquan(
                content = viewBinding.content.text.toString(),
                enabled = viewBinding.location.isChecked,
                resources = list
            )
        // A position equal to list.size is taken as the add slot and opens the picker only while
        // fewer than nine images are held. Positions inside the list open the preview. With nine
        // images, tapping position 9 does nothing.
        adapter.setListener {
            if (it == list.size && list.size < MAX_IMAGE_COUNT) {
                currentIndex = it
                openImagePicker()
            } else if (it in list.indices) {
                previewSelectedPhotos(it)
            }
        }
        // Removing by index shifts every later item, so the whole grid is rebound rather than a
        // single row.
        adapter.setRemoveListener {
            list.removeAt(it)
            adapter.notifyDataSetChanged()
        }
        adapter.setData(list)

        // The tap is ignored while a chain is running and refused with no images. Otherwise the
        // button is locked, the dialog is shown and uploading starts from index 0.
        viewBinding.fabu.setOnClickListener {
            if (isPublishing) {
                Toast.makeText(this, "正在发布，请稍候", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (list.isEmpty()) {
                Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            isPublishing = true
            viewBinding.fabu.isEnabled = false
            postindex = 0
            globalDialog.show()
            postFile()
        }
        // Only switching on fetches a location. Switching off leaves any stored coordinates in
        // pengyouquan, and the enabled flag sent by faBU is read from the switch at publish time.
        viewBinding.location.setOnCheckedChangeListener { _, isChecked ->
            // 用户开启定位开关时获取位置
            if (isChecked) getLocationAndSend()
        }
    }

    companion object {
        /**
         * Put as true in the result Intent only after the post succeeds, just before finish.
         */
        const val EXTRA_PUBLISH_SUCCESS = "extra_publish_success"
    }

    /**
     * 打开图片选择器
     */
    private fun openImagePicker() {
        // Checked before the dialog is shown, so neither picker opens once nine images are held.
        if (list.size >= MAX_IMAGE_COUNT) {
            Toast.makeText(this, "最多选择${MAX_IMAGE_COUNT}张图片", Toast.LENGTH_SHORT).show()
            return
        }
        showImagePickerDialog()
    }

    private fun showImagePickerDialog() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null)
        dialog.setContentView(view)

        view.findViewById<View>(R.id.tv_take_photo).setOnClickListener {
            dialog.dismiss()
            openCameraPicker()
        }
        view.findViewById<View>(R.id.tv_pick_gallery).setOnClickListener {
            dialog.dismiss()
            openGalleryPicker()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun openCameraPicker() {
        // Camera-only capture with a size limit of 1024 and a 1080x1080 cap. The result still goes
        // through the same resize and re-encode in appendImageFromUri.
        ImagePicker.with(this)
            .compress(1024)
            .maxResultSize(1080, 1080)
            .cameraOnly()
            .start(REQUEST_TAKE_PHOTO)
    }

    private fun openGalleryPicker() {
        // Without permission the request is made and this stops; onRequestPermissionsResult calls
        // openGalleryPickerInternal once it is granted.
        if (!hasGalleryPermission()) {
            ActivityCompat.requestPermissions(this, galleryPermissions(), REQUEST_GALLERY_PERMISSION)
            return
        }
        openGalleryPickerInternal()
    }

    private fun openGalleryPickerInternal() {
        // The free slots bound the gallery selection. With six images held, at most three can be
        // chosen.
        val remain = MAX_IMAGE_COUNT - list.size
        if (remain <= 0) {
            Toast.makeText(this, "最多选择${MAX_IMAGE_COUNT}张图片", Toast.LENGTH_SHORT).show()
            return
        }
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(remain)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun appendImageFromUri(uri: Uri) {
        // Each Uri becomes a new cache JPEG. That file is decoded again to get the bitmap kept
        // with the item for display.
        val mediaFile = prepareImageForMomentUpload(uri)
        if (mediaFile == null) {
            Toast.makeText(this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        val bitmap = BitmapFactory.decodeFile(mediaFile.path)
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        // Checked after processing, so any image beyond nine is processed and then silently
        // dropped.
        if (list.size >= MAX_IMAGE_COUNT) return
        list.add(
            ResourceList(
                file = mediaFile,
                bitmap = bitmap
            )
        )
    }

    /**
     * 缩放并压缩为 JPEG 写入缓存目录，失败时返回 null
     */
    private fun prepareImageForMomentUpload(uri: Uri): File? {
        // Returns null when SystemUtils yields no file or the file does not decode as an image.
        val sourceFile = SystemUtils.getFileFromUri(this, uri) ?: return null
        val decodedBitmap = BitmapFactory.decodeFile(sourceFile.absolutePath) ?: return null
        // The new JPEG carries no EXIF, so an orientation stored as a tag is turned into the
        // pixels here.
        val rotation = ExifInterface(sourceFile.absolutePath).rotationDegrees
        // A 90 or 270 degree rotation swaps width and height. The true flag asks for filtered
        // sampling.
        val sourceBitmap = if (rotation == 0) decodedBitmap else Bitmap.createBitmap(
            decodedBitmap, 0, 0, decodedBitmap.width, decodedBitmap.height,
            Matrix().apply { postRotate(rotation.toFloat()) }, true
        )
        val finalBitmap = normalizeBitmapForUpload(sourceBitmap)
        val outputFile = File.createTempFile("moment_", ".jpg", cacheDir)
        return try {
            FileOutputStream(outputFile).use { outputStream ->
                val ok = finalBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    MOMENT_IMAGE_QUALITY,
                    outputStream
                )
                // This return is inside an inline use block, so it leaves the function with null
                // and the stream is still closed.
                if (!ok) return null
                outputStream.flush()
            }
            // A missing or zero-length output counts as a failure, just as a false result from
            // compress does.
            if (!outputFile.exists() || outputFile.length() <= 0L) null else outputFile
        } catch (e: IOException) {
            Log.e(TAG, "prepareImageForMomentUpload failed: ${e.message}")
            null
        }
    }

    private fun normalizeBitmapForUpload(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        // If the long edge is 1280 or less, the source is returned unchanged and nothing is
        // scaled.
        val longEdge = max(width, height)
        if (longEdge <= MOMENT_IMAGE_MAX_EDGE) return source

        // Both sides are scaled by one factor, so the aspect ratio is kept. A 3000x4000 image
        // gives 1280/4000 = 0.32, and so 960x1280.
        val scale = MOMENT_IMAGE_MAX_EDGE.toFloat() / longEdge.toFloat()
        // The floor of 1 covers very thin images. For 10000x5, the scale is 0.128 and the height
        // would truncate to 0.
        val targetWidth = (width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
    }

    private fun previewSelectedPhotos(position: Int) {
        if (position !in list.indices) return
        // Items not yet uploaded show their local path, and uploaded ones show their url. An item
        // with neither is left out.
        val sources = list.mapNotNull { item ->
            item.file?.absolutePath ?: item.url
        }
        if (sources.isEmpty()) return
        // The tapped cell's image is the anchor for the opening animation. If that row is not laid
        // out, the whole RecyclerView is used.
        val targetViewHolder = viewBinding.recyclerview.findViewHolderForAdapterPosition(position)
        val thumbnailView =
            targetViewHolder?.itemView?.findViewById<View>(R.id.image_view) ?: viewBinding.recyclerview
        com.wgw.photo.preview.PhotoPreview.with(this)
            .imageLoader { _, source, imageView ->
                Glide.with(imageView.context).load(source).into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0)
            .fullScreen(true)
            .defaultShowPosition(position)
            .sources(sources)
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(thumbnailView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored without a message.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_TAKE_PHOTO) {
            val uri = data?.data
            if (uri != null) {
                appendImageFromUri(uri)
                adapter.notifyDataSetChanged()
            } else {
                Toast.makeText(this, "Can't choose photo", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (requestCode == REQUEST_PICK_GALLERY) {
            // Each returned Uri is processed in order on the main thread, and the grid is
            // refreshed once after all of them.
            val selectedUris = Matisse.obtainResult(data)
            if (selectedUris.isNullOrEmpty()) {
                Toast.makeText(this, "未选择图片", Toast.LENGTH_SHORT).show()
                return
            }
            selectedUris.forEach { appendImageFromUri(it) }
            adapter.notifyDataSetChanged()
            return
        }
    }

    var adapter: AddPenYouquanAdapter = AddPenYouquanAdapter()
    /**
     * Drag works in all four directions, and the 0 turns swiping off.
     */
    private val dragCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        0
    ) {
        override fun isLongPressDragEnabled(): Boolean = true

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // The add slot and stale holders get no flags, so they cannot be dragged.
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION || position >= list.size) {
                return makeMovementFlags(0, 0)
            }
            val dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false
            }
            // An image cannot be dropped onto the add slot past the end of list.
            if (fromPosition >= list.size || toPosition >= list.size) {
                return false
            }
            // List order is the order images are uploaded and sent as resources, so a drag here
            // changes the published order. The item moves as notifyItemMoved shows it, shifting
            // the ones between.
            list.add(toPosition, list.removeAt(fromPosition))
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // no-op
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Rows keep the index they were bound with for the remove and preview taps, so once
            // the drag ends they are rebound at their new places.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 逐张上传本地图片，全部上传后发布朋友圈
     */
    internal fun postFile() {
        // Once the index passes the end, every item has a url and the post is sent.
        if (postindex >= list.size) {
            postindex = 0
            faBU()
            return
        }
        val current = list[postindex]
        val localFile = current.file
        // Items with no file were uploaded earlier and are skipped. After a failed attempt, a new
        // publish therefore uploads only the pending images.
        if (localFile == null) {
            postindex++
            postFile()
            return
        }
        // A missing or empty file aborts the whole publish and restores the button and dialog
        // state.
        if (!localFile.exists() || localFile.length() <= 0L) {
            Toast.makeText(this, "图片文件无效，请重新选择", Toast.LENGTH_SHORT).show()
            postindex = 0
            isPublishing = false
            viewBinding.fabu.isEnabled = true
            globalDialog.dismiss()
            return
        }
        // Sent as a multipart part named image with a JPEG type. The url returned in the response
        // replaces the local file.
        val requestFile = localFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("image", localFile.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                if (model.code == 0) {
                    // Clearing file marks the item as done, so postFile skips it on a later run,
                    // and dropping bitmap releases its memory.
                    current.url = model.data.url
                    current.file = null
                    current.bitmap = null
                    postindex++
                    if (list.size > postindex) {
                        Log.i(TAG, "postindex--------------->>>$postindex")
                        postFile()
                    } else {
                        postindex = 0
                        faBU()
                    }
                } else {
                    Toast.makeText(this@AddPengyouquanActivity, "发布失败", Toast.LENGTH_SHORT).show()
                    postindex = 0
                    isPublishing = false
                    viewBinding.fabu.isEnabled = true
                    globalDialog.dismiss()
                }
                Log.i(TAG, "postFile--------------->>>$model")
            }

            // A failure stops the chain, but items uploaded before it keep their urls.
            override fun onFailure(msg: String) {
                postindex = 0
                isPublishing = false
                viewBinding.fabu.isEnabled = true
                globalDialog.dismiss()
                Toast.makeText(this@AddPengyouquanActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "getProfile--------------->>>$msg")
            }

            override fun onFinish() {

            }

        })
    }

    /**
     * 发布朋友圈详情
     */
    fun faBU() {
        if (list.isEmpty()) {
            Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show()
            isPublishing = false
            viewBinding.fabu.isEnabled = true
            globalDialog.dismiss()
            return
        }
        // The content and location switch are read at send time, so edits made after the uploads
        // began are still included.
        pengyouquan.content = viewBinding.content.text.toString()
        pengyouquan.enabled = viewBinding.location.isChecked
        pengyouquan.resources = list

        addSubscription(apiStores.postPengyouquan(
            SystemUtils.getHeader(),
            pengyouquan
        ), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                // Any code other than 0 is a failure and unlocks the button. The dialog is
                // dismissed in both cases below.
                if (model.code != 0) {
                    Toast.makeText(this@AddPengyouquanActivity, "发布失败", Toast.LENGTH_SHORT).show()
                    isPublishing = false
                    viewBinding.fabu.isEnabled = true
                } else {
                    Toast.makeText(this@AddPengyouquanActivity, "提交成功,审核通过后动态将显示在首页", Toast.LENGTH_SHORT)
                        .show()
                    isPublishing = false
                    viewBinding.fabu.isEnabled = true
                    // Passes the success flag back to the caller before the screen closes.
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_PUBLISH_SUCCESS, true))
                    finish()
                }
                globalDialog.dismiss()
            }

            override fun onFailure(msg: String) {
                isPublishing = false
                viewBinding.fabu.isEnabled = true
                globalDialog.dismiss()
                Toast.makeText(this@AddPengyouquanActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {

            }

        })
    }

    /**
     * 获取当前位置并发送
     */
    private fun getLocationAndSend() {
        // Without permission the request is made; onRequestPermissionsResult calls this method
        // again once it is granted.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_LOCATION_PERMISSION)
            return
        }

        // GPS is tried before network. The first usable provider either supplies a cached fix or
        // gets a pending single update, and the loop then returns.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        var hasAvailableProvider = false

        for (provider in providers) {
            // GPS is skipped when only the coarse permission is granted, so network is used
            // instead.
            if (!canAccessProvider(provider)) continue
            // A disabled provider is skipped. Only a disabled GPS produces a message.
            if (!locationManager.isProviderEnabled(provider)) {
                if (provider == LocationManager.GPS_PROVIDER) {
                    Toast.makeText(this, "请开启GPS定位服务", Toast.LENGTH_SHORT).show()
                }
                continue
            }

            hasAvailableProvider = true
            try {
                // A cached fix is used at once without waiting for a new one.
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    handleLocation(location)
                    return
                }

                // If there is no cached fix, one update is requested on the main looper and the
                // listener removes itself when it fires. The method returns at once, so network is
                // not tried while GPS is still pending.
                locationManager.requestSingleUpdate(
                    provider,
                    object : LocationListener {
                        override fun onLocationChanged(loc: Location) {
                            handleLocation(loc)
                            locationManager.removeUpdates(this)
                        }

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                        override fun onProviderEnabled(provider: String) {}

                        override fun onProviderDisabled(provider: String) {}
                    },
                    Looper.getMainLooper()
                )
                return
            } catch (e: SecurityException) {
                Log.w(TAG, "No permission for provider=$provider: ${e.message}")
            }
        }

        // Reached with an enabled provider only when every usable provider threw. If no provider
        // was enabled, only the GPS message, if any, was shown.
        if (hasAvailableProvider) {
            Toast.makeText(this, "定位失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleLocation(loc: Location) {
        val lat = loc.latitude
        val lng = loc.longitude
        sendLocationData(lat, lng)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant retries the fetch. A denial turns the switch off, and its listener ignores the
        // false value.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (hasLocationPermission()) {
                getLocationAndSend()
                return
            }

            viewBinding.location.isChecked = false
            // Picks between the settings dialog and a short message after a denial.
            if (shouldGuideToSettings()) {
                showLocationPermissionSettingsGuide()
            } else {
                Toast.makeText(this, "需要位置权限才能获取经纬度", Toast.LENGTH_SHORT).show()
            }
            return
        }

        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            if (hasGalleryPermission()) {
                openGalleryPickerInternal()
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
            }
            return
        }
    }

    private fun galleryPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasGalleryPermission(): Boolean = GalleryPermissionCompat.hasGalleryPermission(this)

    private fun hasLocationPermission(): Boolean {
        val fineGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough here; canAccessProvider adds the fine check for GPS.
        return fineGranted || coarseGranted
    }

    private fun canAccessProvider(provider: String): Boolean {
        return if (provider == LocationManager.GPS_PROVIDER) {
            hasFineLocationPermission()
        } else {
            hasLocationPermission()
        }
    }

    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldGuideToSettings(): Boolean {
        // True when a location permission is denied and no rationale is to be shown, which is the
        // case after the user chose not to be asked again.
        return locationPermissions.any { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        }
    }

    private fun showLocationPermissionSettingsGuide() {
        AlertDialog.Builder(this)
            .setTitle("需要定位权限")
            .setMessage("定位权限被永久拒绝，请前往设置开启后再试")
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") { _, _ ->
                openAppSettings()
            }
            .show()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package Uri opens this app's own details page in system settings.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * 将位置数据写入待发布的朋友圈
     * @param lat 纬度
     * @param lng 经度
     */
    private fun sendLocationData(lat: Double, lng: Double) {
        // The coordinates are only stored here and go to the server with the post in faBU.
        pengyouquan.latitude = lat
        pengyouquan.longitude = lng
    }

    override fun isFullActivity(): Boolean {
        return true
    }
}
