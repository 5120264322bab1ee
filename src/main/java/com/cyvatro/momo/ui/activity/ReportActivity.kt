/*
 * Collects written feedback with an optional picked image and submits both. Picking an image first
 * checks the gallery permission, then opens a Matisse picker limited to one item. The chosen file
 * is previewed in the paizhao view and uploaded at once, and the returned URL is held in imageUrl.
 * Tapping tijiao sends the text with whatever imageUrl holds at that moment, so feedback sent
 * before the upload answers goes without the image URL.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.databinding.LayoutReportBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.SystemUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ReportActivity : BaseActivity<LayoutReportBinding>() {

    /**
     * These request codes route results back into onActivityResult and onRequestPermissionsResult,
     * so the two must stay distinct.
     */
    private val REQUEST_PICK_GALLERY = 999
    private val REQUEST_GALLERY_PERMISSION = 1000
    var editText: EditText? = null
    var save: TextView? = null
    var bg: ImageView? = null
    private var imageUrl: String = ""
    fun getLayoutRes() = R.layout.layout_report

    override fun initView() {
        editText = findViewById(R.id.et_content)
        save = findViewById(R.id.save)
        bg = findViewById(R.id.paizhao)
        viewBinding.paizhao.setOnClickListener {  //打开相册
            openGalleryPicker()
        }
        viewBinding.tijiao.setOnClickListener {
            // Only a zero-length text is refused; text made only of spaces passes and is sent.
            if (editText!!.text.toString().length==0) {
                Toast.makeText(this, "请输入你的反馈", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            sendFeedback(editText!!.text.toString())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code is ignored, which leaves both the preview
        // and imageUrl as they were.
        if (requestCode == REQUEST_PICK_GALLERY && resultCode == RESULT_OK) {
            val mSelected = Matisse.obtainResult(data)
            if (mSelected.size > 0) {
                // Only the first selected item is used, which matches maxSelectable(1) in the
                // picker setup.
                val file = SystemUtils.getFileFromUri(this, mSelected[0])
                // decodeFile gives null for a file it cannot decode as an image, such as a video
                // allowed by MimeType.ofAll(). That leaves the preview empty, while the file is
                // still uploaded.
                val bitmap = BitmapFactory.decodeFile(file.path)
                bg!!.setImageBitmap(bitmap)
                postFile(file)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This re-checks hasGalleryPermission instead of reading grantResults, so the picker opens
        // only if the permission holds now.
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            if (hasGalleryPermission()) {
                openGalleryPickerInternal()
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openGalleryPicker() {
        // Without permission this returns early, and the picker is opened later from
        // onRequestPermissionsResult once the user answers.
        if (!hasGalleryPermission()) {
            ActivityCompat.requestPermissions(this, galleryPermissions(), REQUEST_GALLERY_PERMISSION)
            return
        }
        openGalleryPickerInternal()
    }

    private fun openGalleryPickerInternal() {
        // The picker reports back through onActivityResult under REQUEST_PICK_GALLERY. It allows
        // any media type, shows thumbnails at 0.85 scale and skips the preview screen.
        Matisse.from(this)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun galleryPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasGalleryPermission(): Boolean = GalleryPermissionCompat.hasGalleryPermission(this)

    /**
     * Sends the file as the multipart part named "image". A successful response keeps the URL for
     * the feedback, and a failure is shown as a toast.
     */
    private fun postFile(file: File) {
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                Log.i(TAG, "postFile--------------->>>$model")
                // A reply without data or url sets imageUrl to empty, which replaces any URL kept
                // from an earlier pick.
                imageUrl = model.data?.url.orEmpty()
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@ReportActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "getProfile--------------->>>$msg")
            }

            override fun onFinish() {
            }
        })
    }

    private fun sendFeedback(content: String) {
        // The body sends the text under content and the current imageUrl under image. Code 0 shows
        // a fixed thank-you toast, and any other code shows the server message, or empty text if
        // it is null.
        addSubscription(apiStores.feedback(SystemUtils.getHeader(), hashMapOf("content" to content, "image" to imageUrl)), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                Toast.makeText(this@ReportActivity, if (model.code == 0) "提交成功，感谢您的反馈" else model.message.orEmpty(), Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@ReportActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
            }
        })
    }
}
