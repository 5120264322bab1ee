/*
 * Shows a character's background photos in a horizontal list and previews the selected one in the
 * large background view, with locked photos going through displayWithBlur. Intent extras supply
 * the DetailsData, the starting index and the character id, and initView copies data.photo into
 * list. The adapter's selection callback updates position, recenters the list, reloads the preview
 * and rebuilds the action button. setButton, resolveUnlockCondition, unlockBg and setBg all read
 * the shared position field, so it must be set first. A locked photo passes a condition check and
 * a confirm dialog before the unlock request; an unlocked one is sent as the background, after
 * which the screen closes and may open MessageActivity.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ContactListResult
import com.cyvatro.momo.bean.result.DetailsData
import com.cyvatro.momo.bean.result.Photo
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.SetBgResult
import com.cyvatro.momo.databinding.SetBackgroundLayoutBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.BgListAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.InfoDialog
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader

class SetBackgroundActivity : BaseActivity<SetBackgroundLayoutBinding>() {
    private var adapter: BgListAdapter = BgListAdapter()
    private val glideImageLoader = GlideImageLoader()
    private var list = ArrayList<Photo>()
    /**
     * Set only in initView; if the "data" extra is absent, the non-null cast throws.
     */
    lateinit var data: DetailsData
    /**
     * Index into list of the selected photo. The intent value is not range-checked, so it must be
     * below data.photo.size.
     */
    private var position: Int = 0
    /**
     * Stays 0 when the extra is absent, which makes openRelatedMessageActivity return without
     * starting anything.
     */
    private var characterId: Int = 0

    override fun initView() {
        // 获取传递的数据
        data = intent.getSerializableExtra("data") as DetailsData
        position = intent.getIntExtra("position", 0)
        characterId = intent.getIntExtra("characterId", 0)

        // 设置 Adapter
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerview.layoutManager = linearLayoutManager
        viewBinding.recyclerview.adapter = adapter

        adapter.setListener { position ->
            this.position = position
            adapter.notifyDataSetChanged()
            scrollToCenter(position, linearLayoutManager)

            // 加载图片和设置按钮状态
            loadImage(list[position].isUnlock,list[position].url)
            setButton(list)
        }

        // 加载数据
        list.addAll(data.photo)
        // Set before setData so the first bind already knows the selected index.
        adapter.selectorPosition = position
        adapter.setData(list)

        // 滚动到初始选中的位置
        scrollToCenter(position, linearLayoutManager)

        // 初始加载背景
        if (list.isNotEmpty()) {
            // The emptiness guard above keeps list[position] from throwing when the character has
            // no photos.
            loadImage(list[position].isUnlock, list[position].url)
            setButton(list)
        }
    }

    override fun isFullActivity(): Boolean {
        return true
    }



    private fun scrollToCenter(position: Int, layoutManager: LinearLayoutManager) {
        val recyclerViewWidth = viewBinding.recyclerview.width
        val itemWidth = resources.getDimensionPixelSize(R.dimen.dp136_5)
        val offset = (recyclerViewWidth - itemWidth) / 2

        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
            ): Int {
                // Moves the item's center onto the list's center. For example, with a box of
                // 0..1000 (center 500) and an item at 1200..1400 (center 1300), this returns -800.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // This value is milliseconds per pixel, so the 800-pixel move above takes about
                // 240 ms.
                return 0.3f // 调整滚动速度
            }
        }
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }


    fun loadImage(isUnlocked: Boolean, url: String) {
        if (isUnlocked) {
            glideImageLoader.displayImage(this, url, viewBinding.bg,false)
        } else {
            glideImageLoader.displayWithBlur(this, url, viewBinding.bg)
        }
    }

    /**
     * Reads the position field, not a parameter. isUnlock is captured when this runs, so it must
     * be called again after a photo's lock state changes, as unlockBg and setBg do.
     */
    fun setButton(list: ArrayList<Photo>) {
        val isUnlock = list[position].isUnlock
        viewBinding.imageView.visibility = if (!isUnlock) View.VISIBLE else View.GONE
        viewBinding.lockCount.visibility = if (isUnlock) View.GONE else View.VISIBLE
        viewBinding.tvUnlock.text = if (isUnlock) "设置背景" else "解锁"
        viewBinding.lockCount.text = list[position].unlockValue.toString()

        // Each call replaces the previous listener, so the click always acts on the state from the
        // latest call.
        viewBinding.unlock.setOnClickListener {
            if (isUnlock) {
                setBg()
            } else {
                // When the check returns false, the click ends without showing the dialog.
                if (!ApiVipCodeHandler.ensureUnlockCondition(this, resolveUnlockCondition())) {
                    return@setOnClickListener
                }

                val dialog = InfoDialog(this)
                dialog.setMessage("是否解锁该背景花费")
                    .setConfirm("确定") {
                        // list[position] is read when Confirm is pressed, using the position field
                        // at that moment.
                        unlockBg(list[position].imageId, position)
                        dialog.dismiss()
                    }
                    .setCancel("取消") {
                        dialog.dismiss()
                    }
                    .setGame(list[position].unlockValue.toString())
                    .setEt_Visibility(false)
                dialog.show()
            }
        }
    }

    private fun resolveUnlockCondition(): Int {
        val photoCondition = list.getOrNull(position)?.unlockCondition ?: 0
        // A photo's own condition wins only when it is greater than 1. For example, 3 gives 3,
        // while 0, 1 or a missing index falls back to data.unlockCondition.
        return if (photoCondition > 1) photoCondition else data.unlockCondition
    }

    private fun unlockBg(id: Int, position: Int) {
        globalDialog.show()
        val bean = ContactListResult(id)
        addSubscription(apiStores.setUnlock(SystemUtils.getHeader(), bean), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                // A non-zero code returns before any local change, so the photo stays locked and
                // the button stays in unlock mode.
                if (model.code != 0) {
                    Toast.makeText(this@SetBackgroundActivity, "解锁失败 :${model.code}", Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(this@SetBackgroundActivity, "解锁成功", Toast.LENGTH_SHORT).show()

                // 解锁成功后的逻辑
                list[position].isUnlock = true
                // isUnlock is now true, so the image is shown through displayImage instead of the
                // blurred path.
                glideImageLoader.displayImage(this@SetBackgroundActivity, list[position].url, viewBinding.bg,false)
                globalDialog.dismiss()
                adapter.notifyDataSetChanged()
                // Rebuilds the button so the same click now goes to setBg instead of the dialog.
                setButton(list)
                Log.e(TAG, "Success--------------->>>$model")
            }

            override fun onFailure(msg: String) {
                globalDialog.dismiss()
                Toast.makeText(this@SetBackgroundActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "onFailure--------------->>>$msg")
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    private fun setBg() {
        globalDialog.show()
        val bean = SetBgResult(characterId, 1, list[position].url) // 这里需要传入 characterId
        addSubscription(apiStores.setBg(SystemUtils.getHeader(), bean), object : ApiCallback<BaseResult<ProfileData>>() {
            override fun onSuccess(model: BaseResult<ProfileData>) {
                if (model.code != 0) {
                    Toast.makeText(this@SetBackgroundActivity, "设置失败:${model.code}", Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(this@SetBackgroundActivity, "设置成功", Toast.LENGTH_SHORT).show()

                // 设置成功后的逻辑
                list[position].isUnlock = true
                globalDialog.dismiss()
                adapter.notifyDataSetChanged()
                setButton(list)

                // 设置成功后关闭当前页面
                finish()
                openRelatedMessageActivity()
                Log.e(TAG, "Success--------------->>>$model")
            }

            override fun onFailure(msg: String) {
                globalDialog.dismiss()
                Toast.makeText(this@SetBackgroundActivity, msg, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "onFailure--------------->>>$msg")
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    /**
     * 打开相关的消息页面
     */
    private fun openRelatedMessageActivity() {
        // A characterId of 0 or below gives no target, so no screen is opened.
        if (characterId <= 0) return
        startActivity(Intent(this, MessageActivity::class.java).also {
            it.putExtra("personId", characterId)
            // If a MessageActivity is already in the task, these flags clear the activities above
            // it and reuse it instead of stacking a new one.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
        finish()
    }
}
