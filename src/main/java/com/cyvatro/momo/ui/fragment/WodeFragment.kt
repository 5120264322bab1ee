/*
 * Backs the user's own profile tab. On each resume it fetches the profile, caches it as JSON in
 * SharedPreferencesUtils, and renders the avatar, counters, VIP card and menu list; after that it
 * fetches the asset values shown on the wallet card. Three preview lists (follows, fans, friends)
 * and the album strip are refreshed alongside on resume and handed to other screens on click.
 * Adding album photos runs through a picker (camera via ImagePicker, gallery via Matisse, single
 * gallery picks also through UCrop), comes back in onActivityResult keyed by request code, uploads
 * the files one by one and then registers all collected URLs in a single addPhoto call. Fields
 * such as mGender, audit status and currentVipLevel are filled by setPersonData and read later by
 * the menu, wallet and VIP handlers.
 */
package com.cyvatro.momo.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.AppConfig
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.FileUpdateResult
import com.cyvatro.momo.bean.result.MemberInfo
import com.cyvatro.momo.bean.result.MostIntimateItem
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.UserFollowItem
import com.cyvatro.momo.bean.result.UserPhotoItem
import com.cyvatro.momo.databinding.LayoutWodeBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.activity.EditProfileActivity
import com.cyvatro.momo.ui.activity.MyAlbumActivity
import com.cyvatro.momo.ui.activity.MyCertificationActivity
import com.cyvatro.momo.ui.activity.MyChatGroupActivity
import com.cyvatro.momo.ui.activity.MyRoleActivity
import com.cyvatro.momo.ui.activity.QiannbaoActivity
import com.cyvatro.momo.ui.activity.RenWuActivity
import com.cyvatro.momo.ui.activity.ReportActivity
import com.cyvatro.momo.ui.activity.SettingsAcitivity
import com.cyvatro.momo.ui.activity.ShiMingActivity
import com.cyvatro.momo.ui.activity.UserBlockListActivity
import com.cyvatro.momo.ui.activity.ViewMeListActivity
import com.cyvatro.momo.ui.activity.VipActivity
import com.cyvatro.momo.ui.activity.WodeDongtaiActivity
import com.cyvatro.momo.ui.adapter.WodeAdapter
import com.cyvatro.momo.ui.adapter.WodeAlbumAdapter
import com.cyvatro.momo.utils.AuthAuditHelper
import com.cyvatro.momo.utils.GalleryPermissionCompat
import com.cyvatro.momo.utils.ProfileVipHelper
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.StatusBarHeightUtil
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.bindVerticalScrollPriorityForParentPager
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.wgw.photo.preview.PhotoPreview
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import io.rong.imkit.IMCenter
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class WodeFragment : BaseFragment<LayoutWodeBinding>() {

    /**
     * Null until initView creates it, so setPersonData and rebuildWodeMenuList reach it through ?.
     * calls and skip the adapter update if they run earlier.
     */
    private var wodeAdapter: WodeAdapter? = null
    /**
     * Menu rows in display order. The click listener looks a row up by adapter position and
     * dispatches on its name, so the list must be rebuilt through rebuildWodeMenuList whenever
     * mGender changes to keep positions matched to what the adapter shows.
     */
    private var wodeList = ArrayList<WodeBean>()
    private var isFrist = true
    /** 钱包与统计项点击时使用的最近一次 userAsset 数值 */
    private var lastCoinDisplay = "0"
    /**
     * Like lastCoinDisplay, this stays "0" until the first successful asset response; all three
     * values are passed as extras when the wallet screen opens.
     */
    private var lastScoreDisplay = "0"
    private var lastChatTimesDisplay = "0"

    /** 缓存关注/粉丝/好友列表，供「我的圈子」三个 Tab 展示 */
    private val previewFollowList = ArrayList<UserFollowItem>()
    /**
     * Each preview list is cleared and refilled only when its own request returns code 0, so a
     * failed request leaves the previous contents in place.
     */
    private val previewFansList = ArrayList<UserFollowItem>()
    private val previewFriendsList = ArrayList<MostIntimateItem>()

    /** 当前资料的 uuid，用于「复制 id」 */
    private var currentProfileUuid = ""
    /**
     * Created with the fragment rather than in initView, so later network callbacks can always
     * pass it new URLs; its onAddClick and onPhotoClick callbacks are wired in initView.
     */
    private val wodeAlbumAdapter = WodeAlbumAdapter()
    /**
     * Stays 0 until setPersonData runs; a value of 1 or more makes the VIP card open VipActivity
     * with extra_initial_tab set to 1.
     */
    private var currentVipLevel = 0
    /**
     * Mirrors the URLs given to the strip; openAlbumPhotoPreview indexes into it, so it must be
     * replaced at the same time as wodeAlbumAdapter.setPhotoUrls.
     */
    private val albumPhotoUrls = ArrayList<String>()

    /** 认证审核状态与驳回原因，用于菜单行的审核展示 */
    private var faceAuthAuditStatus: Int = -1
    /**
     * Status values start at -1 and reasons start empty until the first setPersonData call; all
     * four are forwarded to the menu adapter together.
     */
    private var faceAuthAuditReason: String = ""
    private var realNameAuthAuditStatus: Int = -1
    private var realNameAuthAuditReason: String = ""

    /**
     * These request codes route results in onActivityResult and onRequestPermissionsResult, so
     * each of the five values must stay distinct from the others.
     */
    private val requestAlbumTakePhoto = 3301
    private val requestAlbumPickGallery = 3302
    private val requestAlbumCrop = 3303
    private val requestAlbumGalleryPermission = 3304
    private val requestAlbumCameraPermission = 3305

    /**
     * Wires the views once: status-bar margin, album strip, menu list and click handlers. It then
     * paints whatever profile is cached, so the page is filled before the network call started in
     * onResume returns.
     */
    override fun initView() {
        bindVerticalScrollPriorityForParentPager(viewBinding.scrollWode)
        // 内容区顶部留出状态栏高度
        val statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(requireActivity())
        // The margin is rewritten only when it differs from the status bar height. If the content
        // view's params are not MarginLayoutParams, nothing changes.
        val lp = viewBinding.content.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null && lp.topMargin != statusBarHeight) {
            lp.topMargin = statusBarHeight
            viewBinding.content.layoutParams = lp
        }

        viewBinding.rvAlbumStrip.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvAlbumStrip.adapter = wodeAlbumAdapter
        // Nested scrolling is turned off on the horizontal strip so it does not pass scroll events
        // to the enclosing vertical scroll view.
        viewBinding.rvAlbumStrip.isNestedScrollingEnabled = false
        wodeAlbumAdapter.onAddClick = { showAlbumAddImagePickerDialog() }
        viewBinding.tvAlbumAll.setOnClickListener { jumpActivity(MyAlbumActivity::class.java) }
        // The adapter reports the tapped thumbnail view and its strip index; the view becomes the
        // anchor that the preview opens from.
        wodeAlbumAdapter.onPhotoClick = { thumb, index ->
            openAlbumPhotoPreview(thumb, index)
        }
        //菜单列表
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        wodeAdapter = WodeAdapter()
        // Built before the adapter is attached. At this point mGender is 0, so the two
        // authentication rows stay absent until setPersonData sets mGender to 2 and rebuilds the
        // list.
        rebuildWodeMenuList()
        viewBinding.recyclerview.adapter = wodeAdapter
        wodeAdapter?.notifyDataSetChanged()
        // Press highlighting is tracked in this fragment, so at most one row is highlighted at a
        // time and onPause can clear it.
        wodeAdapter?.setPressStateListener { itemView, pressed ->
            onItemPressStateChanged(itemView, pressed)
        }
        // getOrNull makes a click that arrives after the list shrank do nothing. Dispatch is by
        // the row's name string, which must match a name added in rebuildWodeMenuList exactly; a
        // name with no branch here does nothing.
        wodeAdapter?.setListener { position ->
            val item = wodeList.getOrNull(position) ?: return@setListener
            when (item.name) {
                "真人认证" -> openFaceAuthEntry()
                "实名认证" -> openRealNameAuthEntry()
                "任务中心" -> jumpActivity(RenWuActivity::class.java)
                "谁看过我" -> jumpActivity(ViewMeListActivity::class.java)
                "我的动态" -> jumpActivity(WodeDongtaiActivity::class.java)
                "我的角色" -> jumpActivity(MyRoleActivity::class.java)
                "帮助与反馈" -> jumpActivity(ReportActivity::class.java)
                "设置" -> jumpActivity(SettingsAcitivity::class.java)
                "屏蔽列表" -> jumpActivity(UserBlockListActivity::class.java)
                "联系客服" -> {
                    // The fragment may already be detached when the click arrives; the handler
                    // then returns without acting.
                    val context = context ?: return@setListener
                    // Before opening the link it checks for a launch intent of
                    // WECHAT_PACKAGE_NAME, and stops with a toast when none exists.
                    if (!isWeChatInstalled(context)) {
                        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
                        return@setListener
                    }

                    val customerUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                    // Any exception from starting the view intent, such as no activity that can
                    // handle the URI, is caught and turned into a toast instead of a crash.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(customerUrl))
                        startActivity(intent)
                    } catch (_: Exception) {
                        Toast.makeText(context, "无法打开客服链接", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        //跳到编辑资料页面
        viewBinding.goZiliao.setOnClickListener {
            // The cached profile is read again on every click. If reading throws, null is passed
            // to EditProfileActivity.createIntent.
            val cachedProfile = runCatching {
                com.cyvatro.momo.utils.SharedPreferencesUtils.getInstence().user
            }.getOrNull()
            startActivity(EditProfileActivity.createIntent(requireContext(), cachedProfile))
        }
        // The wallet and charge entries use the last asset strings stored by loadUserAsset, not a
        // fresh request.
        viewBinding.llQianbao.setOnClickListener {
            startQiannbaoWithCachedAsset()
        }
        // Passes the last known coin text, which is "0" until loadUserAsset has succeeded.
        viewBinding.llChongzhi.setOnClickListener {
            startActivity(
                Intent(requireContext(), BuyCoinActivity::class.java).apply {
                    putExtra("extra_coin", lastCoinDisplay)
                }
            )
        }
        // The initial tab extra is added only for an active VIP level of 1 or more; otherwise
        // VipActivity opens with no tab extra.
        viewBinding.llVip.setOnClickListener {
            startActivity(
                Intent(requireContext(), VipActivity::class.java).apply {
                    if (currentVipLevel >= 1) {
                        putExtra("extra_initial_tab", 1)
                    }
                }
            )
        }
        // Each counter opens MyChatGroupActivity on a different default tab: llFensi opens tab 3,
        // llGuanzhu tab 2 and llHaoyou tab 1.
        viewBinding.llFensi.setOnClickListener {
            openMyChatGroup(3)
        }
        viewBinding.llGuanzhu.setOnClickListener {
            openMyChatGroup(2)
        }
        viewBinding.llHaoyou.setOnClickListener {
            openMyChatGroup(1)
        }
        viewBinding.idCopy.setOnClickListener {
            copyCurrentUserId()
        }
        // Paints the cached profile before any network call. Any exception while reading or
        // applying it is printed, and the views keep their layout defaults until getProfile
        // succeeds.
        try {
            val profile = com.cyvatro.momo.utils.SharedPreferencesUtils.getInstence().user
            setPersonData(profile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //个人资料
    private fun getProfile() {
        if (isFrist) {
            isFrist = false
        }

        // Only a response with code 0 updates anything. Other codes show the server message and
        // leave the cache and views as they were; transport failures are only logged.
        addSubscription(
            apiStores.getProfile(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<ProfileData>>() {
                override fun onSuccess(model: BaseResult<ProfileData>) {
                    if (model.code == 0) {
                        // The order matters. setPersonData sets mGender before loadUserAsset's
                        // response picks coin or score, and the JSON written next is what initView
                        // and the edit-profile click read back.
                        setPersonData(model.data)
                        com.cyvatro.momo.utils.SharedPreferencesUtils.getInstence()
                            .putUser(Gson().toJson(model.data))
                        syncMyUserProfileToIm(model.data)
                        // The asset load is chained here, so it runs only after a successful
                        // profile response and is never started on its own from onResume.
                        loadUserAsset()
                        Log.e(TAG, "Success--------------->>>$model")
                    } else {
                        Toast.makeText(
                            this@WodeFragment.context,
                            model.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(msg: String) {
                    Log.e(TAG, "onFailure--------------->>>$msg")
                }

                override fun onFinish() {

                }
            }
        )
    }

    //调接口
    override fun onResume() {
        // Runs on every resume, so returning from any screen opened here refreshes the profile,
        // assets, the three preview lists and the album strip. These requests run concurrently,
        // and each callback writes its own fields.
        super.onResume()
        getProfile()
        preloadFollowAndFans()
        loadUserPhotos()
        // Applied only when a config is cached; otherwise the two entries keep their current
        // visibility.
        SharedPreferencesUtils.getInstence().config?.let { applyWechatVisibility(it) }
    }

    /** 审核环境隐藏充值与钱包入口，非审核环境两者都显示 */
    private fun applyWechatVisibility(config: AppConfig?) {
        // equals on a nullable String with ignoreCase: a null config or null environment gives
        // false, so both entries show; "audit" in any letter case hides them.
        val hideWeChat = config?.environment.equals("audit", ignoreCase = true)
        viewBinding.llCharge.visibility = if (hideWeChat) View.GONE else View.VISIBLE
        viewBinding.llQianbao.visibility = if (hideWeChat) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        // Cleared before the fragment pauses, so a row pressed while leaving the page is not still
        // highlighted on return.
        clearPressedItemHighlight()
        super.onPause()
    }

    /**
     * Stays 0 until setPersonData runs; then it is 1 when the profile gender is 1, and 2 for any
     * other value. The menu builder and the wallet text choice both read it.
     */
    private var mGender = 0
    private fun loadUserAsset() {
        addSubscription(
            apiStores.getUserAsset(SystemUtils.getHeader()),
            object : ApiCallback<BaseResult<JsonObject?>>() {
                override fun onSuccess(model: BaseResult<JsonObject?>) {
                    // A non-zero code or null data leaves the previous display values untouched.
                    if (model.code != 0 || model.data == null) {
                        return
                    }
                    val data = model.data!!
                    lastCoinDisplay = assetFieldToString(data, "coin")
                    lastScoreDisplay = assetFieldToString(data, "score")
                    // Tries "chatTimes" first and falls back to "chat_times" when the first key is
                    // absent, null or not a primitive.
                    lastChatTimesDisplay = assetFieldToString(data, "chatTimes", "chat_times")
                    // The wallet text depends on mGender: 1 shows the coin value and any other
                    // value shows the score.
                    viewBinding.tvQianbaoCoin.text = if (mGender == 1) lastCoinDisplay else lastScoreDisplay
                }

                override fun onFailure(msg: String) {
                    android.util.Log.w(TAG, "getUserAsset: $msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    /**
     * Hands the three cached asset strings to QiannbaoActivity; each is "0" if no asset response
     * has arrived yet.
     */
    private fun startQiannbaoWithCachedAsset() {
        startActivity(
            Intent(requireContext(), QiannbaoActivity::class.java).apply {
                putExtra("extra_coin", lastCoinDisplay)
                putExtra("extra_score", lastScoreDisplay)
                putExtra("extra_chat_times", lastChatTimesDisplay)
            }
        )
    }

    /**
     * Passes new ArrayList copies of the three preview lists. Their contents are whatever the last
     * successful preview requests returned, and are empty if none has completed yet.
     */
    private fun openMyChatGroup(defaultTab: Int) {
        MyChatGroupActivity.start(
            requireContext(),
            defaultTab,
            ArrayList(previewFollowList),
            ArrayList(previewFansList),
            ArrayList(previewFriendsList),
        )
    }

    /** 进入页面预缓存当前用户的关注、粉丝、好友列表 */
    private fun preloadFollowAndFans() {
        // The three requests are independent, and each replaces only its own list when it returns
        // code 0.
        requestFollowPreview()
        requestFansPreview()
        requestFriendsPreview()
    }

    private fun requestFollowPreview() {
        // Only page 1 is requested, so each preview asks for at most PRELOAD_PAGE_SIZE entries.
        val params = hashMapOf<String, Any>(
            "page" to 1,
            "pageSize" to PRELOAD_PAGE_SIZE,
        )
        addSubscription(
            apiStores.getUserFollowList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    if (model.code != 0) {
                        return
                    }
                    // clear followed by addAll replaces the list in place; null data becomes an
                    // empty list through orEmpty.
                    previewFollowList.clear()
                    previewFollowList.addAll(model.data.orEmpty())
                }

                override fun onFailure(msg: String) {
                    android.util.Log.w(TAG, "requestFollowPreview: $msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    private fun requestFansPreview() {
        val params = hashMapOf<String, Any>(
            "page" to 1,
            "pageSize" to PRELOAD_PAGE_SIZE,
        )
        addSubscription(
            apiStores.getFollowMeList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<UserFollowItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserFollowItem>>) {
                    if (model.code != 0) {
                        return
                    }
                    // Same replace-in-place rule as the follow list, applied to the fans preview.
                    previewFansList.clear()
                    previewFansList.addAll(model.data.orEmpty())
                }

                override fun onFailure(msg: String) {
                    android.util.Log.w(TAG, "requestFansPreview: $msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    private fun requestFriendsPreview() {
        val params = hashMapOf<String, Any>(
            "page" to 1,
            "pageSize" to PRELOAD_PAGE_SIZE,
        )
        addSubscription(
            apiStores.getMostIntimateList(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<MostIntimateItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<MostIntimateItem>>) {
                    if (model.code != 0) {
                        return
                    }
                    // Same replace-in-place rule, applied to the friends preview with
                    // MostIntimateItem entries.
                    previewFriendsList.clear()
                    previewFriendsList.addAll(model.data.orEmpty())
                }

                override fun onFailure(msg: String) {
                    android.util.Log.w(TAG, "requestFriendsPreview: $msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    /** 加载当前用户相册（最多 [ALBUM_STRIP_MAX] 张），并供大图预览使用 */
    private fun loadUserPhotos() {
        // Asks for up to ALBUM_PHOTOS_PAGE_SIZE items in one page, because non-type-1 and blank
        // entries are dropped before the strip limit is applied.
        val params = hashMapOf<String, Any>(
            "page" to 1,
            "pageSize" to ALBUM_PHOTOS_PAGE_SIZE,
        )
        addSubscription(
            apiStores.getUserPhotos(SystemUtils.getHeader(), params),
            object : ApiCallback<BaseResult<ArrayList<UserPhotoItem>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserPhotoItem>>) {
                    if (model.code != 0) {
                        return
                    }
                    val urls = ArrayList<String>()
                    for (item in model.data.orEmpty()) {
                        // Only items with type 1 become strip entries, matching the type 1 that
                        // requestAddPhotos sends when it registers uploads.
                        if (item.type != 1) {
                            continue
                        }
                        // URLs are trimmed, and null or blank ones are skipped. Example: entries
                        // [type 1 " a ", type 2 "b", type 1 ""] yield ["a"].
                        val u = item.url?.trim().orEmpty()
                        if (u.isEmpty()) {
                            continue
                        }
                        urls.add(u)
                        // Stops as soon as ALBUM_STRIP_MAX URLs are collected, so later items are
                        // not scanned.
                        if (urls.size >= ALBUM_STRIP_MAX) {
                            break
                        }
                    }
                    // The field is replaced before the adapter receives it, so preview indexes
                    // match the strip positions.
                    albumPhotoUrls.clear()
                    albumPhotoUrls.addAll(urls)
                    wodeAlbumAdapter.setPhotoUrls(albumPhotoUrls)
                }

                override fun onFailure(msg: String) {
                    android.util.Log.w(TAG, "loadUserPhotos: $msg")
                }

                override fun onFinish() {
                }
            },
        )
    }

    private fun openAlbumPhotoPreview(thumbnailView: ShapeableImageView, stripIndex: Int) {
        // PhotoPreview needs an AppCompatActivity host; with any other host or none, nothing
        // opens.
        val activity = activity as? AppCompatActivity ?: return
        // This guard must come before coerceIn: with an empty list lastIndex is -1, and
        // coerceIn(0, -1) throws.
        if (albumPhotoUrls.isEmpty()) {
            return
        }
        // Clamps an out-of-range index. Index 20 with 3 URLs opens position 2, and a negative
        // index opens position 0.
        val pos = stripIndex.coerceIn(0, albumPhotoUrls.lastIndex)
        // Glide loads each source. The preview receives its own copy of the URL list, and
        // show(thumbnailView) opens from the tapped thumbnail.
        PhotoPreview.with(activity)
            .imageLoader { _, source, imageView ->
                Glide.with(imageView.context).load(source).into(imageView)
            }
            .indicatorType(0)
            .maxIndicatorDot(9)
            .selectIndicatorColor(Color.parseColor("#ffffff"))
            .normalIndicatorColor(Color.parseColor("#999999"))
            .delayShowProgressTime(0L)
            .fullScreen(true)
            .defaultShowPosition(pos)
            .sources(ArrayList(albumPhotoUrls))
            .animDuration(200)
            .shapeTransformType(1)
            .shapeCornerRadius(15)
            .showThumbnailViewMask(true)
            .openAnimStartHideOrShowStatusBar(true)
            .build()
            .show(thumbnailView)
    }

    /**
     * A bottom sheet with three actions. Each action dismisses the sheet first; camera and gallery
     * then go through their permission checks.
     */
    private fun showAlbumAddImagePickerDialog() {
        val context = context ?: return
        val bottomSheetDialog = BottomSheetDialog(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_image_picker, null)
        bottomSheetDialog.setContentView(dialogView)

        dialogView.findViewById<View>(R.id.tv_take_photo).setOnClickListener {
            bottomSheetDialog.dismiss()
            openAlbumCameraPicker()
        }
        dialogView.findViewById<View>(R.id.tv_pick_gallery).setOnClickListener {
            bottomSheetDialog.dismiss()
            openAlbumGalleryPicker()
        }
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Without camera permission it requests it under requestAlbumCameraPermission and returns;
     * onRequestPermissionsResult continues the flow if the permission was granted.
     */
    private fun openAlbumCameraPicker() {
        if (!hasAlbumCameraPermission()) {
            requestPermissions(cameraAlbumPermissions(), requestAlbumCameraPermission)
            return
        }
        openAlbumCameraPickerInternal()
    }

    private fun openAlbumCameraPickerInternal() {
        // ImagePicker crops camera captures 1:1 itself and limits them to 1080x1080, so this
        // result goes straight to upload without UCrop.
        ImagePicker.with(this)
            .crop(
                1f,
                1f,
            )
            .cameraOnly()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start(requestAlbumTakePhoto)
    }

    private fun openAlbumGalleryPicker() {
        // Same pattern as the camera path: request the permission and return, and let
        // onRequestPermissionsResult reopen the picker.
        if (!hasAlbumGalleryPermission()) {
            requestPermissions(galleryAlbumPermissions(), requestAlbumGalleryPermission)
            return
        }
        openAlbumGalleryPickerInternal()
    }

    /**
     * Allows up to ALBUM_ADD_MAX_PER_BATCH images with numbered selection; onActivityResult then
     * crops a single image or uploads several directly.
     */
    private fun openAlbumGalleryPickerInternal() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(ALBUM_ADD_MAX_PER_BATCH)
            .imageEngine(GlideEngine())
            .forResult(requestAlbumPickGallery)
    }

    /**
     * Crops one gallery image to 1:1 at no more than 1080x1080, with the result returned to this
     * fragment under requestAlbumCrop. A detached fragment returns before starting.
     */
    private fun startAlbumCrop(sourceUri: Uri) {
        val cacheDir = context?.cacheDir ?: return
        // Output goes to a new cache file named with the current time in milliseconds, so
        // successive crops do not overwrite each other.
        val outputUri = Uri.fromFile(File(cacheDir, "wode_album_crop_${System.currentTimeMillis()}.jpg"))
        UCrop.of(sourceUri, outputUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
            .start(requireContext(), this, requestAlbumCrop)
    }

    /**
     * Single-file entry point used by the crop and camera results.
     */
    private fun postFileThenAddPhoto(file: File) {
        postFilesThenAddPhotos(listOf(file))
    }

    /**
     * Uploads files strictly one after another and registers photos only once every file has
     * uploaded. Any failure stops the chain, and nothing is registered.
     */
    private fun postFilesThenAddPhotos(files: List<File>) {
        if (files.isEmpty()) {
            return
        }
        // The dialog stays up across all uploads. It is dismissed on the first failure, or by
        // requestAddPhotos when the final add call finishes.
        globalDialog.show()
        val urls = ArrayList<String>()

        // A local recursive function: each successful response calls it with the next index.
        // Example with [f0, f1, f2]: uploadNext(0) yields url a, uploadNext(1) yields b,
        // uploadNext(2) yields c, then uploadNext(3) reaches the end and calls
        // requestAddPhotos([a, b, c]).
        fun uploadNext(index: Int) {
            if (index >= files.size) {
                requestAddPhotos(urls)
                return
            }
            val file = files[index]
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // Each file is sent as one multipart part named "image", carrying its own file name.
            val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
            addSubscription(
                apiStores.postFile(SystemUtils.getHeader(), body),
                object : ApiCallback<BaseResult<FileUpdateResult?>>() {
                    override fun onSuccess(model: BaseResult<FileUpdateResult?>) {
                        // A non-zero code shows the server message, closes the dialog and ends the
                        // chain; URLs already collected are discarded.
                        if (model.code != 0) {
                            Toast.makeText(
                                this@WodeFragment.context,
                                model.message,
                                Toast.LENGTH_SHORT,
                            ).show()
                            globalDialog.dismiss()
                            return
                        }
                        // A success response with a missing or blank URL is treated as a failure:
                        // a fixed toast is shown and the chain ends.
                        val url = model.data?.url?.trim().orEmpty()
                        if (url.isEmpty()) {
                            Toast.makeText(
                                this@WodeFragment.context,
                                "\u4e0a\u4f20\u5931\u8d25",
                                Toast.LENGTH_SHORT,
                            ).show()
                            globalDialog.dismiss()
                            return
                        }
                        urls.add(url)
                        uploadNext(index + 1)
                    }

                    override fun onFailure(msg: String) {
                        Toast.makeText(this@WodeFragment.context, msg, Toast.LENGTH_SHORT).show()
                        globalDialog.dismiss()
                    }

                    override fun onFinish() {
                    }
                },
            )
        }

        uploadNext(0)
    }

    /**
     * Wraps a single URL into the list form that requestAddPhotos takes.
     */
    private fun requestAddPhoto(imageUrl: String) {
        requestAddPhotos(listOf(imageUrl))
    }

    private fun requestAddPhotos(imageUrls: List<String>) {
        // URLs are trimmed and blank ones dropped. If none remain, the dialog is closed here,
        // because no request will run to close it.
        val valid = imageUrls.map { it.trim() }.filter { it.isNotEmpty() }
        if (valid.isEmpty()) {
            globalDialog.dismiss()
            return
        }
        // Body shape is {"resourceList": [{"url": u, "type": 1}, ...]}, with one entry per
        // remaining URL in upload order.
        val resourceList = valid.map { url ->
            mapOf("url" to url, "type" to 1)
        }
        val body = mapOf("resourceList" to resourceList)
        addSubscription(
            apiStores.addPhoto(SystemUtils.getHeader(), body),
            object : ApiCallback<BaseResult<Any?>>() {
                override fun onSuccess(model: BaseResult<Any?>) {
                    if (model.code != 0) {
                        Toast.makeText(
                            this@WodeFragment.context,
                            model.message,
                            Toast.LENGTH_SHORT,
                        ).show()
                        return
                    }
                    Toast.makeText(
                        this@WodeFragment.activity,
                        "\u63d0\u4ea4\u6210\u529f\uff0c\u5ba1\u6838\u901a\u8fc7\u540e\u5c06\u66f4\u65b0\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f",
                        Toast.LENGTH_SHORT,
                    ).show()
                    // After a code 0 response the strip is reloaded from the server rather than
                    // patched locally.
                    loadUserPhotos()
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@WodeFragment.context, msg, Toast.LENGTH_SHORT).show()
                }

                // Dismisses the dialog opened by postFilesThenAddPhotos whatever the outcome of
                // the add call.
                override fun onFinish() {
                    globalDialog.dismiss()
                }
            },
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The crop result is handled before the general RESULT_OK test, because a cancelled or
        // failed crop gets its own toast.
        if (requestCode == requestAlbumCrop) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(context, "\u88c1\u526a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show()
                return
            }
            // Missing data ends the flow silently; a null UCrop output ends it with a toast.
            val resultData = data ?: return
            val outputUri = UCrop.getOutput(resultData) ?: run {
                Toast.makeText(context, "\u88c1\u526a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show()
                return
            }
            // With a null activity (fragment detached) it returns without uploading.
            val file = SystemUtils.getFileFromUri(activity ?: return, outputUri)
            postFileThenAddPhoto(file)
            return
        }

        // Non-OK results for the other codes end here. Only the camera code shows a toast; the
        // gallery code ends silently.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == requestAlbumTakePhoto) {
                Toast.makeText(context, "\u76f8\u673a\u6743\u9650\u88ab\u7981\u7528\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u6253\u5f00", Toast.LENGTH_SHORT).show()
            }
            return
        }

        when (requestCode) {
            requestAlbumTakePhoto -> {
                val uri = data?.data ?: run {
                    Toast.makeText(context, "\u65e0\u6cd5\u9009\u62e9\u76f8\u7247", Toast.LENGTH_SHORT).show()
                    return
                }
                val file = SystemUtils.getFileFromUri(activity ?: return, uri)
                postFileThenAddPhoto(file)
            }
            requestAlbumPickGallery -> {
                val uris = Matisse.obtainResult(data)
                if (uris.isEmpty()) {
                    Toast.makeText(context, "\u672a\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show()
                    return
                }
                // A single selection goes through UCrop first and is uploaded from the crop
                // branch; several selections skip cropping.
                if (uris.size == 1) {
                    startAlbumCrop(uris.first())
                    return
                }
                val act = activity ?: return
                // Entries that cannot be turned into a file are dropped, and a toast reports that
                // some were skipped.
                val files = uris.mapNotNull { uri ->
                    SystemUtils.getFileFromUri(act, uri)
                }
                if (files.size < uris.size) {
                    Toast.makeText(context, "\u90e8\u5206\u56fe\u7247\u65e0\u6cd5\u8bfb\u53d6", Toast.LENGTH_SHORT).show()
                }
                if (files.isEmpty()) {
                    return
                }
                // take caps the batch at ALBUM_ADD_MAX_PER_BATCH, the same limit Matisse was
                // given.
                postFilesThenAddPhotos(files.take(ALBUM_ADD_MAX_PER_BATCH))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission state is checked again with the system rather than read from grantResults. If
        // granted, the picker opens directly; if denied, a toast is shown.
        when (requestCode) {
            requestAlbumGalleryPermission -> {
                if (hasAlbumGalleryPermission()) {
                    openAlbumGalleryPickerInternal()
                } else {
                    Toast.makeText(context, "\u9700\u8981\u76f8\u518c\u6743\u9650\u624d\u80fd\u9009\u62e9\u7167\u7247", Toast.LENGTH_SHORT).show()
                }
            }
            requestAlbumCameraPermission -> {
                if (hasAlbumCameraPermission()) {
                    openAlbumCameraPickerInternal()
                } else {
                    Toast.makeText(context, "\u9700\u8981\u76f8\u673a\u6743\u9650\u624d\u80fd\u62cd\u7167", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun cameraAlbumPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * True only when every permission from cameraAlbumPermissions is granted.
     */
    private fun hasAlbumCameraPermission(): Boolean =
        cameraAlbumPermissions().all { permission ->
            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
        }

    /**
     * The gallery permission list and the gallery permission check are both delegated to
     * GalleryPermissionCompat.
     */
    private fun galleryAlbumPermissions(): Array<String> = GalleryPermissionCompat.galleryPermissions()

    private fun hasAlbumGalleryPermission(): Boolean =
        GalleryPermissionCompat.hasGalleryPermission(requireContext())

    /** 将 userAsset 字段转为展示文案，兼容 camelCase / 蛇形命名 */
    private fun assetFieldToString(obj: JsonObject, vararg keys: String): String {
        // Returns the first key whose value is a non-null JSON primitive: strings as they are,
        // numbers through toString, and "0" when no key qualifies. Example: {"chat_times": 7} with
        // keys chatTimes and chat_times gives "7", and {"coin": {}} gives "0".
        for (key in keys) {
            if (!obj.has(key) || obj.get(key).isJsonNull) {
                continue
            }
            val el = obj.get(key)
            if (!el.isJsonPrimitive) {
                continue
            }
            val p = el.asJsonPrimitive
            return when {
                p.isString -> p.asString
                else -> p.asNumber.toString()
            }
        }
        return "0"
    }

    /**
     * Applies a profile to the header, menu and VIP card, and updates the fields other handlers
     * read (uuid, audit status, mGender, currentVipLevel). initView calls it with the cached
     * profile and getProfile calls it on each successful response, so it runs repeatedly. It
     * rebuilds the menu so the rows follow the new mGender.
     */
    @SuppressLint("SetTextI18n")
    fun setPersonData(data: ProfileData) {
        GlideImageLoader().displayImage(getContext(), data.avatar, viewBinding.avatar, false)
        viewBinding.name.text = data.nickname
        // A null or blank uuid becomes "". The ID line then shows only "ID:", and
        // copyCurrentUserId refuses to copy.
        currentProfileUuid = data.uuid?.toString()?.takeIf { it.isNotBlank() }.orEmpty()
        viewBinding.id.text = "ID:$currentProfileUuid"

        viewBinding.isauth.visibility = if (data.isAuth == true) View.VISIBLE else View.GONE
        // Status and reason are resolved through AuthAuditHelper and pushed to the adapter in one
        // call, so the menu rows show them together.
        faceAuthAuditStatus = AuthAuditHelper.resolveFaceAuthAuditStatus(data.faceAuth)
        faceAuthAuditReason = AuthAuditHelper.resolveFaceAuthRejectReason(data.faceAuth)
        realNameAuthAuditStatus = AuthAuditHelper.resolveRealNameAuthAuditStatus(data.realNameAuth)
        realNameAuthAuditReason = AuthAuditHelper.resolveRealNameAuthRejectReason(data.realNameAuth)
        wodeAdapter?.setAuthAuditInfo(
            faceAuthAuditStatus,
            faceAuthAuditReason,
            realNameAuthAuditStatus,
            realNameAuthAuditReason,
        )
        viewBinding.tvFensiCount.text = data.fansCount
        viewBinding.tvGuanzhuCount.text = data.followCount
        // The friend counter is always set to "0" here and is not taken from the profile.
        viewBinding.friendCount.text = "0"

        // The display member is chosen before the gender branch and applied after the menu
        // rebuild.
        val displayMember = selectDisplayMember(data.member)
        currentVipLevel = ProfileVipHelper.activeVipLevel(data)
        // Any gender value other than 1 maps to mGender 2 and the second gender icon.
        if (data.gender != 1) {
            viewBinding.gender.setImageResource(R.mipmap.xinbie_nv)
            mGender = 2
        } else {
            viewBinding.gender.setImageResource(R.mipmap.xinbie_nan)
            mGender = 1
        }
        // Rebuilt after mGender is set, so the two authentication rows appear or disappear to
        // match.
        rebuildWodeMenuList()
        updateVipLayout(displayMember)
    }

    private fun openFaceAuthEntry() {
        jumpActivity(MyCertificationActivity::class.java)
    }

    private fun openRealNameAuthEntry() {
        jumpActivity(ShiMingActivity::class.java)
    }

    /**
     * Rows are rebuilt from scratch on each call, so repeated setPersonData calls never duplicate
     * them. mGender 2 inserts the two authentication rows after the first row. Example: mGender 2
     * gives 10 rows, while 1 or 0 gives 8.
     */
    private fun rebuildWodeMenuList() {
        wodeList.clear()
        wodeList.add(WodeBean("任务中心", R.mipmap.wo_qiandao))
        if (mGender == 2) {
            wodeList.add(WodeBean("真人认证", R.mipmap.wo_zhenrenrenzheng))
            wodeList.add(WodeBean("实名认证", R.mipmap.shiming))
        }
        wodeList.add(WodeBean("我的动态", R.mipmap.wo_dongtai))
        wodeList.add(WodeBean("我的角色", R.mipmap.juchang_icon))
        wodeList.add(WodeBean("谁看过我", R.mipmap.wo_sheikanguo))
        wodeList.add(WodeBean("屏蔽列表", R.mipmap.wo_pingbi))
        wodeList.add(WodeBean("帮助与反馈", R.mipmap.wo_bangzhu))
        wodeList.add(WodeBean("联系客服", R.mipmap.wo_kefu))
        wodeList.add(WodeBean("设置", R.mipmap.wo_shezhi))
        wodeAdapter?.setData(wodeList)
    }

    /** 从 member 列表中选出展示用等级：有效期内优先 SVIP(2)，否则 VIP(1) */
    private fun selectDisplayMember(memberList: List<MemberInfo>?): MemberInfo? {
        // Example: active members with levels [1, 2] return the level 2 entry; level 1 alone
        // returns that entry; no active member, or only other levels, returns null.
        val activeMembers = ProfileVipHelper.activeMembers(memberList)
        return activeMembers.firstOrNull { it.vipLevel == 2 }
            ?: activeMembers.firstOrNull { it.vipLevel == 1 }
    }

    /**
     * Three states: null hides the badges and mask and restores the default card image and colour;
     * levels 2 and 1 each set their own badge, mask, avatar frame, card background and text
     * colour; other levels hide the badges, frame and expiry text.
     */
    private fun updateVipLayout(displayMember: MemberInfo?) {
        if (displayMember == null) {
            viewBinding.tvVipOpened.visibility = View.GONE
            viewBinding.tvSvipOpened.visibility = View.GONE
            viewBinding.vipMask.visibility = View.GONE
            // 未开通VIP时使用默认图片
            viewBinding.ivVipTitle.setImageResource(R.mipmap.wode_vip_icon)
            viewBinding.llVip.setBackgroundResource(R.mipmap.vip_bg)
            viewBinding.tvVipDesc.setTextColor(Color.parseColor("#A2755E"))
            return
        }

        // Expiry text comes from extractDateOnly; an empty result shows a dash in its place.
        val expireDate = extractDateOnly(displayMember.expireTime?.trim().orEmpty())
        viewBinding.tvVipDesc.visibility = View.VISIBLE
        viewBinding.tvVipDesc.text = if (expireDate.isEmpty()) {
            "过期时间 -"
        } else {
            "过期时间 $expireDate"
        }

        when (displayMember.vipLevel) {
            2 -> {
                viewBinding.tvVipOpened.visibility = View.GONE
                viewBinding.tvSvipOpened.visibility = View.VISIBLE
                viewBinding.vipMask.visibility = View.VISIBLE
                viewBinding.avatarCi.visibility=View.VISIBLE
                viewBinding.tvSvipOpened.text = "SVIP已开通"
                viewBinding.vipMask.setImageResource(R.mipmap.svip_title)
                viewBinding.avatarCi.setBackgroundResource(R.drawable.avatar_bg)
                viewBinding.ivVipTitle.setImageResource(R.mipmap.wode_svip_icon)
                viewBinding.llVip.setBackgroundResource(R.mipmap.wode_svip_bg)
                viewBinding.tvVipDesc.setTextColor(Color.parseColor("#FC4864"))
            }
            1 -> {
                viewBinding.tvVipOpened.visibility = View.VISIBLE
                viewBinding.tvSvipOpened.visibility = View.GONE
                viewBinding.avatarCi.visibility=View.VISIBLE
                viewBinding.avatarCi.setBackgroundColor(resources.getColor(R.color.vip_color_title))
                viewBinding.vipMask.visibility = View.VISIBLE
                viewBinding.tvVipOpened.text = "VIP已开通"
                viewBinding.vipMask.setImageResource(R.mipmap.vip_title)
                viewBinding.ivVipTitle.setImageResource(R.mipmap.wode_vip_icon)
                viewBinding.llVip.setBackgroundResource(R.mipmap.vip_bg)
                viewBinding.tvVipDesc.setTextColor(Color.parseColor("#A2755E"))
            }
            else -> {
                viewBinding.tvVipOpened.visibility = View.GONE
                viewBinding.avatarCi.visibility=View.GONE
                viewBinding.tvSvipOpened.visibility = View.GONE
                viewBinding.tvVipDesc.visibility = View.GONE
                viewBinding.vipMask.visibility = View.GONE
                viewBinding.ivVipTitle.setImageResource(R.mipmap.wode_vip_icon)
                viewBinding.llVip.setBackgroundResource(R.mipmap.vip_bg)
                viewBinding.tvVipDesc.setTextColor(Color.parseColor("#A2755E"))
            }
        }
    }

    /** 提取纯日期 yyyy-MM-dd，去掉时间部分 */
    private fun extractDateOnly(expireTime: String): String {
        // Example: "1234-56-78 x" returns "1234-56-78". Text whose part before the first space is
        // not four, two and two dash-separated digits is returned whole, and blank input returns
        // "".
        if (expireTime.isBlank()) return ""
        val datePart = expireTime.substringBefore(" ").trim()
        return if (datePart.matches(Regex("""\d{4}-\d{2}-\d{2}"""))) datePart else expireTime
    }

    /**
     * 使用当前登录用户资料更新融云本地用户信息（部分版本提供 updateMyUserProfile）
     */
    private fun syncMyUserProfileToIm(profileData: ProfileData?) {
        // A null profile does nothing; a null nickname or avatar is passed as an empty string.
        val profile = profileData ?: return
        val nickname = profile.nickname.orEmpty()
        val avatar = profile.avatar.orEmpty()
        runCatching {
            val imCenter = IMCenter.getInstance()
            // The method is looked up by reflection among IMCenter's public methods, taking the
            // first one named updateMyUserProfile, so this code has no compile-time dependency on
            // it.
            val methods = imCenter.javaClass.methods
            val updateMethod = methods.firstOrNull { it.name == "updateMyUserProfile" }
            if (updateMethod != null) {
                // Two parameters receive nickname and avatar, and three also receive null; any
                // other count only logs a warning. Exceptions from lookup or invoke are caught by
                // runCatching and logged.
                when (updateMethod.parameterCount) {
                    2 -> updateMethod.invoke(imCenter, nickname, avatar)
                    3 -> updateMethod.invoke(imCenter, nickname, avatar, null)
                    else -> android.util.Log.w(TAG, "updateMyUserProfile signature not supported")
                }
            }
        }.onFailure { throwable ->
            android.util.Log.e(TAG, "syncMyUserProfileToIm failed: ${throwable.message}")
        }
    }

    /**
     * 是否已安装微信
     */
    private fun isWeChatInstalled(context: Context): Boolean {
        // The package counts as installed when the package manager returns a launch intent for it.
        return context.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE_NAME) != null
    }

    /**
     * The row currently drawn with the pressed colour, or null; at most one row holds it.
     */
    private var pressedItemView: View? = null
    private fun onItemPressStateChanged(itemView: View, pressed: Boolean) {
        if (pressed) {
            // A repeated press on the same row is ignored, and a press on a new row clears the old
            // highlight first. A release clears only when it comes from the highlighted row, so a
            // late release from an earlier row leaves the current highlight alone.
            if (pressedItemView === itemView) return
            clearPressedItemHighlight()
            pressedItemView = itemView
            itemView.setBackgroundColor(Color.parseColor("#99E3E3E3"))
        } else {
            if (pressedItemView === itemView) {
                clearPressedItemHighlight()
            }
        }
    }

    /**
     * Resets the background to transparent and forgets the view; called on release and from
     * onPause.
     */
    private fun clearPressedItemHighlight() {
        pressedItemView?.setBackgroundColor(Color.TRANSPARENT)
        pressedItemView = null
    }

    private fun copyCurrentUserId() {
        // Trimmed uuid set by setPersonData; empty means no profile with an id has been applied
        // yet.
        val userId = currentProfileUuid.trim()
        if (userId.isEmpty()) {
            Toast.makeText(context, "ID为空，无法复制", Toast.LENGTH_SHORT).show()
            return
        }
        // Returns silently when the fragment has no context or the service is not a
        // ClipboardManager.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("user_id", userId))
        Toast.makeText(context, "ID已复制", Toast.LENGTH_SHORT).show()
    }

    /**
     * The name doubles as the click dispatch key in initView; img is the row's drawable resource
     * id.
     */
    inner class WodeBean (val name: String, val img: Int)

    private companion object {
        const val WECHAT_PACKAGE_NAME = "com.tencent.mm"
        /**
         * Page size for each of the three preview lists; only page 1 is ever fetched.
         */
        const val PRELOAD_PAGE_SIZE = 50
        /** 相册条最多展示张数 */
        const val ALBUM_STRIP_MAX = 15
        /** 单次从相册选择最多添加张数 */
        const val ALBUM_ADD_MAX_PER_BATCH = 5
        /** 拉取相册列表上限 */
        const val ALBUM_PHOTOS_PAGE_SIZE = 100
    }
}
