/*
 * Runs a report form for a user, a moment or a moment comment: the user toggles one or more
 * reasons, must write a description, may attach up to six images, then submits. Reasons start from
 * a built-in list and are replaced if the server returns a usable one. Submitting chains steps:
 * submitReport validates, uploadSingleEvidence uploads images one at a time in list order and
 * collects their URLs, then addComplaint posts the report. The submitting flag, disabled button
 * and globalDialog are set together and cleared together by finishSubmitting or by addComplaint's
 * onFinish. Camera and gallery picks come back through onActivityResult.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ComplaintReason
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.databinding.ActivityUserReportBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.ReportImageAdapter
import com.cyvatro.momo.ui.adapter.ReportReasonAdapter
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.StatusBarHeightUtil
import com.cyvatro.momo.utils.SystemUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserReportActivity : BaseActivity<ActivityUserReportBinding>() {

    companion object {
        /**
         * Intent keys for the target; the moment-comment key is only a fallback, read when the
         * scene extra is missing or not positive.
         */
        const val EXTRA_COMPLAINT_SCENE = "extra_complaint_scene"
        const val EXTRA_COMPLAINT_BUSINESS_ID = "extra_complaint_business_id"
        const val EXTRA_REPORT_MOMENT_COMMENT_ID = "report_moment_comment_id"

        /**
         * Scene codes sent as complaintScene; submitReport accepts only the range 1..3.
         */
        const val SCENE_USER = 1
        const val SCENE_MOMENT = 2
        const val SCENE_MOMENT_COMMENT = 3

        /**
         * Request codes that tell the two image sources apart in onActivityResult.
         */
        private const val REQUEST_TAKE_PHOTO = 3100
        private const val REQUEST_PICK_GALLERY = 3101
    }

    /**
     * Shown at start and kept whenever the server reason request fails, returns a non-zero code or
     * returns an empty list.
     */
    private val defaultReasonList = listOf(
        ComplaintReason("OBSCENE", "色情低俗"),
        ComplaintReason("POLITICAL", "政治敏感"),
        ComplaintReason("ILLEGAL", "违法违禁"),
        ComplaintReason("MINOR", "未成年人"),
        ComplaintReason("ADS", "广告营销"),
        ComplaintReason("FRAUD", "诈骗欺诈"),
        ComplaintReason("RUDENESS", "不文明语言"),
        ComplaintReason("OTHER", "其他")
    )
    private val reasonList = ArrayList<ComplaintReason>()
    /**
     * Upload order follows this list's order; the six-image cap is checked in openImagePicker,
     * openGalleryPickerInternal and onActivityResult.
     */
    private val selectedImages = ArrayList<Uri>()
    private val reasonAdapter = ReportReasonAdapter()
    private val imageAdapter = ReportImageAdapter()
    /**
     * A linked set ignores duplicate keys and keeps tap order, so reasonKeyList is sent in the
     * order the reasons were picked.
     */
    private val selectedReasonKeys = linkedSetOf<String>()

    private var complaintScene: Int = SCENE_USER
    private var complaintBusinessId: Int = 0
    /**
     * Blocks a second submit while the upload and complaint chain is still running.
     */
    private var submitting = false
    /**
     * Matched in onRequestPermissionsResult to resume the gallery pick after the permission
     * prompt.
     */
    private val REQUEST_GALLERY_PERMISSION = 3102

    override fun initView() {
        val statusH = StatusBarHeightUtil.getStatusBarHeight(this)
        val topLp = viewBinding.top.layoutParams as? ViewGroup.MarginLayoutParams
        // Layout params are only reassigned when the margin differs, so an unchanged margin causes
        // no extra layout pass.
        if (topLp != null && topLp.topMargin != statusH) {
            topLp.topMargin = statusH
            viewBinding.top.layoutParams = topLp
        }
        parseComplaintParams()
        setActivityTitle("举报")
        setupReasonList()
        loadComplaintReason()
        setupImageGrid()
        setupDescriptionCount()
        viewBinding.tvNextStep.setOnClickListener { submitReport() }
    }

    private fun parseComplaintParams() {
        // Missing extras read as -1, which makes submitReport reject the target.
        complaintScene = intent.getIntExtra(EXTRA_COMPLAINT_SCENE, -1)
        complaintBusinessId = intent.getIntExtra(EXTRA_COMPLAINT_BUSINESS_ID, -1)

        // Example: an intent carrying only report_moment_comment_id = 42 gives scene 3 and id 42;
        // with a positive scene extra the comment id is ignored.
        if (complaintScene <= 0 && intent.hasExtra(EXTRA_REPORT_MOMENT_COMMENT_ID)) {
            complaintScene = SCENE_MOMENT_COMMENT
            complaintBusinessId = intent.getIntExtra(EXTRA_REPORT_MOMENT_COMMENT_ID, -1)
        }
    }

    private fun setupReasonList() {
        viewBinding.rvReasons.layoutManager = LinearLayoutManager(this)
        viewBinding.rvReasons.adapter = reasonAdapter
        updateReasonList(defaultReasonList)

        reasonAdapter.setOnReasonClick { item ->
            if (!selectedReasonKeys.add(item.key)) {
                selectedReasonKeys.remove(item.key)
            }
            reasonAdapter.updateSelected(selectedReasonKeys)
        }
    }

    private fun loadComplaintReason() {
        addSubscription(apiStores.complaintReason(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ArrayList<ComplaintReason>>>() {
            override fun onSuccess(model: BaseResult<ArrayList<ComplaintReason>>) {
                val list = model.data
                // Only a zero code with a non-empty list replaces the reasons shown.
                if (model.code == 0 && !list.isNullOrEmpty()) {
                    updateReasonList(list)
                }
            }

            override fun onFailure(msg: String) {
                // Keep the default reason list on failure.
            }

            override fun onFinish() = Unit
        })
    }

    private fun updateReasonList(source: List<ComplaintReason>) {
        reasonList.clear()
        reasonList.addAll(source)
        reasonAdapter.submit(reasonList)
        // Selections whose keys are absent from the new list are dropped; a reason tapped before
        // the server list arrives is lost if the server omits that key.
        selectedReasonKeys.retainAll(reasonList.map { it.key }.toSet())
        reasonAdapter.updateSelected(selectedReasonKeys)
    }

    private fun setupImageGrid() {
        viewBinding.rvImages.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rvImages.adapter = imageAdapter
        imageAdapter.submit(selectedImages)

        imageAdapter.setOnAddClick { openImagePicker() }
        imageAdapter.setOnRemoveClick { position ->
            if (position in selectedImages.indices) {
                selectedImages.removeAt(position)
                imageAdapter.submit(selectedImages)
            }
        }
    }

    private fun setupDescriptionCount() {
        viewBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Displays the current length over 200, for example "3/200" for "abc"; this
                // listener only updates the label and does not limit input.
                viewBinding.tvDescriptionCount.text = "${s?.length ?: 0}/200"
            }
        })
    }

    private fun openImagePicker() {
        // Six images is the cap; at the cap a toast is shown and no picker opens.
        if (selectedImages.size >= 6) {
            Toast.makeText(this, "最多上传6张", Toast.LENGTH_SHORT).show()
            return
        }

        showImagePickerDialog()
    }

    private fun showImagePickerDialog() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null)
        dialog.setContentView(view)

        // Each option dismisses the sheet before launching its picker.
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
        ImagePicker.with(this)
            .compress(1024)
            .maxResultSize(1080, 1080)
            .cameraOnly()
            .start(REQUEST_TAKE_PHOTO)
    }

    private fun openGalleryPicker() {
        // Without permission this only asks for it and returns; onRequestPermissionsResult opens
        // the gallery once access is granted.
        if (!hasGalleryPermission()) {
            ActivityCompat.requestPermissions(this, galleryPermissions(), REQUEST_GALLERY_PERMISSION)
            return
        }
        openGalleryPickerInternal()
    }

    private fun openGalleryPickerInternal() {
        // Example: with four images already chosen, the gallery allows picking at most two.
        val remain = 6 - selectedImages.size
        if (remain <= 0) {
            Toast.makeText(this, "最多上传6张", Toast.LENGTH_SHORT).show()
            return
        }
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(remain)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun submitReport() {
        // Taps that arrive while the activity is closing are ignored.
        if (isFinishing || isDestroyed) return
        // Example: scene 3 with id 42 passes; an id of -1 from a missing extra fails.
        if (complaintScene !in SCENE_USER..SCENE_MOMENT_COMMENT || complaintBusinessId <= 0) {
            Toast.makeText(this, "举报对象异常，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedReasonKeys.isEmpty()) {
            Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show()
            return
        }
        // The text is trimmed, so a description of only spaces counts as empty.
        val description = viewBinding.etDescription.text?.trim()
        if (description.isNullOrBlank()) {
            Toast.makeText(this, "请填写具体描述", Toast.LENGTH_SHORT).show()
            scrollToDescriptionInput()
            return
        }
        // The flag is checked after validation; once set, further taps do nothing until a reset
        // clears it.
        if (submitting) return
        submitting = true
        viewBinding.tvNextStep.isEnabled = false
        globalDialog.show()
        uploadEvidenceAndSubmit(ArrayList())
    }

    private fun uploadEvidenceAndSubmit(evidenceList: ArrayList<Map<String, Any>>) {
        if (selectedImages.isEmpty()) {
            addComplaint(evidenceList)
            return
        }
        uploadSingleEvidence(0, evidenceList)
    }

    /**
     * Each successful upload calls this again with index + 1, and reaching the list size calls
     * addComplaint. With two images: index 0, then 1, then 2, which submits. Any failure ends the
     * chain through finishSubmitting, and the collected URLs are dropped with the list.
     */
    private fun uploadSingleEvidence(index: Int, evidenceList: ArrayList<Map<String, Any>>) {
        if (index >= selectedImages.size) {
            addComplaint(evidenceList)
            return
        }
        val file = SystemUtils.getFileFromUri(this, selectedImages[index])
        if (file == null || !file.exists()) {
            finishSubmitting("图片读取失败，请重试")
            return
        }
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The file is sent as the multipart part named "image" under its own file name.
        val multipartBodyPart = MultipartBody.Part.createFormData("image", file.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), multipartBodyPart), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                val url = model.data?.url.orEmpty().trim()
                // A non-zero code or a blank URL counts as a failed upload; the server message is
                // shown, with a fallback when it is blank.
                if (model.code != 0 || url.isBlank()) {
                    finishSubmitting(model.message.orEmpty().ifBlank { "图片上传失败" })
                    return
                }
                // Each evidence entry holds the uploaded URL and type 1.
                evidenceList.add(
                    hashMapOf(
                        "url" to url,
                        "type" to 1
                    )
                )
                uploadSingleEvidence(index + 1, evidenceList)
            }

            override fun onFailure(msg: String) {
                finishSubmitting(msg.ifBlank { "图片上传失败" })
            }

            // Nothing is reset here, so the dialog stays up between uploads; state is cleared only
            // by finishSubmitting or by addComplaint's callback.
            override fun onFinish() = Unit
        })
    }

    private fun addComplaint(evidenceList: List<Map<String, Any>>) {
        // Checked again because reason clicks are not blocked while images upload, so the set can
        // become empty mid-chain.
        if (selectedReasonKeys.isEmpty()) {
            finishSubmitting("请选择举报原因")
            return
        }
        val body = hashMapOf<String, Any>(
            "complaintScene" to complaintScene,
            "complaintBusinessId" to complaintBusinessId,
            "content" to (viewBinding.etDescription.text?.toString()?.trim().orEmpty()),
            "reasonKeyList" to ArrayList(selectedReasonKeys),
            "evidenceList" to evidenceList
        )
        addSubscription(apiStores.addComplaint(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    Toast.makeText(this@UserReportActivity, "举报已提交，平台将尽快处理", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    finishSubmitting(model.message.orEmpty().ifBlank { "举报提交失败，请重试" })
                }
            }

            override fun onFailure(msg: String) {
                finishSubmitting(msg.ifBlank { "举报提交失败，请重试" })
            }

            // Skips the reset once finish() has run after a successful submit; after a failure it
            // repeats the reset that finishSubmitting already did.
            override fun onFinish() {
                if (isFinishing) return
                globalDialog.dismiss()
                viewBinding.tvNextStep.isEnabled = true
                submitting = false
            }
        })
    }

    /**
     * Common reset for every failure path: show the message, hide the dialog, re-enable the button
     * and clear the flag so the user can retry.
     */
    private fun finishSubmitting(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        globalDialog.dismiss()
        viewBinding.tvNextStep.isEnabled = true
        submitting = false
    }

    private fun scrollToDescriptionInput() {
        viewBinding.etDescription.requestFocus()
        // Posted so the scroll view and container are laid out before their sizes are read.
        viewBinding.nsvContent.post {
            // Example: a height of 1000 gives a cut of 200; a container top of 900 scrolls to 700,
            // leaving the field a fifth of the way down; a top of 100 gives -100, clamped to 0.
            val visibleCut = viewBinding.nsvContent.height / 5
            val target = (viewBinding.flDescriptionContainer.top - visibleCut).coerceAtLeast(0)
            viewBinding.nsvContent.smoothScrollTo(0, target)
        }
        // After a 200 ms delay, the cursor moves to the end of any existing text.
        viewBinding.etDescription.postDelayed({
            viewBinding.etDescription.setSelection(viewBinding.etDescription.text?.length ?: 0)
        }, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored for both request codes.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> {
                val uri = data?.data ?: run {
                    Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show()
                    return
                }
                // A photo taken while six images are already selected is dropped without a
                // message.
                if (selectedImages.size >= 6) return
                selectedImages.add(uri)
                imageAdapter.submit(selectedImages)
            }

            REQUEST_PICK_GALLERY -> {
                val results = Matisse.obtainResult(data).orEmpty()
                if (results.isEmpty()) return
                // Example: with four selected and three picked, only the first two picked are
                // added.
                val remain = 6 - selectedImages.size
                if (remain <= 0) return
                selectedImages.addAll(results.take(remain))
                imageAdapter.submit(selectedImages)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // Permission is checked again instead of reading grantResults, so the outcome follows
            // the current grant state.
            if (hasGalleryPermission()) {
                openGalleryPickerInternal()
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun galleryPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasGalleryPermission(): Boolean = GalleryPermissionCompat.hasGalleryPermission(this)
}
