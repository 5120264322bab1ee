/*
 * Shows the user's face-verification state and lets them submit a camera photo for it. On start it
 * fetches the profile, reduces its face-auth data to a status code through AuthAuditHelper, and
 * applies one of four UI states. auditStatus then decides whether photos can be taken and what the
 * main button does. Submitting chains two requests: the photo is uploaded as multipart, and the
 * returned URL is posted to the face-auth endpoint. A successful post clears the picked file and
 * reloads the profile so the UI shows the new status, and the progress dialog stays open across
 * both requests.
 */
package com.cyvatro.momo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.databinding.LayoutMyCertificationBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.AuthAuditHelper
import com.cyvatro.momo.utils.SystemUtils
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyCertificationActivity : BaseActivity<LayoutMyCertificationBinding>() {

    /**
     * Set only by onActivityResult and cleared after a successful submission; submitFaceAuth
     * refuses to upload while it is null.
     */
    private var selectedImageFile: File? = null

    /** auditStatus：-1 未认证，0 审核中，1 通过，2 未通过 */
    private var auditStatus: Int = -1

    /**
     * Filled from the profile together with the status and read only when the rejected state is
     * shown, where AuthAuditHelper turns it into the banner text.
     */
    private var auditRejectReason: String = ""

    /**
     * Both the frame and the add-photo icon open the camera, but only while canEditForm allows it;
     * until the profile load below returns, auditStatus is still -1 and the form behaves as
     * unverified.
     */
    override fun initView() {
        viewBinding.flAvatar.setOnClickListener {
            if (canEditForm()) {
                openCameraPicker()
            }
        }
        viewBinding.ivAddPhoto.setOnClickListener {
            if (canEditForm()) {
                openCameraPicker()
            }
        }
        viewBinding.btnStartCert.setOnClickListener {
            onConfirmClick()
        }
        loadProfile()
    }

    /**
     * A non-zero response code or a network failure falls back to status -1, which unlocks the
     * form instead of keeping whatever state was shown before.
     */
    private fun loadProfile() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code != 0) {
                    applyAuthStatusUi(-1)
                    return
                }
                auditStatus = AuthAuditHelper.resolveFaceAuthAuditStatus(model.data?.faceAuth)
                auditRejectReason = AuthAuditHelper.resolveFaceAuthRejectReason(model.data?.faceAuth)
                applyAuthStatusUi(auditStatus)
            }

            override fun onFailure(msg: String) {
                applyAuthStatusUi(-1)
            }

            override fun onFinish() {}
        })
    }

    /**
     * Stores the status before binding, so the code passed here, including the -1 fallback, is
     * what canEditForm and onConfirmClick later read; any value other than 0, 1 or 2 gets the
     * editable layout.
     */
    private fun applyAuthStatusUi(status: Int) {
        auditStatus = status
        when (status) {
            0 -> bindReviewingUi()
            1 -> bindPassedUi()
            2 -> bindRejectedUi()
            else -> bindEditableUi()
        }
    }

    /** 审核中：淡黄底+琥珀字，锁定表单，隐藏主按钮 */
    private fun bindReviewingUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "真人认证审核中，请耐心等待"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFF981F"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFFFF3C9"))
        setFormEditable(false)
        viewBinding.btnStartCert.visibility = View.GONE
    }

    /** 已通过：淡绿底+绿字，锁定表单，主按钮 好的 → finish */
    private fun bindPassedUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = "认证成功"
        viewBinding.authStatus.setTextColor(Color.parseColor("#FF32E65C"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#FFDDFFE5"))
        setFormEditable(false)
        viewBinding.btnStartCert.text = "好的"
    }

    /** 未通过：浅红底+红字，解锁表单，主按钮 重新认证 → 再次提交 */
    private fun bindRejectedUi() {
        viewBinding.authStatus.visibility = View.VISIBLE
        viewBinding.authStatus.text = AuthAuditHelper.formatRejectedMessage(auditRejectReason)
        viewBinding.authStatus.setTextColor(Color.parseColor("#FFFC4343"))
        viewBinding.authStatus.setBackgroundColor(Color.parseColor("#1AFC4343"))
        setFormEditable(true)
        viewBinding.btnStartCert.text = "重新认证"
    }

    /** 未认证：正常编辑默认样式 */
    private fun bindEditableUi() {
        viewBinding.authStatus.visibility = View.GONE
        setFormEditable(true)
        viewBinding.btnStartCert.text = "提交"
    }

    /**
     * Locked controls are both disabled and dimmed to 0.6 alpha, and editable ones go back to full
     * opacity; the click listeners also check canEditForm on their own.
     */
    private fun setFormEditable(editable: Boolean) {
        viewBinding.flAvatar.isEnabled = editable
        viewBinding.ivAddPhoto.isEnabled = editable
        viewBinding.flAvatar.alpha = if (editable) 1f else 0.6f
        viewBinding.ivAddPhoto.alpha = if (editable) 1f else 0.6f
    }

    /** 仅未认证与未通过允许拍照重传 */
    private fun canEditForm(): Boolean =
        auditStatus == -1 || auditStatus == 2

    /**
     * Reviewing and passed just close the screen; rejected, unverified and any other value start a
     * submission.
     */
    private fun onConfirmClick() {
        when (auditStatus) {
            0 -> finish()
            1 -> finish()
            2 -> submitFaceAuth()
            else -> submitFaceAuth()
        }
    }

    /**
     * Uses the camera only, asks for a 1:1 crop, passes 1024 to compress and limits the result to
     * 1080 by 1080 pixels; the photo comes back through onActivityResult.
     */
    private fun openCameraPicker() {
        ImagePicker.with(this)
            .cameraOnly()
            .crop(1f, 1f)
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Drops a photo that returns after the status has moved to reviewing or passed, so a
        // locked form never gets a new image.
        if (!canEditForm()) return
        if (resultCode != Activity.RESULT_OK || data == null) return

        val uri = data.data
        if (uri == null) {
            Toast.makeText(this, "未获取到照片", Toast.LENGTH_SHORT).show()
            return
        }
        // The file is kept for the later upload, while the preview is loaded straight from the URI
        // and center-cropped into the avatar view.
        selectedImageFile = SystemUtils.getFileFromUri(this, uri)
        Glide.with(this).load(uri).centerCrop().into(viewBinding.ivAvatar)
    }

    private fun submitFaceAuth() {
        val file = selectedImageFile
        if (file == null) {
            Toast.makeText(this, "请先选择认证照片", Toast.LENGTH_SHORT).show()
            return
        }
        uploadFaceImageThenAuth(file)
    }

    /**
     * This callback's onFinish does not close the dialog, because on success it must stay up
     * through submitFaceAuthRequest; every early return and failure here therefore dismisses it
     * explicitly.
     */
    private fun uploadFaceImageThenAuth(file: File) {
        globalDialog.show()
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The file goes into a form part named image, keeping the file's own name.
        val body = MultipartBody.Part
            .createFormData("image", file.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                if (model.code != 0) {
                    Toast.makeText(this@MyCertificationActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                    globalDialog.dismiss()
                    return
                }
                // A null data or url becomes an empty string, so it is treated like a blank URL
                // and stops the chain before the auth request.
                val faceImageUrl = model.data?.url.orEmpty()
                if (faceImageUrl.isBlank()) {
                    Toast.makeText(this@MyCertificationActivity, "图片地址为空", Toast.LENGTH_SHORT).show()
                    globalDialog.dismiss()
                    return
                }
                submitFaceAuthRequest(faceImageUrl)
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@MyCertificationActivity, msg, Toast.LENGTH_SHORT).show()
                globalDialog.dismiss()
            }

            override fun onFinish() {}
        })
    }

    private fun submitFaceAuthRequest(faceImageUrl: String) {
        // The server receives the uploaded image URL with authType fixed at 1.
        val body = hashMapOf(
            "faceImageUrl" to faceImageUrl,
            "authType" to 1
        )
        addSubscription(apiStores.faceAuth(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<Any>>() {
            override fun onSuccess(model: BaseResult<Any>) {
                if (model.code == 0) {
                    Toast.makeText(this@MyCertificationActivity, "认证提交成功", Toast.LENGTH_SHORT).show()
                    // Clearing the file forces a new photo before any later submission, and
                    // reloading the profile lets the server's status drive the UI instead of
                    // setting it here.
                    selectedImageFile = null
                    loadProfile()
                } else {
                    Toast.makeText(this@MyCertificationActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@MyCertificationActivity, msg, Toast.LENGTH_SHORT).show()
            }

            // Closes the dialog opened in uploadFaceImageThenAuth, on success and failure alike.
            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }
}
