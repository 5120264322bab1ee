/*
 * Collects a first profile (sex, birthday, name text, weight, height and avatar) and saves it with
 * the "token" extra from the launching intent. Each row's click handler opens a picker or dialog
 * that writes its result back into a text view, and the confirm button reads those views back. The
 * avatar goes from a bottom sheet to either the camera (ImagePicker with its own crop) or the
 * gallery (permission check, Matisse, then UCrop); both routes end in onActivityResult and
 * postFile. postFile, the intent extras and the fetched profile all write photoUrl, and
 * submitProfile later sends whatever it holds. After a successful save, control passes either to
 * SignInActivity for phone binding or to MainActivity on a cleared task.
 */
package com.cyvatro.momo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.cyvatro.momo.App
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.GenerateRandomInfoData
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.User
import com.cyvatro.momo.databinding.FirstEditProfileLayoutBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.BottomPopWindow
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.GlobalDialog
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.NumericWheelPopupWindow
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SingleChoicePopupWindow
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader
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

class FristEditProfileActivity :
    BaseActivity<FirstEditProfileLayoutBinding>() {


    /**
     * Avatar URL sent as avatar on submit. It is set from the intent extra, the fetched profile or
     * a successful upload, whichever comes last, and is sent as null if none of these set it.
     */
    private var photoUrl: String? = null
    private val glideImageLoader = GlideImageLoader()
    /**
     * Request codes are distinct, so onActivityResult and onRequestPermissionsResult can route
     * each result; 2004 goes only through requestPermissions.
     */
    private val REQUEST_TAKE_PHOTO = 2001  // 用于相机拍摄
    private val REQUEST_PICK_GALLERY = 2002 // 用于相册选择
    private val REQUEST_CROP_PHOTO = 2003
    private val REQUEST_GALLERY_PERMISSION = 2004


    //生日选择弹框
    private val birthdayPopWindow: BottomPopWindow by lazy {
        BottomPopWindow(
            this
        )
    }

    //体重选择
    private val weightWheelPop: NumericWheelPopupWindow by lazy {
        NumericWheelPopupWindow(
            this
        )
    }
    /**
     * Separate instance from weightWheelPop, so the two wheels keep their own state.
     */
    private val heightWheelPop: NumericWheelPopupWindow by lazy {
        NumericWheelPopupWindow(
            this
        )
    }

    override fun initView() {


        // Reading the lazy properties forces all three popups to be built during initView, before
        // any row is clicked.
        birthdayPopWindow
        weightWheelPop
        heightWheelPop
        // Defaults the sex to "男" before preloading, so the fallback random-name requests (which
        // pass 1) match what is shown, and submit maps it to 1.
        viewBinding.tvXingbie.text = "男"
        preloadDefaultProfileInfo()

        viewBinding.rlHead.setOnClickListener {
            openImagePicker()
        }

        /**
         * 性别选择
         */
        viewBinding.llXingbie.setOnClickListener {

            // The chosen string is written as is; the random button and submit compare against
            // exactly these two strings.
            val data = listOf("男", "女")
            SingleChoicePopupWindow.show(
                context = this,
                anchorView = viewBinding.tvXingbie,
                title = "请选择性别",
                options = data,
                onSelect = { selected ->
                    viewBinding.tvXingbie.text = selected
                })
        }

        viewBinding.llShengri.setOnClickListener {

            // The popup gets the root view as parent and tvShengri, the view the confirm check
            // later reads for the birthday.
            birthdayPopWindow.showPopWindow(
                viewBinding.root,
                viewBinding.tvShengri
            )
        }
        viewBinding.llNiccheng.setOnClickListener {

            // The dialog is prefilled with the current text and limited via setEditTextMaxEms(10);
            // confirm copies the edited text back, and cancel leaves the view unchanged.
            val infoDialog = InfoDialog(this)
            infoDialog.setTitle("请输入昵称")
            infoDialog.setConfirm("确定") {
                viewBinding.tvNicheng.text = infoDialog.et_content.text.toString()
                infoDialog.dismiss()
            }
            infoDialog.setEt_Visibility(true)
            infoDialog.setEditText(viewBinding.tvNicheng.text.toString())
            infoDialog.setEditTextMaxEms(10)
            infoDialog.setCancel("取消") {
                infoDialog.dismiss()
            }
            infoDialog.show()
        }
        viewBinding.ivRandom.setOnClickListener {
            val genderText = viewBinding.tvXingbie.text.toString()
            // "男" maps to 1 and "女" maps to 2; any other text shows a toast, and the labeled
            // return leaves the listener without a request.
            val sex = when (genderText) {
                "男" -> 1
                "女" -> 2
                else -> {
                    Toast.makeText(this, "请先选择性别", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // No loading flag is passed, so no dialog is shown, and a failed or empty reply leaves
            // the current text silently unchanged.
            requestRandomNickname(sex)
        }
        viewBinding.llTizhong.setOnClickListener {

            // Range 30..100 inclusive; the confirmed value is written as a bare number, e.g. 65
            // becomes "65" with no unit.
            weightWheelPop.show(
                parent = viewBinding.root,
                title = "请选择体重（KG）",
                minInclusive = 30,
                maxInclusive = 100,
                currentDisplayText = viewBinding.tvTizhong.text,
                unitSuffix = "KG",
                onConfirmed = { value ->
                    viewBinding.tvTizhong.text = "$value"
                }
            )

        }
        viewBinding.llShenggao.setOnClickListener {

            // Range 140..200 inclusive, written back in the same bare-number form as weight.
            heightWheelPop.show(
                parent = viewBinding.root,
                title = "请选择身高（CM）",
                minInclusive = 140,
                maxInclusive = 200,
                currentDisplayText = viewBinding.tvShenggao.text,
                unitSuffix = "CM",
                onConfirmed = { value ->
                    viewBinding.tvShenggao.text = "$value"
                }
            )

        }

        viewBinding.btConfirm.setOnClickListener {
            // Checks run top to bottom; the first empty field shows its toast and stops the chain,
            // and submitProfile runs only when all five are non-empty.
            when {
                viewBinding.tvXingbie.text.toString().isEmpty() ->
                    Toast.makeText(
                        this,
                        "请选择性别",
                        Toast.LENGTH_SHORT
                    ).show()

                viewBinding.tvShengri.text.toString().isEmpty() ->
                    Toast.makeText(
                        this,
                        "请选择生日",
                        Toast.LENGTH_SHORT
                    ).show()

                viewBinding.tvNicheng.text.toString().isEmpty() ->
                    Toast.makeText(
                        this,
                        "请输入昵称",
                        Toast.LENGTH_SHORT
                    ).show()

                viewBinding.tvTizhong.text.toString().isEmpty() ->
                    Toast.makeText(
                        this,
                        "请输入体重",
                        Toast.LENGTH_SHORT
                    ).show()

                viewBinding.tvShenggao.text.toString().isEmpty() ->
                    Toast.makeText(this, "请输入身高", Toast.LENGTH_SHORT).show()

                else -> {
                    // Any sex text other than "男" becomes 2. Weight and height drop a "kg"/"cm"
                    // suffix in any case and are trimmed, e.g. "65 KG" becomes "65".
                    submitProfile(
                        nickname = viewBinding.tvNicheng.text.toString(),
                        gender = // 1=male 2=female
                            if (viewBinding.tvXingbie.text.toString() == "男") 1 else 2,
                        birthday = viewBinding.tvShengri.text.toString(),
                        avatar = photoUrl,
                        weight_kg = viewBinding.tvTizhong.text.toString()
                            .replace("kg", "", true).trim(),
                        height_cm = viewBinding.tvShenggao.text.toString()
                            .replace("cm", "", true).trim()
                    )
                }
            }
        }
    }

    /**
     * Asks the server for a generated name for sex code 1 or 2 and puts it in tvNicheng.
     * showLoading controls both the GlobalDialog and whether errors are toasted; every call in
     * this class omits it, so those calls run without a dialog and fail silently.
     */
    private fun requestRandomNickname(gender: Int, showLoading: Boolean = false) {
        val dialog = if (showLoading) GlobalDialog(this).apply { show() } else null
        addSubscription(
            apiStores.generateRandomInfo(
                intent.getStringExtra("token"),
                mapOf("gender" to gender)
            ),
            object : ApiCallback<BaseResult<GenerateRandomInfoData>>() {
                override fun onSuccess(model: BaseResult<GenerateRandomInfoData>) {
                    // Only code 0 counts as success; a null or empty name is treated as no result.
                    if (model.code == 0) {
                        val nickname = model.data?.nickname
                        if (!nickname.isNullOrEmpty()) {
                            viewBinding.tvNicheng.text = nickname
                        } else if (showLoading) {
                            Toast.makeText(
                                this@FristEditProfileActivity,
                                "未获取到昵称",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (showLoading) {
                        Toast.makeText(
                            this@FristEditProfileActivity,
                            model.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(msg: String) {
                    if (showLoading) {
                        Toast.makeText(this@FristEditProfileActivity, msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFinish() {
                    // dialog is null when showLoading is false, hence the safe call.
                    dialog?.dismiss()
                }
            }
        )
    }

    /**
     * Preload order: intent extras first, then the stored profile, then a random name. A name from
     * the intent stops the chain. Otherwise a missing token, a failed fetch, a non-zero code or a
     * blank name each fall back to requestRandomNickname(1).
     */
    private fun preloadDefaultProfileInfo() {
        val defaultNickname = intent.getStringExtra(EXTRA_DEFAULT_NICKNAME)?.trim().orEmpty()
        val defaultAvatar = intent.getStringExtra(EXTRA_DEFAULT_AVATAR)?.trim().orEmpty()

        var hasDefaultNicknameFromIntent = false
        if (defaultNickname.isNotEmpty()) {
            viewBinding.tvNicheng.text = defaultNickname
            hasDefaultNicknameFromIntent = true
        }
        if (defaultAvatar.isNotEmpty()) {
            photoUrl = defaultAvatar
            glideImageLoader.displayImage(this, defaultAvatar, viewBinding.ivHead, false)
        }

        // Only a name from the intent skips the network; an avatar alone does not, and the
        // profile's avatar may then replace it.
        if (hasDefaultNicknameFromIntent) {
            return
        }

        val token = intent.getStringExtra("token")
        // Without a token the profile call is skipped and only a random name for sex 1 is
        // requested.
        if (token.isNullOrBlank()) {
            requestRandomNickname(1)
            return
        }

        addSubscription(
            apiStores.getProfile(token),
            object : ApiCallback<BaseResult<ProfileData>>() {
                override fun onSuccess(model: BaseResult<ProfileData>) {
                    var hasNickname = false
                    if (model.code == 0) {
                        // Trimmed, so a name made only of spaces counts as missing and triggers
                        // the random fallback.
                        val nickname = model.data.nickname?.trim().orEmpty()
                        if (nickname.isNotEmpty()) {
                            viewBinding.tvNicheng.text = nickname
                            hasNickname = true
                        }
                        val avatar = model.data.avatar?.trim().orEmpty()
                        if (avatar.isNotEmpty()) {
                            photoUrl = avatar
                            glideImageLoader.displayImage(
                                this@FristEditProfileActivity,
                                avatar,
                                viewBinding.ivHead,
                                false
                            )
                        }
                    }
                    // Sex 1 is used regardless of the current selection; at this point initView
                    // has just set "男".
                    if (!hasNickname) {
                        requestRandomNickname(1)
                    }
                }

                override fun onFailure(msg: String) {
                    requestRandomNickname(1)
                }

                // Nothing to dismiss, since this request shows no dialog.
                override fun onFinish() = Unit
            }
        )
    }

    /**
     * 打开图片来源选择弹框
     */
    private fun openImagePicker() {
        showImagePickerDialog()
    }

    private fun showImagePickerDialog() {
        // Each option dismisses the sheet before launching its picker, so the sheet is not left
        // open behind the result.
        val dialog = BottomSheetDialog(this)
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_image_picker, null)
        dialog.setContentView(dialogView)

        dialogView.findViewById<View>(R.id.tv_take_photo).setOnClickListener {
            dialog.dismiss()
            openCameraPicker()
        }
        dialogView.findViewById<View>(R.id.tv_pick_gallery).setOnClickListener {
            dialog.dismiss()
            openGalleryPicker()
        }
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 使用 ImagePicker 拍照并设置裁剪比例
     * - Crop 到 1:1 方形
     * - 限制最大分辨率
     */
    private fun openCameraPicker() {
        // ImagePicker already crops to a square, so its result under REQUEST_TAKE_PHOTO is
        // uploaded directly without going through startCrop.
        ImagePicker.with(this)
            .crop(1f, 1f)                // 强制 1:1 裁剪
            .cameraOnly()
            .compress(1024)              // 输出最大 1MB
            .maxResultSize(1080, 1080)   // 输出图片限制为 1080x1080
            .start(REQUEST_TAKE_PHOTO)
    }

    private fun openGalleryPicker() {
        // Without permission, it asks and returns here; the picker then opens from
        // onRequestPermissionsResult once access is granted.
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
        // Images only, at most one selection; the result arrives under REQUEST_PICK_GALLERY and is
        // then sent to startCrop.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun startCrop(sourceUri: Uri) {
        // The file name carries the current time in milliseconds, so repeated crops write new
        // files in cacheDir rather than reusing one path.
        val destUri = Uri.fromFile(File(cacheDir, "avatar_crop_${System.currentTimeMillis()}.jpg"))
        // Square crop capped at 1080x1080; the output URI comes back under REQUEST_CROP_PHOTO.
        UCrop.of(sourceUri, destUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
            .start(this, REQUEST_CROP_PHOTO)
    }


    /**
     * Uploads the image file as the multipart field "image" and blocks the screen with a
     * GlobalDialog until onFinish. On code 0 it stores the returned URL in photoUrl and shows the
     * local bitmap, not a reload of the URL. On other codes photoUrl keeps its earlier value, so
     * submit still sends the previous avatar.
     */
    private fun postFile(file: File, bitmap: Bitmap) {

        val globalDialog = GlobalDialog(this)
        globalDialog.show()

        // The whole file becomes the part body, named after the file on disk.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // 创建 MultipartBody.Part，'image' 是服务器接收的字段名
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        addSubscription(
            apiStores.postFile(intent.getStringExtra("token"), body), object :
                ApiCallback<BaseResult<FileUpdateResult>>() {
                override fun onSuccess(model: BaseResult<FileUpdateResult>) {


                    if (model.code == 0) {
                        photoUrl = model.data.url
                        viewBinding.ivHead.setImageBitmap(bitmap)
                    } else {
                        Toast.makeText(
                            this@FristEditProfileActivity,
                            "图片上传失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Log.i(TAG, "postFile--------------->>>${model}")

                }

                override fun onFailure(msg: String) {

                    Toast.makeText(
                        this@FristEditProfileActivity,
                        msg,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    Log.e(TAG, "getProfile--------------->>>$msg")

                }

                override fun onFinish() {

                    // Runs after success or failure, so the dialog always closes.
                    globalDialog.dismiss()

                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is dropped; only the camera code shows a toast first.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                Toast.makeText(this, "相机权限被禁用，请前往设置打开", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // 拍照返回
            val uri = data?.data
            if (uri != null) {
                // The URI is turned into a File for upload and decoded into a Bitmap for the
                // preview shown after a successful upload.
                val selectPhoto = SystemUtils.getFileFromUri(this, uri)
                val bitmap = BitmapFactory.decodeFile(selectPhoto.path)
                postFile(selectPhoto, bitmap)
            } else {
                Toast.makeText(this, "无法选择相片", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == REQUEST_PICK_GALLERY) {
            // Gallery takes two round trips: this pick starts UCrop, and the upload happens only
            // when REQUEST_CROP_PHOTO returns.
            val uris = Matisse.obtainResult(data)
            val uri = uris.firstOrNull()
            if (uri != null) {
                startCrop(uri)
            } else {
                Toast.makeText(this, "未选择图片", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // A crop result with no data ends silently, with no toast.
            val resultData = data ?: return
            val resultUri = UCrop.getOutput(resultData)
            if (resultUri != null) {
                val selectPhoto = SystemUtils.getFileFromUri(this, resultUri)
                val bitmap = BitmapFactory.decodeFile(selectPhoto.path)
                postFile(selectPhoto, bitmap)
            } else {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // Re-checks through hasGalleryPermission instead of reading grantResults.
            if (hasGalleryPermission()) {
                openGalleryPickerInternal()
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Which permissions are requested is decided entirely by GalleryPermissionCompat.
     */
    private fun galleryPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasGalleryPermission(): Boolean = GalleryPermissionCompat.hasGalleryPermission(this)

    /**
     * Builds ProfileData with nickname, birthday, avatar and gender by position, then weight and
     * height by name as plain strings. It then posts it with the intent's token while globalDialog
     * is shown.
     */
    private fun submitProfile(
        nickname: String,
        gender: Int,
        birthday: String,
        avatar: String?,
        weight_kg: String,
        height_cm: String,
    ) {

        val profileData = ProfileData(
            nickname,
            birthday,
            avatar,
            gender,
            weight = weight_kg,
            height = height_cm
        )

        globalDialog.show()
        addSubscription(
            apiStores.setProfile(intent.getStringExtra("token"), profileData),
            object : ApiCallback<BaseResult<User>>() {
                override fun onSuccess(model: BaseResult<User>) {

                    // Dismissed at the start of success, and again in onFinish.
                    globalDialog.dismiss()

                    if (model.code == 0) {
                        val token = intent.getStringExtra("token")
                        // The flag defaults to false when the extra is absent, which takes the
                        // MainActivity branch.
                        val needBindPhone = intent.getBooleanExtra(EXTRA_NEED_BIND_PHONE_AFTER_PROFILE, false)
                        if (needBindPhone) {
                            // The bind-phone branch passes the token through extras and finishes
                            // only this activity; the token is not stored in SharedPreferences
                            // here.
                            startActivity(Intent(this@FristEditProfileActivity, SignInActivity::class.java).apply {
                                putExtra("extra_is_bind_phone_flow", true)
                                putExtra("extra_bind_phone_token", token)
                            })
                            finish()
                        } else {
                            // Stores the token, calls App.finishAll(), then starts MainActivity
                            // with NEW_TASK|CLEAR_TASK so it becomes the root of a fresh task; the
                            // local intent shadows Activity.intent.
                            SharedPreferencesUtils.getInstence().token = token
                            App.finishAll()
                            val intent = Intent(this@FristEditProfileActivity, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                    } else {

                        Toast.makeText(
                            this@FristEditProfileActivity,
                            model.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Toasts the message and dismisses the dialog; onFinish dismisses it again.
                override fun onFailure(msg: String) {
                    Toast.makeText(
                        this@FristEditProfileActivity,
                        msg,
                        Toast.LENGTH_SHORT
                    ).show()

                    globalDialog.dismiss()
                    Log.e(TAG, "onFailure--------------->>>$msg")
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }

            })
    }

    companion object {
        /**
         * Keys callers use to pass a default name, a default avatar and the bind-phone flag; the
         * token travels under the plain literal key "token".
         */
        const val EXTRA_DEFAULT_NICKNAME = "extra_default_nickname"
        const val EXTRA_DEFAULT_AVATAR = "extra_default_avatar"
        const val EXTRA_NEED_BIND_PHONE_AFTER_PROFILE = "extra_need_bind_phone_after_profile"
    }


}
