/*
 * Shows the details of the AI character whose id arrives in the "id" intent extra, and reloads
 * them from getDetails on every onResume. The first load shows a skeleton in place of the content;
 * later loads show globalDialog instead, and userProfileLoadedOnce tracks which mode applies. A
 * response with code 0 fills the name, labels, gender icon, description, cost, cover and photo
 * grid. It also rebinds the chat, photo, "more" and follow handlers so they act on that response.
 * Chat and photo navigation first pass ApiVipCodeHandler.ensureUnlockCondition, and following
 * flips a local copy of data after the server accepts it.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.request.DetailsRequest
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.DetailsData
import com.cyvatro.momo.bean.result.Photo
import com.cyvatro.momo.databinding.AirenwuDetailsBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.AiXiangceAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader
import com.google.android.flexbox.FlexboxLayout

class AIDetailActivity : BaseActivity<AirenwuDetailsBinding>() {
    /**
     * Holds the id from the last successful response and stays 0 until one arrives; the follow
     * handler ignores taps while it is 0 or below.
     */
    private var characterId: Int = 0
    /** 首次加载详情完成后置为 true，之后刷新改用加载弹窗而不是骨架屏 */
    private var userProfileLoadedOnce: Boolean = false

    fun getCharacterId(): Int = characterId

    fun setCharacterId(characterId: Int) {
        this.characterId = characterId
    }

    /**
     * Assigned only when a response has code 0, and the follow handler is bound in that same
     * branch, so it never reads this before assignment; a follow toggle replaces it with a
     * modified copy.
     */
    lateinit var data: DetailsData

    var adapter:AiXiangceAdapter = AiXiangceAdapter()
    /**
     * Backing list handed to the adapter; getPerson clears and refills it, then passes it to
     * setData again.
     */
    var list = ArrayList<Photo>()
    override fun initView() {
        // Photos are laid out three per row.
        viewBinding.recyclerview.layoutManager = GridLayoutManager(this, 3)
        viewBinding.recyclerview.adapter = adapter
        adapter.setData(list)
    }

    /**
     * With show true the skeleton replaces both the scroll content and the background image; with
     * false all three views swap back.
     */
    private fun applyProfileSkeleton(show: Boolean) {
        viewBinding.aiDetailSkeleton.isVisible = show
        viewBinding.svAiDetail.isVisible = !show
        viewBinding.imgBg.isVisible = !show
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from chat or the photo screen refreshes the follow
        // state and the photos.
        getPerson()
    }

    override fun isFullActivity(): Boolean {
        return true
    }


    /**
     * Multiplies by screen density and truncates, e.g. 10 at density 2.75 gives 27 pixels.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun getPerson() {
        var request = DetailsRequest()
        // Captured per call so that the callbacks hide the same indicator this call showed, even
        // if userProfileLoadedOnce changes before they run.
        val showSkeleton = !userProfileLoadedOnce
        if (showSkeleton) {
            applyProfileSkeleton(true)
        } else {
            globalDialog.show()
        }

        // A missing "id" extra sends 0.
        request.aiCharacterId = intent.getIntExtra("id",0)
        addSubscription(
            apiStores.getDetails(SystemUtils.getHeader(), request),
            object :
                ApiCallback<BaseResult<DetailsData>>() {
                override fun onSuccess(model: BaseResult<DetailsData>) {
                    Log.e(TAG, "getPerson--------------->>>" + model)
                    if (!showSkeleton) {
                        globalDialog.dismiss()
                    }
                    if (model.code == 0) {

                        data = model.data
                        viewBinding.name.text = model.data.name
                        // 角色 ID（后台 aiCharacterId）+ 年龄，便于对用户展示
                        viewBinding.aiId.text = "UID: ${model.data.aiCharacterId}  |  年龄: ${model.data.age}"

                        // Cleared first because each resume reloads the details; without this the
                        // label chips would pile up.
                        viewBinding.flexbox.removeAllViews()
                        for (item in model.data.labelList){
                            // Inflated without a parent, so the Flexbox layout params have to be
                            // set by hand below.
                            val view = View.inflate(this@AIDetailActivity,  R.layout.ai_flexbox__black_item, null)
                            val text = view.findViewById<TextView>(R.id.text)
                            text.text = item.name
                            val lp = FlexboxLayout.LayoutParams(
                                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT
                            )
                            lp.bottomMargin = dp(10)
                            view.layoutParams = lp

                            viewBinding.flexbox.addView(view)
                        }
                        // The label row collapses entirely when the character has no labels.
                        viewBinding.flexbox.visibility = if (model.data.labelList.size == 0) View.GONE else View.VISIBLE

                        viewBinding.xingbie.setImageResource(if(model.data.gender == 1) R.mipmap.xinbie_nan else R.mipmap.xinbie_nv)

                        viewBinding.jieshao.text = model.data.desc
                        viewBinding.jinbi.text = model.data.chatCost.toString()

                        GlideImageLoader().displayImage(this@AIDetailActivity,model.data.coverImage,viewBinding.imgBg,false)

                        // The list is emptied and refilled in place, then handed to setData so the
                        // grid shows only this response's photos.
                        list.clear()
                        list.addAll(model.data.photo)
                        adapter.setData(list)
                        // Stored for the follow request and passed to SetBackgroundActivity as
                        // "characterId".
                        setCharacterId(model.data.aiCharacterId)

                        // The icon starts from the server's follow state on every load.
                        updateFollowIcon(model.data.isFollow)

                        // Listeners are rebound on each successful load so every click uses this
                        // response's unlock condition and ids; a false result from
                        // ensureUnlockCondition stops navigation.
                        viewBinding.goTalk.setOnClickListener {
                            if (!ApiVipCodeHandler.ensureUnlockCondition(
                                    this@AIDetailActivity,
                                    model.data.unlockCondition
                                )
                            ) {
                                return@setOnClickListener
                            }
                            val intent = Intent(this@AIDetailActivity,MessageActivity::class.java)
                            intent.putExtra("personId",model.data.aiCharacterId)
                            intent.putExtra("bg",model.data.coverImage)
                            startActivity(intent)
                        }

                        bindFollowAction()
                        // A photo tap opens SetBackgroundActivity at the tapped index, behind the
                        // same unlock check.
                        adapter.setListener(object : AiXiangceAdapter.OnItemListener {
                            override fun onItemClick(index: Int) {
                                if (!ApiVipCodeHandler.ensureUnlockCondition(
                                        this@AIDetailActivity,
                                        model.data.unlockCondition
                                    )
                                ) {
                                    return
                                }
                                val intent = Intent(this@AIDetailActivity,SetBackgroundActivity::class.java)
                                intent.putExtra("data",model.data)
                                intent.putExtra("position",index)
                                intent.putExtra("characterId",getCharacterId())
                                startActivity(intent)
                            }

                        })
                        // The more entry is hidden when there are no photos.
                        if(list.isEmpty()){
                            viewBinding.more.visibility = View.GONE
                        }
                        viewBinding.more.setOnClickListener {
                            if (!ApiVipCodeHandler.ensureUnlockCondition(
                                    this@AIDetailActivity,
                                    model.data.unlockCondition
                                )
                            ) {
                                return@setOnClickListener
                            }
                            val intent = Intent(this@AIDetailActivity,SetBackgroundActivity::class.java)
                            intent.putExtra("data",model.data)
                            // More opens the photo screen at the first photo.
                            intent.putExtra("position",0)
                            intent.putExtra("characterId",getCharacterId())
                            startActivity(intent)
                        }

                    }
                    // Set even when code is not 0, so after any reply later resumes show the
                    // dialog rather than the skeleton.
                    userProfileLoadedOnce = true
                    applyProfileSkeleton(false)
                }

                override fun onFailure(msg: String) {
                    Log.e(TAG, "getPerson--------------->>>" + msg)
                    Toast.makeText(this@AIDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    if (!showSkeleton) {
                        globalDialog.dismiss()
                    }
                    // A failure also ends first-load mode and reveals the content views.
                    userProfileLoadedOnce = true
                    applyProfileSkeleton(false)
                }

                override fun onFinish() {
                    // Runs after success or failure and dismisses the dialog on both paths,
                    // including skeleton loads where it was never shown.
                    globalDialog.dismiss()
                }

            })
    }

    private var followActionInFlight = false

    /**
     * 点击关注：请求关注接口，成功后切换本地关注状态并刷新图标。
     */
    private fun bindFollowAction() {
        viewBinding.llGuanzhu.setOnClickListener {
            val id = characterId
            // Ignores taps before a character has loaded and while a follow request is still
            // pending, so a quick double tap sends one request.
            if (id <= 0 || followActionInFlight) return@setOnClickListener
            followActionInFlight = true
            val body = HashMap<String, Any>().apply {
                put("businessId", id)
                put("businessType", 2)
            }
            addSubscription(
                apiStores.follow(SystemUtils.getHeader(), body),
                object : ApiCallback<BaseResult<Any>>() {
                    override fun onSuccess(model: BaseResult<Any>) {
                        Toast.makeText(this@AIDetailActivity, model.message, Toast.LENGTH_SHORT).show()
                        if (model.code == 0) {
                            // On success the flag is flipped locally instead of reloading; copy
                            // keeps every other field of the details.
                            data = data.copy(isFollow = !data.isFollow)
                            updateFollowIcon(data.isFollow)
                        }
                    }

                    override fun onFailure(msg: String) {
                        Toast.makeText(this@AIDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onFinish() {
                        // Cleared on both outcomes so that the next tap can go through.
                        followActionInFlight = false
                    }
                }
            )
        }
    }

    private fun updateFollowIcon(isFollow: Boolean) {
        viewBinding.guanzhu.setImageResource(
            if (isFollow) R.mipmap.guanzhu_icon else R.mipmap.weiguanzhu
        )
    }
}
