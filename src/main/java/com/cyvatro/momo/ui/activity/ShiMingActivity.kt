/*
 * Drives the real-name verification screen: it fetches the user's profile, turns the audit status
 * into one of four UI states, and lets the user submit a name, an ID number and a photo. A photo
 * comes from the camera (ImagePicker crops it itself) or from the gallery (Matisse picks it, then
 * UCrop crops it), and the result lands in selectedImageFile. auditStatus is shared by the click
 * handlers, the activity-result callbacks and the permission callbacks, and it decides whether any
 * of them may change the form. Submitting runs three calls in order: upload the image, send the
 * auth request with the returned URL, then reload the profile.
 */
package com.cyvatro.momo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.databinding.LayoutShimimngBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.AuthAuditHelper
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.SystemUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 实名认证页
 * 未认证：可提交
 * 认证中：只读 + 「好的」
 * 认证成功：只读 + 「好的」
 * 认证失败：可编辑 + 显示失败原因头标
 */
class ShiMingActivity : BaseActivity<LayoutShimimngBinding>() {

    /**
     * Set only by bindSelectedImage and cleared after a successful submission; submitRealNameAuth
     * refuses to proceed while it is null.
     */
    private var selectedImageFile: File? = null
    /**
     * -1 means not verified or not loaded; 0, 1 and 2 are reviewing, passed and rejected.
     * canEditForm treats only -1 and 2 as editable.
     */
    private var auditStatus: Int = -1
    /**
     * Filled together with auditStatus from the profile, and read only by bindRejectedUi.
     */
    private var auditRejectReason: String = ""

    override fun initView() {
        viewBinding.llPaizhao.setOnClickListener {
            // Checks the audit state again in code, not just through the disabled view, so a
            // read-only status can never open the picker.
            if (!canEditForm()) return@setOnClickListener
            showImagePickerDialog()
        }
        viewBinding.btConfirm.setOnClickListener {
            onConfirmClick()
        }
        // Until this response arrives, auditStatus stays -1, so the screen behaves as it does for
        // an unverified user.
        loadProfile()
    }

    private fun loadProfile() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                // A non-zero code falls back to the editable form rather than to a read-only
                // state.
                if (model.code != 0) {
                    applyAuthStatusUi(-1)
                    return
                }
                val auth = model.data?.realNameAuth
                // The auth object may be null; how it maps to a status and a reason is left to
                // AuthAuditHelper.
                auditStatus = AuthAuditHelper.resolveRealNameAuthAuditStatus(auth)
                auditRejectReason = AuthAuditHelper.resolveRealNameAuthRejectReason(auth)
                applyAuthStatusUi(auditStatus)
            }

            override fun onFailure(msg: String) {
                applyAuthStatusUi(-1)
            }

            override fun onFinish() {}
        })
    }

    private fun applyAuthStatusUi(status: Int) {
        // Storing the status here keeps auditStatus in step with the shown UI, including the -1
        // fallback on failure paths that never set it in loadProfile.
        auditStatus = status
        when (status) {
            0 -> bindReviewingUi()
            1 -> bindPassedUi()
            2 -> bindRejectedUi()
            else -> bindEditableUi()
        }
    }

    /** 认证中：只读 */
    private fun bindReviewingUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "认证中"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFF981F"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFFFF3C9"))
        setFormEditable(false)
        viewBinding.tvConfirm.text = "好的"
    }

    /** 认证成功：只读 */
    private fun bindPassedUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "认证成功"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FF32E65C"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFDDFFE5"))
        setFormEditable(false)
        viewBinding.tvConfirm.text = "好的"
    }

    /** 认证失败：可编辑 + 失败原因 */
    private fun bindRejectedUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        // The helper combines the server's reason with the default title "认证失败", used when it has
        // no reason to show.
        viewBinding.authStatus.text = AuthAuditHelper.formatRejectedMessage(
            auditRejectReason,
            "认证失败"
        )
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFC4343"))
        // The alpha byte 0x1A (26 of 255, about 10%) gives a faint background tint of the same red
        // used for the text.
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#1AFC4343"))
        setFormEditable(true)
        viewBinding.tvConfirm.text = "重新认证"
    }

    private fun bindEditableUi() {
        viewBinding.authStatus.visibility = View.GONE
        setFormEditable(true)
        viewBinding.tvConfirm.text = "开始认证"
    }

    /**
     * Read-only mode disables both inputs and the photo area, and dims the photo area to 60%
     * opacity.
     */
    private fun setFormEditable(editable: Boolean) {
        viewBinding.etRealName.isEnabled = editable
        viewBinding.etIdCard.isEnabled = editable
        viewBinding.llPaizhao.isEnabled = editable
        viewBinding.llPaizhao.alpha = if (editable) 1f else 0.6f
    }

    private fun canEditForm(): Boolean {
        return auditStatus == -1 || auditStatus == 2
    }

    private fun onConfirmClick() {
        // Reviewing and passed states just close the screen; rejected and every other value submit
        // the form.
        when (auditStatus) {
            0, 1 -> finish()
            2 -> submitRealNameAuth()
            else -> submitRealNameAuth()
        }
    }

    private fun showImagePickerDialog() {
        val dialog = BottomSheetDialog(this)
        // The view is inflated with no parent because the bottom sheet supplies its own container
        // through setContentView.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null)
        dialog.setContentView(view)
        view.findViewById<android.view.View>(R.id.tv_take_photo).setOnClickListener {
            // The sheet is dismissed before the picker launches, so it is not still showing when
            // the activity comes back.
            dialog.dismiss()
            openCameraPicker()
        }
        view.findViewById<android.view.View>(R.id.tv_pick_gallery).setOnClickListener {
            dialog.dismiss()
            openGalleryPicker()
        }
        view.findViewById<android.view.View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun openCameraPicker() {
        if (!hasCameraPermission()) {
            // The grant result comes back in onRequestPermissionsResult, which opens the camera if
            // the permission is now held.
            ActivityCompat.requestPermissions(this, cameraPermissions(), REQUEST_CAMERA_PERMISSION)
            return
        }
        openCameraPickerInternal()
    }

    private fun openCameraPickerInternal() {
        // The camera path crops to 16:9 inside ImagePicker, compresses to about 1024 KB and caps
        // the size at 1080×1080. Its result arrives under REQUEST_TAKE_PHOTO already cropped, so
        // it skips UCrop.
        ImagePicker.with(this)
            .crop(CROP_ASPECT_X, CROP_ASPECT_Y)
            .cameraOnly()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start(REQUEST_TAKE_PHOTO)
    }

    private fun openGalleryPicker() {
        if (!hasGalleryPermission()) {
            ActivityCompat.requestPermissions(
                this,
                galleryPermissions(),
                REQUEST_GALLERY_PERMISSION
            )
            return
        }
        openGalleryPickerInternal()
    }

    private fun openGalleryPickerInternal() {
        // Only one image can be chosen; onActivityResult reads its URI and sends it to startCrop.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun startCrop(sourceUri: Uri) {
        // A timestamped name in cacheDir gives each crop its own file, so a new crop never writes
        // over an earlier one.
        val destUri = Uri.fromFile(
            File(cacheDir, "real_name_crop_${System.currentTimeMillis()}.jpg")
        )
        // Uses the same 16:9 ratio and 1080 cap as the camera path, so both sources yield images
        // of the same shape.
        UCrop.of(sourceUri, destUri)
            .withAspectRatio(CROP_ASPECT_X, CROP_ASPECT_Y)
            .withMaxResultSize(1080, 1080)
            .start(this, REQUEST_CROP_PHOTO)
    }

    private fun bindSelectedImage(uri: Uri) {
        // SystemUtils turns the content or file URI into a File, which the upload later sends as
        // is.
        selectedImageFile = SystemUtils.getFileFromUri(this, uri)
        val bitmap = BitmapFactory.decodeFile(selectedImageFile!!.path)
        viewBinding.zhaopian.setImageBitmap(bitmap)
    }

    private fun submitRealNameAuth() {
        // The input is trimmed, so a value made only of whitespace counts as empty.
        val realName = viewBinding.etRealName.text?.toString()?.trim().orEmpty()
        if (realName.isEmpty()) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show()
            return
        }
        val idCard = viewBinding.etIdCard.text?.toString()?.trim().orEmpty()
        if (idCard.isEmpty()) {
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show()
            return
        }
        // Copying the mutable property into a local val lets the null check smart-cast it to File.
        val imageFile = selectedImageFile
        if (imageFile == null) {
            Toast.makeText(this, "请先上传手持身份证照片", Toast.LENGTH_SHORT).show()
            return
        }
        uploadImageThenAuth(realName, idCard, imageFile)
    }

    private fun uploadImageThenAuth(realName: String, idCard: String, file: File) {
        // The dialog stays up across both requests. Each early exit below dismisses it, and so
        // does the second request's onFinish. This request's onFinish is empty so that the dialog
        // is not dismissed before the chained call.
        globalDialog.show()
        val requestFile = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            file
        )
        // The server receives the file under the multipart field name "image", with the file's own
        // name.
        val multipartBody = MultipartBody.Part.createFormData("image", file.name, requestFile)

        addSubscription(apiStores.postFile(SystemUtils.getHeader(), multipartBody), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                if (model.code != 0) {
                    Toast.makeText(
                        this@ShiMingActivity,
                        model.message.orEmpty().ifBlank { "图片上传失败" },
                        Toast.LENGTH_SHORT
                    ).show()
                    globalDialog.dismiss()
                    return
                }
                // A blank URL stops the flow, because the auth request needs a valid image
                // reference.
                val imageUrl = model.data?.url.orEmpty()
                if (imageUrl.isBlank()) {
                    Toast.makeText(
                        this@ShiMingActivity,
                        "图片地址为空",
                        Toast.LENGTH_SHORT
                    ).show()
                    globalDialog.dismiss()
                    return
                }
                submitRealNameAuthRequest(realName, idCard, imageUrl)
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@ShiMingActivity, msg, Toast.LENGTH_SHORT).show()
                globalDialog.dismiss()
            }

            override fun onFinish() {}
        })
    }

    private fun submitRealNameAuthRequest(realName: String, idCard: String, imageUrl: String) {
        // These three keys form the auth request body; imageUrl is the URL returned by the upload,
        // not a local path.
        val params = hashMapOf<String, Any>(
            "realName" to realName,
            "idCard" to idCard,
            "imageUrl" to imageUrl
        )
        addSubscription(apiStores.realNameAuth(SystemUtils.getHeader(), params), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    Toast.makeText(this@ShiMingActivity, "认证提交成功", Toast.LENGTH_SHORT).show()
                    // Clearing the file means a new submission needs a new photo. Reloading the
                    // profile then redraws the UI from whatever status the server now reports.
                    selectedImageFile = null
                    loadProfile()
                } else {
                    Toast.makeText(this@ShiMingActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@ShiMingActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                // Dismissing here covers success, an error code and a failure alike.
                globalDialog.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored once the form is read-only, so a picker that returns after the
        // status changes cannot replace the image.
        if (!canEditForm()) return

        // The crop result is handled first, and with its own message, since it follows the gallery
        // path rather than coming straight from a picker.
        if (requestCode == REQUEST_CROP_PHOTO) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show()
                return
            }
            val cropData = data ?: return
            val croppedUri = UCrop.getOutput(cropData)
            if (croppedUri != null) {
                bindSelectedImage(croppedUri)
            } else {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // A non-OK camera result is reported as a disabled camera permission; a cancelled gallery
        // pick returns with no message.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                Toast.makeText(this, "相机权限被禁用，请前往设置打开", Toast.LENGTH_SHORT).show()
            }
            return
        }

        when (requestCode) {
            REQUEST_TAKE_PHOTO -> {
                // ImagePicker puts the URI of the cropped image in data.data, so it is bound
                // directly with no UCrop step.
                val uri = data?.data
                if (uri != null) {
                    bindSelectedImage(uri)
                } else {
                    Toast.makeText(this, "无法选择相片", Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_PICK_GALLERY -> {
                // With maxSelectable(1) there is at most one URI; an empty list shows the "no
                // image chosen" message.
                val uri = Matisse.obtainResult(data).firstOrNull()
                if (uri != null) {
                    startCrop(uri)
                } else {
                    Toast.makeText(this, "未选择图片", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Applies the same editability gate as onActivityResult before opening any picker.
        if (!canEditForm()) return

        when (requestCode) {
            REQUEST_GALLERY_PERMISSION -> {
                // This checks the current permission state rather than grantResults, so the
                // decision depends on whether the permission is actually held.
                if (hasGalleryPermission()) {
                    openGalleryPickerInternal()
                } else {
                    Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
                }
            }

            REQUEST_CAMERA_PERMISSION -> {
                if (hasCameraPermission()) {
                    openCameraPickerInternal()
                } else {
                    Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun cameraPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    private fun hasCameraPermission(): Boolean {
        return cameraPermissions().all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun galleryPermissions(): Array<String> {
        // Which permissions the gallery needs is decided entirely by GalleryPermissionCompat.
        return GalleryPermissionCompat.galleryPermissions()
    }

    private fun hasGalleryPermission(): Boolean {
        return GalleryPermissionCompat.hasGalleryPermission(this)
    }

    companion object {
        /**
         * Each code is distinct, so onActivityResult and onRequestPermissionsResult can route by
         * requestCode alone.
         */
        private const val REQUEST_TAKE_PHOTO = 2301
        private const val REQUEST_PICK_GALLERY = 2302
        private const val REQUEST_CROP_PHOTO = 2303
        private const val REQUEST_GALLERY_PERMISSION = 2304
        private const val REQUEST_CAMERA_PERMISSION = 2305
        /**
         * A 16:9 ratio shared by the ImagePicker and UCrop crop settings.
         */
        private const val CROP_ASPECT_X = 16f
        private const val CROP_ASPECT_Y = 9f
    }
}
