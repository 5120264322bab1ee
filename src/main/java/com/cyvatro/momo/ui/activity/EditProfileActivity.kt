/*
 * Lets the signed-in user view and edit their profile, and keeps the screen in step with the
 * server copy. The screen is first filled from intent extras written by createIntent. getProfile
 * then replaces every field with server data and stores it in latestProfile. Each edit sends a
 * partial ProfileData through setProfile, and a successful save calls getProfile again, so labels
 * mostly change when that fetch returns. A new avatar goes from the preview dialog to the camera,
 * or to the gallery and then UCrop. It then passes through onActivityResult, postFile and
 * setProfile. A voice intro goes from its popup to uploadVoiceIntro and then modifyVoiceIntro.
 * Choice lists come from the cached enum data, then from the server, with built-in fallbacks when
 * a list is empty.
 */
package com.cyvatro.momo.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.AvatarAudit
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.User
import com.cyvatro.momo.bean.result.UserInfoEnumData
import com.cyvatro.momo.bean.result.UserInfoEnumItem
import com.cyvatro.momo.databinding.LayoutEditProfileBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.dialog.VoiceIntroPopupWindow
import com.cyvatro.momo.utils.AuthAuditHelper
import com.cyvatro.momo.utils.BottomPopWindow
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.NumericWheelPopupWindow
import com.cyvatro.momo.utils.ProvinceCityWheelPopupWindow
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SingleChoicePopupWindow
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.UserInfoEnumCache
import com.cyvatro.momo.utils.VoiceIntroDurationResolver
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import io.reactivex.disposables.Disposable
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.ExtendedUserInfo
import io.rong.imlib.model.UserInfo
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class EditProfileActivity : BaseActivity<LayoutEditProfileBinding>() {

    companion object {
        /**
         * Caps how many tags are kept at every entry point: createIntent, the prefill, the tag
         * picker result and getProfile. For example, if the server returns 7 labels, only the
         * first 5 are shown and sent back.
         */
        const val MAX_TAG_COUNT = 5
        /**
         * These public request codes differ from the private 2201–2205 codes, so onActivityResult
         * can tell every result apart by requestCode alone.
         */
        const val REQUEST_TAG_SELECT = 2001
        const val REQUEST_EDIT_INTRO = 2002
        /** 与 [com.cyvatro.momo.bean.result.AvatarAudit.status] 一致：0-待审核 1-通过 2-未通过 */
        private const val AVATAR_AUDIT_REVIEWING = 0
        /**
         * bindAvatarAuditStatus treats a missing audit or status as this value, so the upload hint
         * shows instead of a status bar.
         */
        private const val AVATAR_AUDIT_PASSED = 1
        private const val AVATAR_AUDIT_REJECTED = 2
        /**
         * These keys are written by createIntent and read back by applyPrefillFromIntent, so both
         * sides must use the same constants.
         */
        const val EXTRA_PREFILL_NICKNAME = "extra_prefill_nickname"
        const val EXTRA_PREFILL_AVATAR = "extra_prefill_avatar"
        const val EXTRA_PREFILL_WEIGHT = "extra_prefill_weight"
        const val EXTRA_PREFILL_HEIGHT = "extra_prefill_height"
        const val EXTRA_PREFILL_BIRTHDAY = "extra_prefill_birthday"
        const val EXTRA_PREFILL_GENDER = "extra_prefill_gender"
        const val EXTRA_PREFILL_INTRO = "extra_prefill_intro"
        const val EXTRA_PREFILL_TAG_IDS = "extra_prefill_tag_ids"
        const val EXTRA_PREFILL_TAG_NAMES = "extra_prefill_tag_names"
        const val EXTRA_PREFILL_OCCUPATION = "extra_prefill_occupation"
        const val EXTRA_PREFILL_PROFESSION_TEXT = "extra_prefill_profession_text"
        const val EXTRA_PREFILL_CONSTELLATION = "extra_prefill_constellation"
        const val EXTRA_PREFILL_CONSTELLATION_TEXT = "extra_prefill_constellation_text"
        const val EXTRA_PREFILL_EDUCATION = "extra_prefill_education"
        const val EXTRA_PREFILL_EDUCATION_TEXT = "extra_prefill_education_text"
        const val EXTRA_PREFILL_EMOTION_STATUS = "extra_prefill_emotion_status"
        const val EXTRA_PREFILL_DATING_INTENTION_TEXT = "extra_prefill_dating_intention_text"

        /**
         * With a null profile the intent carries no extras, so the prefill changes nothing and the
         * screen waits for getProfile.
         */
        fun createIntent(context: Context, profile: ProfileData?): Intent {
            return Intent(context, EditProfileActivity::class.java).apply {
                if (profile != null) {
                    putExtra(EXTRA_PREFILL_NICKNAME, profile.nickname)
                    putExtra(EXTRA_PREFILL_AVATAR, profile.avatar)
                    putExtra(EXTRA_PREFILL_WEIGHT, profile.weight)
                    putExtra(EXTRA_PREFILL_HEIGHT, profile.height)
                    putExtra(EXTRA_PREFILL_BIRTHDAY, profile.birthday)
                    // A null gender becomes -1, which applyPrefillFromIntent reads as unknown and
                    // leaves the gender label unchanged.
                    putExtra(EXTRA_PREFILL_GENDER, profile.gender ?: -1)
                    // introduce wins unless it is null or blank. For example, introduce "  " with
                    // intro "hi" seeds "hi". intro is passed through even when it is null.
                    val introSeed = profile.introduce?.takeIf { it.isNotBlank() }
                        ?: profile.intro
                    putExtra(EXTRA_PREFILL_INTRO, introSeed)
                    // Extension fields are put only when non-null, so an absent key reads back as
                    // null in applyPrefillFromIntent.
                    profile.occupation?.let { putExtra(EXTRA_PREFILL_OCCUPATION, it) }
                    profile.professionText?.let { putExtra(EXTRA_PREFILL_PROFESSION_TEXT, it) }
                    profile.constellation?.let { putExtra(EXTRA_PREFILL_CONSTELLATION, it) }
                    profile.constellationText?.let { putExtra(EXTRA_PREFILL_CONSTELLATION_TEXT, it) }
                    profile.education?.let { putExtra(EXTRA_PREFILL_EDUCATION, it) }
                    profile.educationText?.let { putExtra(EXTRA_PREFILL_EDUCATION_TEXT, it) }
                    profile.emotionStatus?.let { putExtra(EXTRA_PREFILL_EMOTION_STATUS, it) }
                    profile.datingIntentionText?.let { putExtra(EXTRA_PREFILL_DATING_INTENTION_TEXT, it) }
                    // Ids and names come from the same first five labels in the same order, so
                    // index i of both lists describes one label.
                    val labels = (profile.labelList ?: emptyList()).take(MAX_TAG_COUNT)
                    putStringArrayListExtra(
                        EXTRA_PREFILL_TAG_IDS,
                        ArrayList(labels.map { it.labelId.toString() })
                    )
                    putStringArrayListExtra(
                        EXTRA_PREFILL_TAG_NAMES,
                        ArrayList(labels.map { it.name })
                    )
                }
            }
        }
    }

    /**
     * Set from the prefill, from bindAvatarImage and from a successful upload.
     * refreshAvatarPreviewByUrl reads it to decide what the full-screen preview loads.
     */
    private var currentAvatarUrl: String? = null
    /**
     * Holds the open preview dialog and its image view so that later image results and profile
     * fetches can update the preview. Both are cleared on dismiss and in onDestroy.
     */
    private var avatarPreviewDialog: Dialog? = null
    private var avatarPreviewImageView: ImageView? = null
    /**
     * Either the last profile returned by getProfile, or a partial profile built from prefill
     * extras before the first fetch. It is read for the avatar audit state, enum labels, the intro
     * editor seed and the voice intro URL.
     */
    private var latestProfile: ProfileData? = null
    /**
     * True only while the intro text is being set from code, around each programmatic setText on
     * jianjie.
     */
    private var suppressIntroSave = false
    /**
     * Handle for the pending voice duration lookup. It is disposed before each new lookup and in
     * onDestroy so that a finished lookup cannot write into the view.
     */
    private var voiceIntroDurationDisposable: Disposable? = null
    /** 与 [VoiceIntroDurationResolver.resolveDurationSecAsync] 回调配对，丢弃过期的时长结果 */
    private var voiceIntroDurationLoadSeq = 0
    /**
     * Parallel to selectedTagNames, with one entry per tag at the same index. The ids go to the
     * server and to the tag picker, while the names are rendered as chips.
     */
    private val selectedTagIds = ArrayList<String>()
    private val selectedTagNames = ArrayList<String>()

    /**
     * Request codes for the camera, gallery, crop and the two permission requests. All of them are
     * handled in onActivityResult or onRequestPermissionsResult.
     */
    private val REQUEST_TAKE_PHOTO = 2201
    private val REQUEST_PICK_GALLERY = 2202
    private val REQUEST_CROP_PHOTO = 2203
    private val REQUEST_GALLERY_PERMISSION = 2204
    private val REQUEST_CAMERA_PERMISSION = 2205

    /**
     * The popups are created lazily, but initView touches the first four at once so they exist
     * before any click.
     */
    private val birthdayPopWindow: BottomPopWindow by lazy { BottomPopWindow(this) }
    private val weightWheelPop by lazy { NumericWheelPopupWindow(this) }
    private val heightWheelPop by lazy { NumericWheelPopupWindow(this) }
    private val provinceCityPicker by lazy { ProvinceCityWheelPopupWindow(this) }
    private val voiceIntroPopup by lazy { VoiceIntroPopupWindow(this) }
    /**
     * Starts from the locally cached enum data, which may be null. syncUserInfoEnumFromServer
     * replaces it once the server answers.
     */
    private var userInfoEnum: UserInfoEnumData? = UserInfoEnumCache.read()

    /**
     * In each fallback list, value equals text, so a pick from a fallback list sends the display
     * text as the stored value.
     */
    private fun occupationFallback(): List<UserInfoEnumItem> = listOf(
        "设计", "产品", "技术开发", "运营", "市场销售", "教育培训", "医疗健康", "金融", "财会",
        "公务员", "服务行业", "在校学生", "自由职业", "其他"
    ).map { UserInfoEnumItem(value = it, text = it) }

    private fun constellationFallback(): List<UserInfoEnumItem> = listOf(
        "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
        "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    ).map { UserInfoEnumItem(value = it, text = it) }

    private fun educationFallback(): List<UserInfoEnumItem> = listOf(
        "小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士"
    ).map { UserInfoEnumItem(value = it, text = it) }

    private fun datingIntentionFallback(): List<UserInfoEnumItem> = listOf(
        "单身", "恋爱中", "已婚", "离异", "保密"
    ).map { UserInfoEnumItem(value = it, text = it) }

    /**
     * Uses the server list unless it is null or empty, and the fallback otherwise. The same rule
     * holds for the other three effective lists.
     */
    private fun effectiveProfession(): List<UserInfoEnumItem> =
        userInfoEnum?.profession?.takeIf { it.isNotEmpty() } ?: occupationFallback()

    private fun effectiveConstellation(): List<UserInfoEnumItem> =
        userInfoEnum?.constellation?.takeIf { it.isNotEmpty() } ?: constellationFallback()

    private fun effectiveEducation(): List<UserInfoEnumItem> =
        userInfoEnum?.education?.takeIf { it.isNotEmpty() } ?: educationFallback()

    private fun effectiveDatingIntention(): List<UserInfoEnumItem> =
        userInfoEnum?.datingIntention?.takeIf { it.isNotEmpty() } ?: datingIntentionFallback()

    /**
     * Used both as the label for an empty field and as the test that bindLocalChoiceTextView uses
     * to pick the grey colour.
     */
    private fun getChoicePlaceholder(): String = "请选择"

    override fun initView() {
        // Reading each lazy property forces the popup to be created here rather than on the first
        // click.
        birthdayPopWindow
        weightWheelPop
        heightWheelPop
        provinceCityPicker
        // The prefill runs before getProfile, so the extras show at once and are overwritten when
        // the server answers.
        applyPrefillFromIntent()

        viewBinding.profileHead.setOnClickListener {
            showAvatarPreviewDialog()
        }

        // The label is updated as soon as the user confirms, before the request returns. The text
        // is sent as the first constructor argument of ProfileData, with the loading dialog shown.
        viewBinding.nicheng.setOnClickListener(View.OnClickListener {
            val dialog = InfoDialog(this)
            dialog.setTitle("请输入昵称")
            dialog.setEt_Visibility(true)
            // setEditTextMaxEms(10) limits the width of the input field in the dialog.
            dialog.setEditTextMaxEms(10)
            dialog.setConfirm("确定", View.OnClickListener {
                viewBinding.tvNicheng.setText(dialog.et_content.text.toString())
                val data = ProfileData(dialog.et_content.text.toString())
                setProfile(data, message = "提交成功，审核通过后将更新您的个人信息")
                dialog.dismiss()
            })
            dialog.setEditText(viewBinding.tvNicheng.text.toString())
            dialog.setCancel("取消", View.OnClickListener {
                dialog.dismiss()
            })
            dialog.show()
        })
        // 简介专用独立编辑页
        viewBinding.jianjie.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            isCursorVisible = false
            isLongClickable = false
        }
        viewBinding.jianjie.setOnClickListener {
            openIntroEditor()
        }
        // Gender cannot be edited here; a tap only shows a toast.
        viewBinding.llXingbie.setOnClickListener {
            Toast.makeText(this, "性别无法更改", Toast.LENGTH_SHORT).show()
        }
        viewBinding.llTizhong.setOnClickListener {
            // The wheel runs from 30 to 100 and starts from the current label text. The chosen
            // number is sent as a string without the loading dialog, and the label changes when
            // the follow-up getProfile returns.
            weightWheelPop.show(
                viewBinding.root,
                "请选择体重（KG）",
                30,
                100,
                viewBinding.tvTizhong.text,
                "KG"
            ) { value ->
                val profileData = ProfileData(weight = value.toString())
                setProfile(profileData, false)
            }
        }
        viewBinding.llShengao.setOnClickListener {
            // Works like the weight picker, but over the range 140 to 200 with a CM suffix.
            heightWheelPop.show(
                viewBinding.root,
                "请选择身高（CM）",
                140,
                200,
                viewBinding.tvShengao.text,
                "CM"
            ) { value ->
                val profileData = ProfileData(height = value.toString())
                setProfile(profileData, false)
            }
        }

        viewBinding.llYuyinJieshao.setOnClickListener {
            openVoiceIntroEditor()
        }
        setupLocalProfileChoices()

        viewBinding.rlAddtag.setOnClickListener {
            // Passes the current ids so the picker can preselect them. The result comes back under
            // REQUEST_TAG_SELECT.
            val intent = Intent(this, TagSelectActivity::class.java).apply {
                putStringArrayListExtra("extra_selected_tag_ids", ArrayList(selectedTagIds))
            }
            startActivityForResult(intent, REQUEST_TAG_SELECT)
        }

        viewBinding.birthday.setOnClickListener {
            // The chosen date is sent as the second constructor argument of ProfileData, with the
            // default loading dialog shown.
            birthdayPopWindow.showPopWindow(viewBinding.root, viewBinding.birthdayTx) { date ->
                val profileData = ProfileData(null, date)
                setProfile(profileData)
            }
        }
        // Both requests are asynchronous. Whichever finishes last runs
        // applyExtensionFieldsFromProfile, so the extension labels end up using both the profile
        // and the enum lists.
        syncUserInfoEnumFromServer()
        getProfile()
    }

    /**
     * Replaces the enum lists only on code 0 with non-null data, and writes them to the cache.
     * Otherwise the cached or fallback lists stay in use, and a failure is only logged.
     */
    private fun syncUserInfoEnumFromServer() {
        addSubscription(apiStores.getUserInfoEnum(SystemUtils.getHeader(), HashMap<String, Any>()), object : ApiCallback<BaseResult<UserInfoEnumData>>() {
            override fun onSuccess(model: BaseResult<UserInfoEnumData>) {
                if (model.code != 0) return
                val d = model.data ?: return
                userInfoEnum = d
                UserInfoEnumCache.write(d)
                // Re-renders the extension labels with the new lists. This does nothing if no
                // profile or prefill has filled latestProfile yet.
                applyExtensionFieldsFromProfile()
            }

            override fun onFailure(msg: String) {
                Log.w(TAG, "getUserInfoEnum: $msg")
            }

            override fun onFinish() {}
        })
    }

    /** 将存储的枚举 value 转为 text 展示，找不到对应项时原样展示 */
    private fun resolveDisplayForValue(list: List<UserInfoEnumItem>?, stored: String?): String {
        // Example: for a list with value "3" and text "本科", a stored "3" or "本科" gives "本科". A
        // stored "  " gives the placeholder. An unmatched "x" is shown as "x".
        val raw = stored?.trim().orEmpty()
        if (raw.isEmpty()) return getChoicePlaceholder()
        val item = (list ?: emptyList()).find { it.value == raw || it.text == raw }
        return item?.text?.takeIf { it.isNotBlank() } ?: raw
    }

    private fun displayForProfileField(
        serverText: String?,
        enumList: List<UserInfoEnumItem>?,
        storedValue: String?
    ): String {
        // Server-provided text wins over looking up the stored value. The enum lookup is only a
        // fallback for when the text is blank.
        val direct = serverText?.trim().orEmpty()
        if (direct.isNotEmpty()) return direct
        return resolveDisplayForValue(enumList, storedValue)
    }

    private fun applyExtensionFieldsFromProfile() {
        // Returns without doing anything while no profile is known. Otherwise it rewrites all four
        // extension labels from latestProfile.
        val data = latestProfile ?: return
        bindLocalChoiceTextView(
            viewBinding.tvZhiye,
            displayForProfileField(data.professionText, effectiveProfession(), data.occupation)
        )
        bindLocalChoiceTextView(
            viewBinding.tvXingzuo,
            displayForProfileField(data.constellationText, effectiveConstellation(), data.constellation)
        )
        bindLocalChoiceTextView(
            viewBinding.tvXueli,
            displayForProfileField(data.educationText, effectiveEducation(), data.education)
        )
        bindLocalChoiceTextView(
            viewBinding.tvGanqingZhuangtai,
            displayForProfileField(data.datingIntentionText, effectiveDatingIntention(), data.emotionStatus)
        )
    }

    /**
     * Each picker offers only the non-blank texts of its list. The chosen text is mapped back to a
     * value, and value and text are sent together without the loading dialog.
     */
    private fun setupLocalProfileChoices() {
        viewBinding.llZhiye.setOnClickListener {
            val opts = effectiveProfession()
            SingleChoicePopupWindow.show(
                this, viewBinding.llZhiye, "请选择职业", opts.mapNotNull { it.text?.takeIf { t -> t.isNotBlank() } }
            ) { text ->
                val value = opts.find { it.text == text }?.value.orEmpty()
                setProfile(
                    ProfileData(occupation = value, professionText = text),
                    showLoading = false
                )
            }
        }
        viewBinding.llXingzuo.setOnClickListener {
            val opts = effectiveConstellation()
            SingleChoicePopupWindow.show(
                this, viewBinding.llXingzuo, "请选择星座", opts.mapNotNull { it.text?.takeIf { t -> t.isNotBlank() } }
            ) { text ->
                val value = opts.find { it.text == text }?.value.orEmpty()
                setProfile(
                    ProfileData(constellation = value, constellationText = text),
                    showLoading = false
                )
            }
        }
        viewBinding.llXueli.setOnClickListener {
            val opts = effectiveEducation()
            SingleChoicePopupWindow.show(
                this, viewBinding.llXueli, "请选择学历", opts.mapNotNull { it.text?.takeIf { t -> t.isNotBlank() } }
            ) { text ->
                val value = opts.find { it.text == text }?.value.orEmpty()
                setProfile(
                    ProfileData(education = value, educationText = text),
                    showLoading = false
                )
            }
        }
        viewBinding.llGanqingZhuangtai.setOnClickListener {
            val opts = effectiveDatingIntention()
            SingleChoicePopupWindow.show(
                this, viewBinding.llGanqingZhuangtai, "请选择感情状态", opts.mapNotNull { it.text?.takeIf { t -> t.isNotBlank() } }
            ) { text ->
                val value = opts.find { it.text == text }?.value.orEmpty()
                setProfile(
                    ProfileData(emotionStatus = value, datingIntentionText = text),
                    showLoading = false
                )
            }
        }
        viewBinding.llJiaxiang.setOnClickListener {
            // The label is set at once, and the combined string is sent as hometown. For example,
            // province "广东" with city "深圳" gives "广东 · 深圳", and a blank city gives just "广东".
            provinceCityPicker.show(
                viewBinding.root,
                "请选择家乡",
                viewBinding.tvJiaxiang.text,
                getChoicePlaceholder()
            ) { province, city ->
                val text = if (city.isNullOrBlank()) province else "$province · $city"
                bindLocalChoiceTextView(viewBinding.tvJiaxiang, text)
                setProfile(ProfileData(hometown = text), showLoading = false)
            }
        }
    }

    /** 占位 #999999 / 已选 #333333 */
    private fun bindLocalChoiceTextView(textView: TextView, text: String) {
        // Blank or whitespace-only text becomes the placeholder. The colour is chosen by comparing
        // the shown text with the placeholder string.
        val value = text.trim().ifEmpty { getChoicePlaceholder() }
        textView.text = value
        textView.setTextColor(Color.parseColor(if (value == getChoicePlaceholder()) "#999999" else "#333333"))
    }

    /**
     * Only non-blank extras overwrite what the layout already shows, so missing keys keep the
     * layout defaults until getProfile answers.
     */
    private fun applyPrefillFromIntent() {
        val prefillNickname = intent.getStringExtra(EXTRA_PREFILL_NICKNAME)
        val prefillAvatar = intent.getStringExtra(EXTRA_PREFILL_AVATAR)
        val prefillWeight = intent.getStringExtra(EXTRA_PREFILL_WEIGHT)
        val prefillHeight = intent.getStringExtra(EXTRA_PREFILL_HEIGHT)
        val prefillBirthday = intent.getStringExtra(EXTRA_PREFILL_BIRTHDAY)
        val prefillGender = intent.getIntExtra(EXTRA_PREFILL_GENDER, -1)
        val prefillIntro = intent.getStringExtra(EXTRA_PREFILL_INTRO)
        val prefillTagIds = intent.getStringArrayListExtra(EXTRA_PREFILL_TAG_IDS) ?: emptyList()
        val prefillTagNames = intent.getStringArrayListExtra(EXTRA_PREFILL_TAG_NAMES) ?: emptyList()

        if (!prefillAvatar.isNullOrBlank()) {
            currentAvatarUrl = prefillAvatar
            bindAvatarImage(prefillAvatar, null)
        }
        if (!prefillNickname.isNullOrBlank()) {
            viewBinding.tvNicheng.text = prefillNickname
        }
        if (!prefillWeight.isNullOrBlank()) {
            // A weight of "55" is shown as "55 KG", the same format getProfile uses.
            viewBinding.tvTizhong.text = "$prefillWeight KG"
        }
        if (!prefillHeight.isNullOrBlank()) {
            viewBinding.tvShengao.text = "$prefillHeight CM"
        }
        if (!prefillBirthday.isNullOrBlank()) {
            viewBinding.birthdayTx.text = prefillBirthday
        }
        // Only 1 and 2 are mapped; any other value, including the -1 default, leaves the label
        // unchanged.
        when (prefillGender) {
            1 -> viewBinding.txXingbie.text = "男"
            2 -> viewBinding.txXingbie.text = "女"
        }
        if (!prefillIntro.isNullOrBlank()) {
            suppressIntroSave = true
            viewBinding.jianjie.setText(prefillIntro)
            suppressIntroSave = false
        }
        // Ids and names are each cut to MAX_TAG_COUNT on their own, and the names are rendered as
        // chips at once.
        if (prefillTagIds.isNotEmpty() || prefillTagNames.isNotEmpty()) {
            selectedTagIds.clear()
            selectedTagIds.addAll(prefillTagIds.take(MAX_TAG_COUNT))
            selectedTagNames.clear()
            selectedTagNames.addAll(prefillTagNames.take(MAX_TAG_COUNT))
            renderSelectedTags()
        }
        val prefillOccupation = intent.getStringExtra(EXTRA_PREFILL_OCCUPATION)
        val prefillProfession = intent.getStringExtra(EXTRA_PREFILL_PROFESSION_TEXT)
        val prefillConstellation = intent.getStringExtra(EXTRA_PREFILL_CONSTELLATION)
        val prefillConstellationText = intent.getStringExtra(EXTRA_PREFILL_CONSTELLATION_TEXT)
        val prefillEducation = intent.getStringExtra(EXTRA_PREFILL_EDUCATION)
        val prefillEducationText = intent.getStringExtra(EXTRA_PREFILL_EDUCATION_TEXT)
        val prefillEmotion = intent.getStringExtra(EXTRA_PREFILL_EMOTION_STATUS)
        val prefillDating = intent.getStringExtra(EXTRA_PREFILL_DATING_INTENTION_TEXT)
        // A partial profile is built only when at least one extension extra is non-blank.
        // Otherwise latestProfile stays null until the first fetch.
        if (listOf(
                prefillOccupation,
                prefillProfession,
                prefillConstellation,
                prefillConstellationText,
                prefillEducation,
                prefillEducationText,
                prefillEmotion,
                prefillDating
            ).any { !it.isNullOrBlank() }
        ) {
            // The sixteen leading positional nulls leave every other field empty, so only the
            // extension fields are set. getProfile later replaces this object with the server
            // profile.
            latestProfile = ProfileData(
                null, null, null, null, null, null, null, null,null,null,null,
                null,null,null,null,null,
                occupation = prefillOccupation,
                professionText = prefillProfession,
                constellation = prefillConstellation,
                constellationText = prefillConstellationText,
                education = prefillEducation,
                educationText = prefillEducationText,
                emotionStatus = prefillEmotion,
                datingIntentionText = prefillDating
            )
            applyExtensionFieldsFromProfile()
        }
    }

    override fun onDestroy() {
        // Disposing first stops a duration lookup that finishes late from writing into the views
        // of a destroyed activity.
        voiceIntroDurationDisposable?.dispose()
        voiceIntroDurationDisposable = null
        // Reading voiceIntroPopup here creates the lazy popup if it was never shown, just to
        // dismiss it.
        voiceIntroPopup.dismiss()
        avatarPreviewDialog?.dismiss()
        avatarPreviewDialog = null
        avatarPreviewImageView = null
        super.onDestroy()
    }

    /** 点击头像全屏预览（完成 / 更多） */
    private fun showAvatarPreviewDialog() {
        // The dialog is full-screen. Its references are stored so that onActivityResult and
        // getProfile can update the image while it is open.
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_avatar_preview_fullscreen, null)
        dialog.setContentView(view)
        val previewImage = view.findViewById<ImageView>(R.id.iv_avatar_preview)
        avatarPreviewDialog = dialog
        avatarPreviewImageView = previewImage
        refreshAvatarPreviewByUrl()

        view.findViewById<View>(R.id.tv_finish).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<View>(R.id.tv_more).setOnClickListener {
            showImagePickerDialog()
        }

        dialog.setOnDismissListener {
            // Clears the fields only if they still point at this dialog, so dismissing an older
            // dialog cannot wipe out a newer one.
            if (avatarPreviewDialog === dialog) {
                avatarPreviewDialog = null
                avatarPreviewImageView = null
            }
        }
        dialog.show()
    }

    private fun refreshAvatarPreviewByUrl() {
        val previewImage = avatarPreviewImageView ?: return
        // While the avatar is under review or rejected, the preview copies the small avatar's
        // drawable, which bindAvatarImage has set to the default picture.
        val showDefaultAvatar = latestProfile?.avatarAudit?.status == AVATAR_AUDIT_REVIEWING ||
            latestProfile?.avatarAudit?.status == AVATAR_AUDIT_REJECTED
        if (showDefaultAvatar) {
            previewImage.setImageDrawable(viewBinding.head.drawable)
            return
        }
        val url = currentAvatarUrl?.takeIf { it.isNotBlank() }
        if (url.isNullOrBlank()) {
            previewImage.setImageDrawable(viewBinding.head.drawable)
            return
        }
        GlideImageLoader().displayImage(this, url, previewImage, false)
    }

    /**
     * Each option dismisses the sheet before starting its picker.
     */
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
        // Without permission the request goes out and the method returns.
        // onRequestPermissionsResult resumes with openCameraPickerInternal once the permission is
        // granted.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, cameraPermissions(), REQUEST_CAMERA_PERMISSION)
            return
        }
        openCameraPickerInternal()
    }

    private fun openCameraPickerInternal() {
        // The library crops 1:1 and limits the size itself, so camera results skip UCrop and go
        // straight to upload under REQUEST_TAKE_PHOTO.
        ImagePicker.with(this)
            .crop(1f, 1f)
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
        // At most one image can be picked. Its URI comes back under REQUEST_PICK_GALLERY and is
        // then sent to startCrop.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_PICK_GALLERY)
    }

    private fun startCrop(sourceUri: Uri) {
        // The millisecond timestamp gives each crop its own file in cacheDir, so a new crop does
        // not reuse an earlier output file.
        val dest = Uri.fromFile(File(cacheDir, "avatar_crop_${System.currentTimeMillis()}.jpg"))
        UCrop.of(sourceUri, dest)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
            .start(this, REQUEST_CROP_PHOTO)
    }

    /**
     * Uploads the image as the multipart part "image". On code 0 it stores the returned URL, sends
     * it as the third constructor argument of ProfileData and fetches the profile. On a non-zero
     * code it toasts the server message and fetches the profile. On failure it only toasts.
     */
    private fun postFile(file: File) {
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), body), object : ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                if (model.code == 0) {
                    currentAvatarUrl = model.data.url
                    val profileData = ProfileData(null, null, currentAvatarUrl)
                    setProfile(profileData, message = "提交成功，审核通过后将更新您的个人信息")
                    // The profile is fetched here, and again when setProfile succeeds.
                    getProfile()
                } else {
                    Toast.makeText(this@EditProfileActivity, model.message, Toast.LENGTH_SHORT).show()
                    getProfile()
                }
                Log.i(TAG, "postFile--------------->>>$model")
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "getProfile--------------->>>$msg")
            }

            override fun onFinish() {}
        })
    }

    /**
     * Intro, tag and crop results are checked before the general resultCode test because each
     * handles cancellation on its own. A cancelled crop shows a toast, while a cancelled intro or
     * tag edit is ignored without a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_INTRO) {
            if (resultCode == RESULT_OK) {
                val latestIntro = data?.getStringExtra("extra_intro").orEmpty()
                // The flag is raised only around the programmatic setText. The profile is then
                // fetched so the intro matches the server.
                suppressIntroSave = true
                viewBinding.jianjie.setText(latestIntro)
                suppressIntroSave = false
                getProfile()
            }
            return
        }
        if (requestCode == REQUEST_TAG_SELECT) {
            if (resultCode == RESULT_OK) {
                selectedTagIds.clear()
                selectedTagIds.addAll(
                    (data?.getStringArrayListExtra("extra_selected_tag_ids") ?: emptyList())
                        .take(MAX_TAG_COUNT)
                )
                selectedTagNames.clear()
                selectedTagNames.addAll(
                    (data?.getStringArrayListExtra("extra_selected_tag_names") ?: emptyList())
                        .take(MAX_TAG_COUNT)
                )
                renderSelectedTags()
                // The fourteen positional nulls place the tag id list as the fifteenth argument.
                // The loading dialog is shown by default.
                setProfile(ProfileData(null,null,null,null,null,null,null,null,null,null,null,null,null,
                    null,selectedTagIds.toList()))
            }
            return
        }
        if (requestCode == REQUEST_CROP_PHOTO) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show()
                return
            }
            val data = data ?: return
            val croppedUri: Uri? = UCrop.getOutput(data)
            if (croppedUri != null) {
                // The cropped file is decoded and shown in both the small avatar and any open
                // preview before the upload starts, so the user sees the new picture at once.
                val file: File = SystemUtils.getFileFromUri(this, croppedUri)
                val bitmap = BitmapFactory.decodeFile(file.path)
                viewBinding.head.setImageBitmap(bitmap)
                avatarPreviewImageView?.setImageBitmap(bitmap)
                postFile(file)
            } else {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Any non-OK result for the camera request shows the camera-permission toast. Non-OK
        // results for other request codes return without a message.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                Toast.makeText(this, "相机权限被禁用，请前往设置打开", Toast.LENGTH_SHORT).show()
            }
            return
        }

        when (requestCode) {
            REQUEST_TAKE_PHOTO -> {
                val uri: Uri? = data?.data
                if (uri != null) {
                    val file: File = SystemUtils.getFileFromUri(this, uri)
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    viewBinding.head.setImageBitmap(bitmap)
                    avatarPreviewImageView?.setImageBitmap(bitmap)
                    postFile(file)
                } else {
                    Toast.makeText(this, "无法选择相片", Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_PICK_GALLERY -> {
                // Only the first selected URI is used, and it goes through UCrop before the
                // upload.
                val sourceUri = Matisse.obtainResult(data).firstOrNull()
                if (sourceUri != null) {
                    startCrop(sourceUri)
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
        // The voice intro popup gets the first chance at each result. If it claims the result, the
        // gallery and camera branches are skipped.
        if (voiceIntroPopup.handlePermissionResult(requestCode, grantResults)) return
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // Checks the permission again instead of reading grantResults, so the decision follows
            // the current state of the permission.
            if (hasGalleryPermission()) {
                openGalleryPickerInternal()
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (hasCameraPermission()) {
                openCameraPickerInternal()
            } else {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun cameraPermissions(): Array<String> = arrayOf(
        Manifest.permission.CAMERA
    )

    private fun hasCameraPermission(): Boolean {
        // True only when every permission in the list is granted. Right now the list holds only
        // CAMERA.
        return cameraPermissions().all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun galleryPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasGalleryPermission(): Boolean = GalleryPermissionCompat.hasGalleryPermission(this)

    /** 用 patch 中非空的扩展字段更新 [latestProfile] */
    private fun mergeLatestProfile(patch: ProfileData) {
        // Does nothing while latestProfile is null. A null field in patch keeps the current value,
        // but an empty string replaces it.
        val cur = latestProfile ?: return
        latestProfile = cur.copy(
            occupation = patch.occupation ?: cur.occupation,
            professionText = patch.professionText ?: cur.professionText,
            constellation = patch.constellation ?: cur.constellation,
            constellationText = patch.constellationText ?: cur.constellationText,
            education = patch.education ?: cur.education,
            educationText = patch.educationText ?: cur.educationText,
            emotionStatus = patch.emotionStatus ?: cur.emotionStatus,
            datingIntentionText = patch.datingIntentionText ?: cur.datingIntentionText
        )
    }

    /**
     * showLoading controls only the global dialog. A failed request shows the error and refetches
     * the profile, and a non-zero code shows the server message.
     */
    private fun setProfile(profile: ProfileData, showLoading: Boolean = true, message: String? = null) {
        // Callers that pass false still get a refetch on success, which is how their labels are
        // updated.
        if (showLoading) globalDialog.show()
        addSubscription(apiStores.setProfile(SystemUtils.getHeader(), profile), object :
            ApiCallback<BaseResult<User>>() {
            override fun onSuccess(model: BaseResult<User>) {
                if (model.code != 0) {
                    Toast.makeText(this@EditProfileActivity, model.message, Toast.LENGTH_SHORT).show()
                    return
                }
                // The profile is fetched before the toast, so the labels reflect the server's
                // stored state rather than the local edit.
                getProfile()
                Toast.makeText(
                    this@EditProfileActivity,
                    message ?: "提交成功，审核通过后将更新您的个人信息",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_SHORT).show()
                getProfile()
            }
            override fun onFinish() {
                if (showLoading) globalDialog.dismiss()
            }
        })
    }

    private fun getProfile() {
        addSubscription(apiStores.getProfile(SystemUtils.getHeader()), object :
            ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                // On a non-zero code only a toast is shown, and the current views and
                // latestProfile are left as they are.
                if (model.code != 0) {
                    Toast.makeText(this@EditProfileActivity, model.message, Toast.LENGTH_SHORT).show()
                    return
                }
                latestProfile = model.data
                // The audit state is bound before the image, and the preview is refreshed after
                // both. That way currentAvatarUrl and the audit status are current when the preview
                // reads them.
                bindAvatarAuditStatus(model.data.avatarAudit)
                bindAvatarImage(model.data.avatar, model.data.avatarAudit?.status)
                refreshAvatarPreviewByUrl()
                viewBinding.tvNicheng.text = model.data.nickname
                // Blank values show the placeholder in grey. Filled values get the same " KG" and
                // " CM" suffixes the prefill uses.
                val weightText = model.data.weight?.trim().orEmpty()
                if (weightText.isNotEmpty()) {
                    bindLocalChoiceTextView(viewBinding.tvTizhong, "$weightText KG")
                } else {
                    bindLocalChoiceTextView(viewBinding.tvTizhong, getChoicePlaceholder())
                }
                val heightText = model.data.height?.trim().orEmpty()
                if (heightText.isNotEmpty()) {
                    bindLocalChoiceTextView(viewBinding.tvShengao, "$heightText CM")
                } else {
                    bindLocalChoiceTextView(viewBinding.tvShengao, getChoicePlaceholder())
                }
                val birthdayText = model.data.birthday?.trim().orEmpty()
                if (birthdayText.isNotEmpty()) {
                    bindLocalChoiceTextView(viewBinding.birthdayTx, birthdayText)
                } else {
                    bindLocalChoiceTextView(viewBinding.birthdayTx, getChoicePlaceholder())
                }
                // The flag is raised around the programmatic setText. introduce wins, then intro,
                // then an empty string.
                suppressIntroSave = true
                viewBinding.jianjie.setText(
                    model.data.introduce?.takeIf { it.isNotBlank() }
                        ?: model.data.intro?.takeIf { it.isNotBlank() }.orEmpty()
                )
                suppressIntroSave = false
                // Genders 1 and 2 are mapped to fixed labels. Any other value uses the server's
                // genderText, or "--" if that is blank.
                if (model.data.gender == 1) {
                    viewBinding.txXingbie.text = "男"
                } else if (model.data.gender == 2) {
                    viewBinding.txXingbie.text = "女"
                } else {
                    val genderText = model.data.genderText?.trim().orEmpty()
                    viewBinding.txXingbie.text = genderText.ifEmpty { "--" }
                }
                // 同步融云本地用户信息缓存：用户 id + 昵称 + 头像
                model.data.uuid?.takeIf { it != 0 }?.let { id ->
                    refreshRongSelfUserCache(
                        imUserId = id.toString(),
                        nickname = model.data.nickname.orEmpty(),
                        avatarUrl = model.data.avatar
                    )
                }
                // Server tags replace any local selection, again capped at MAX_TAG_COUNT.
                selectedTagIds.clear()
                selectedTagNames.clear()
                val tags = (model.data.labelList ?: emptyList()).take(MAX_TAG_COUNT)
                tags.forEach {
                    selectedTagIds.add(it.labelId.toString())
                    selectedTagNames.add(it.name)
                }
                renderSelectedTags()
                applyExtensionFieldsFromProfile()
                // A null hometown becomes an empty string, which bindLocalChoiceTextView shows as
                // the placeholder.
                bindLocalChoiceTextView(viewBinding.tvJiaxiang, model.data.hometown.orEmpty())
                // No duration is passed here, so the display shows the cached or resolved duration
                // for the URL.
                bindVoiceIntroDisplay(model.data.voiceIntroUrl)
                bindFansCountDisplay(model.data.fansCount)
                Log.e(TAG, "Success--------------->>>$model")
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "onFailure--------------->>>$msg")
            }

            override fun onFinish() {}
        })
    }

    private fun renderSelectedTags() {
        // Rebuilds every chip from selectedTagNames. The placeholder is shown only when there are
        // no names.
        viewBinding.flexTags.removeAllViews()
        viewBinding.tvTagPlaceholder.visibility =
            if (selectedTagNames.isEmpty()) View.VISIBLE else View.GONE
        selectedTagNames.forEachIndexed { _, name ->
            val tagView = View.inflate(this, R.layout.flexbox_item2, null)
            tagView.findViewById<TextView>(R.id.text).text = name
            val lp = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            // Each chip gets 10dp of right and bottom margin through dp.
            lp.rightMargin = dp(10)
            lp.bottomMargin = dp(10)
            tagView.layoutParams = lp
            viewBinding.flexTags.addView(tagView)
        }
    }

    /** 更新融云 [UserInfo] 缓存；头像地址附加时间戳以刷新缓存 */
    private fun refreshRongSelfUserCache(imUserId: String, nickname: String, avatarUrl: String?) {
        val portrait: Uri? = avatarUrl?.takeIf { it.isNotBlank() }?.let { url ->
            val sep = if (url.contains("?")) "&" else "?"
            Uri.parse("$url${sep}_im_bust=${System.nanoTime()}")
        }
        // An exception from building or storing the user info is caught and only logged, so the
        // profile binding goes on.
        runCatching {
            val userInfo = UserInfo(imUserId, nickname, portrait)
            RongUserInfoManager.getInstance().refreshUserInfoCache(
                ExtendedUserInfo.obtain(userInfo)
            )
        }.onFailure { Log.w(TAG, "refreshRongSelfUserCache: ${it.message}") }
    }

    /**
     * Truncates toward zero. For example, at density 2.75, dp(10) gives 27.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /** 跳转独立简介编辑页，并传当前简介 */
    private fun openIntroEditor() {
        // The current field text wins, then latestProfile.introduce, then latestProfile.intro, and
        // finally an empty string.
        val currentIntro = viewBinding.jianjie.text?.toString()?.takeIf { it.isNotBlank() }
            ?: (latestProfile?.introduce?.takeIf { it.isNotBlank() }
                ?: (latestProfile?.intro?.takeIf { it.isNotBlank() } ?: ""))
        val intent = Intent(this, EditGerenjianjieAcitivity::class.java).apply {
            putExtra("extra_intro", currentIntro)
        }
        startActivityForResult(intent, REQUEST_EDIT_INTRO)
    }

    /** 打开语音介绍录制弹窗，保存时上传录音 */
    private fun openVoiceIntroEditor() {
        val existing = latestProfile?.voiceIntroUrl?.takeIf { it.isNotBlank() }
        // The existing URL is passed only when it is non-blank. Saving hands the recorded file and
        // its duration to uploadVoiceIntro.
        voiceIntroPopup.show(viewBinding.root, existing, object : VoiceIntroPopupWindow.OnSaveRequestListener {
            override fun onSaveRequested(file: File, durationSec: Int) {
                uploadVoiceIntro(file, durationSec)
            }
        })
    }

    private fun uploadVoiceIntro(file: File, durationSec: Int) {
        // The dialog stays up on success because modifyVoiceIntro dismisses it when it finishes.
        // This callback dismisses it only on its error paths.
        globalDialog.show()
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // Uses the same upload endpoint and part name "image" as the avatar upload.
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        addSubscription(apiStores.postFile(SystemUtils.getHeader(), body), object :
            ApiCallback<BaseResult<FileUpdateResult>>() {
            override fun onSuccess(model: BaseResult<FileUpdateResult>) {
                // Continues only with code 0 and a non-blank URL. A blank server message is
                // replaced by "上传失败".
                if (model.code == 0 && !model.data?.url.isNullOrBlank()) {
                    modifyVoiceIntro(model.data?.url.orEmpty(), durationSec)
                } else {
                    globalDialog.dismiss()
                    Toast.makeText(
                        this@EditProfileActivity,
                        model.message.orEmpty().ifBlank { "上传失败" },
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(msg: String) {
                globalDialog.dismiss()
                Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    private fun modifyVoiceIntro(url: String, durationSec: Int) {
        // Sends only these two keys, so the other profile fields are not part of this request.
        val paramsMap = hashMapOf<String, Any>(
            "voiceIntro" to url,
            "voiceIntroDuration" to durationSec
        )
        addSubscription(apiStores.setProfile(SystemUtils.getHeader(), paramsMap), object :
            ApiCallback<BaseResult<User>>() {
            override fun onSuccess(model: BaseResult<User>) {
                if (model.code == 0) {
                    // Passing the known duration caches it and skips the async lookup.
                    // latestProfile gets the new URL without a refetch.
                    bindVoiceIntroDisplay(url, durationSec)
                    latestProfile = latestProfile?.copy(voiceIntroUrl = url)
                    voiceIntroPopup.completeSave()
                    Toast.makeText(
                        this@EditProfileActivity,
                        "提交成功，审核通过后将更新您的个人信息",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(this@EditProfileActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    private fun bindVoiceIntroDisplay(url: String?, knownDurationSec: Int? = null) {
        // Cancels any lookup in flight before binding the new URL.
        voiceIntroDurationDisposable?.dispose()
        voiceIntroDurationDisposable = null
        if (url.isNullOrBlank()) {
            // Each early exit also bumps the sequence, so a callback from an older lookup that
            // still arrives sees a mismatch and is dropped. For example, if lookup A holds seq 1
            // and a later call with a known duration of 12 moves it to 2, A's result is ignored.
            voiceIntroDurationLoadSeq++
            bindLocalChoiceTextView(viewBinding.tvYuyinJieshao, getChoicePlaceholder())
            return
        }
        if (knownDurationSec != null && knownDurationSec > 0) {
            voiceIntroDurationLoadSeq++
            VoiceIntroDurationResolver.cacheDuration(url, knownDurationSec)
            showVoiceIntroDurationText(knownDurationSec)
            return
        }
        // Shows --" until the lookup answers. The answer is applied only while the activity is
        // alive and its seq is still the latest.
        showVoiceIntroDurationText(null)
        val seq = ++voiceIntroDurationLoadSeq
        voiceIntroDurationDisposable = VoiceIntroDurationResolver.resolveDurationSecAsync(url) { durationSec ->
            if (isDestroyed || isFinishing) return@resolveDurationSecAsync
            if (seq != voiceIntroDurationLoadSeq) return@resolveDurationSecAsync
            showVoiceIntroDurationText(durationSec)
        }
    }

    private fun showVoiceIntroDurationText(durationSec: Int?) {
        // For example, 15 shows as 15". Null, zero or a negative value shows as --". The colour
        // stays dark even for that dash.
        viewBinding.tvYuyinJieshao.text = durationSec?.takeIf { it > 0 }?.let { "${it}\"" } ?: "--\""
        viewBinding.tvYuyinJieshao.setTextColor(Color.parseColor("#333333"))
    }

    private fun bindFansCountDisplay(raw: String?) {
        // A null or blank count shows as "--"; anything else is shown trimmed, as the server sent
        // it.
        val text = raw?.trim().orEmpty().ifEmpty { "--" }
        viewBinding.tvFensishuliang.text = text
        viewBinding.tvFensishuliang.setTextColor(Color.parseColor("#333333"))
    }

    /** 头像审核态：仅待审核/未通过显示状态条，其余情况显示上传提示 */
    private fun bindAvatarAuditStatus(audit: AvatarAudit?) {
        // A null audit or status counts as passed. A blank reason stays empty, so the rejected
        // branch hides the hint line.
        val status = audit?.status ?: AVATAR_AUDIT_PASSED
        val reason = audit?.reason?.trim().orEmpty()
        when (status) {
            AVATAR_AUDIT_REVIEWING -> {
                viewBinding.llAvatarAuditStatus.visibility = View.VISIBLE
                viewBinding.tvAvatarStatusBadge.visibility = View.VISIBLE
                viewBinding.tvAvatarStatusBadge.text = "审核中"
                viewBinding.tvAvatarStatusBadge.setBackgroundResource(R.drawable.bg_wode_face_auth_status_reviewing)
                viewBinding.tvAvatarStatusBadge.setTextColor(Color.parseColor("#FFFF981F"))
                viewBinding.tvAvatarStatusHint.visibility = View.VISIBLE
                viewBinding.tvAvatarStatusHint.text = "正在审核请耐心等候"
                viewBinding.tvAvatarStatusHint.setTextColor(Color.parseColor("#FFFF981F"))
                viewBinding.tvAvatarUploadHint.visibility = View.GONE
            }
            AVATAR_AUDIT_REJECTED -> {
                viewBinding.llAvatarAuditStatus.visibility = View.VISIBLE
                viewBinding.tvAvatarStatusBadge.visibility = View.VISIBLE
                viewBinding.tvAvatarStatusBadge.text = "审核未通过"
                viewBinding.tvAvatarStatusBadge.setBackgroundResource(R.drawable.bg_wode_face_auth_status_rejected)
                viewBinding.tvAvatarStatusBadge.setTextColor(Color.parseColor("#FFFC4343"))
                if (reason.isEmpty()) {
                    viewBinding.tvAvatarStatusHint.visibility = View.GONE
                } else {
                    viewBinding.tvAvatarStatusHint.visibility = View.VISIBLE
                    viewBinding.tvAvatarStatusHint.text = AuthAuditHelper.formatRejectedMessage(reason)
                    viewBinding.tvAvatarStatusHint.setTextColor(Color.parseColor("#FFFC4343"))
                }
                viewBinding.tvAvatarUploadHint.visibility = View.GONE
            }
            else -> {
                viewBinding.llAvatarAuditStatus.visibility = View.GONE
                viewBinding.tvAvatarStatusBadge.visibility = View.GONE
                viewBinding.tvAvatarStatusHint.visibility = View.GONE
                viewBinding.tvAvatarUploadHint.visibility = View.VISIBLE
            }
        }
    }

    private fun bindAvatarImage(avatarUrl: String?, auditStatus: Int?) {
        // The URL is stored even when the default picture is shown, so currentAvatarUrl matches
        // the server.
        currentAvatarUrl = avatarUrl
        // Under review or rejected, the default picture is shown whatever URL the server has.
        val showDefaultAvatar = auditStatus == AVATAR_AUDIT_REVIEWING ||
            auditStatus == AVATAR_AUDIT_REJECTED
        if (showDefaultAvatar) {
            viewBinding.head.setImageResource(R.mipmap.moren_touxiang)
            return
        }
        // A blank URL also falls back to the default picture. Only a non-blank trimmed URL is
        // loaded through Glide.
        val url = avatarUrl?.trim().orEmpty()
        if (url.isEmpty()) {
            viewBinding.head.setImageResource(R.mipmap.moren_touxiang)
            return
        }
        GlideImageLoader().displayImage(
            this,
            url,
            viewBinding.head,
            false
        )
    }

    private fun currentImUserId(): String? {
        // Any exception while reading the stored user gives null. A null or zero uuid also gives
        // null, so only a non-zero id is returned as a string.
        val u = runCatching { SharedPreferencesUtils.getInstence().getUser() }.getOrNull()
        val id = u?.uuid ?: return null
        if (id == 0) return null
        return id.toString()
    }
}
