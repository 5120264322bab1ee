/*
 * Shows the AI tab as a horizontal category strip above a ViewPager2 of AiChildFragment pages, one
 * page per entry in filterList and keyed by category id. loadCategories runs from initView and
 * again on every onResume. Each successful response rebuilds filterList with a leading "全部" entry
 * and resets both the strip and the pager to page 0. The strip's click listener and the pager
 * callback keep currentPage and the highlighted tab in step. The day/night choice is stored in
 * SharedPreferences and applied to backgrounds, the strip adapter, the status bar and the child
 * pages. Touch listeners switch MainActivity's pager input and parent interception on and off, so
 * horizontal swipes stay inside this pager except when pushing past either end.
 */
package com.cyvatro.momo.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.HomeTopBean
import com.cyvatro.momo.databinding.AiFragmentLayoutBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.SearchAIActivity
import com.cyvatro.momo.ui.adapter.AIFilterItemAdapter
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.StatusBarHeightUtil
import com.cyvatro.momo.utils.StatusBarUtil
import com.cyvatro.momo.utils.SystemUtils
import kotlin.math.abs

class AIFragment : BaseFragment<AiFragmentLayoutBinding>(){

    /**
     * Pages are read straight from filterList, so this adapter must be notified after every change
     * to that list.
     */
    lateinit var vpAdapter: FragmentStateAdapter

    /**
     * Shared by the strip and the pager; after a successful load, index 0 is always the "全部" entry
     * with id 0.
     */
    var filterList: ArrayList<HomeTopBean> = arrayListOf()

    var aiFilterAdapter = AIFilterItemAdapter()

    private lateinit var topLayoutManager: LinearLayoutManager

    /**
     * Mirrors the selected index and is written on tab clicks, page selections and reloads.
     */
    private var currentPage = 0

    /** 首次请求推荐接口期间为 true，接口成功或失败后为 false，用于控制全屏占位。 */
    private var waitingFirstCategoryLoad = true

    private fun applyAiPageSkeleton(show: Boolean) {
        viewBinding.aiPageSkeleton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * topLayoutManager and vpAdapter are lateinit and are used by updateTopSelection and the load
     * callback, so both are assigned before loadCategories runs.
     */
    override fun initView() {
        StatusBarHeightUtil.getStatusBarHeight(requireActivity()).also { statusBarHeight ->
            val layoutParams = viewBinding.content.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.let {
                // Layout params are reassigned only when the margin actually differs, which avoids
                // a needless relayout.
                if (layoutParams.topMargin != statusBarHeight) {
                    layoutParams.topMargin = statusBarHeight
                    viewBinding.content.layoutParams = layoutParams
                }
            }
        }
        // Flips the stored mode, then restyles this page and every child page already held by
        // childFragmentManager.
        viewBinding.ivSwitch.setOnClickListener {
            SharedPreferencesUtils.getInstence().setAiPageDayMode(
                !SharedPreferencesUtils.getInstence().isAiPageDayMode()
            )
            applyAiTheme()
            notifyAiChildFragmentsTheme()
        }
        viewBinding.search.setOnClickListener {
            jumpActivity(SearchAIActivity::class.java)
        }

        topLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewBinding.aiRecycleview.layoutManager = topLayoutManager
        viewBinding.aiRecycleview.adapter = aiFilterAdapter

        // “横滑优先”策略，减少与外层 Pager 抢手势
        viewBinding.vp2.isUserInputEnabled = true
        // Minimum movement in pixels before a drag counts as horizontal in the pager's touch
        // listener, so it is set before the listeners are bound.
        touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        bindHorizontalGesturePriority()

        aiFilterAdapter.setListener{
            // Positions outside filterList are ignored.
            if (it !in filterList.indices) return@setListener
            currentPage = it
            updateTopSelection(it)
            // The page callback then fires and repeats updateTopSelection with the same index,
            // which does no harm.
            if (viewBinding.vp2.currentItem != it) {
                viewBinding.vp2.setCurrentItem(it, true)
            }
        }
        vpAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = filterList.size

            override fun createFragment(position: Int): Fragment = AiChildFragment.newInstance(filterList[position].categoryId)

            // Stable ids are category ids. Because server entries with id 0 are dropped, the "全部"
            // page keeps id 0 to itself.
            override fun getItemId(position: Int): Long = filterList[position].categoryId.toLong()

            // This must agree with getItemId so that, after notifyDataSetChanged, the adapter
            // keeps the fragments whose category still exists and drops the rest.
            override fun containsItem(itemId: Long): Boolean =
                filterList.any { it.categoryId.toLong() == itemId }

        }

        viewBinding.vp2.adapter = vpAdapter
        // This callback is unregistered in onDestroyView.
        viewBinding.vp2.registerOnPageChangeCallback(pageChangeCallback)
        loadCategories()
    }

    override fun onResume() {
        super.onResume()
        applyAiTheme()
        // The theme is applied now and again on the view's next message-queue turn.
        view?.post { applyAiTheme() }
        // Outer pager swiping stays off while this page is resumed; onPause turns it back on.
        setOuterPagerEnabled(false)
        // 返回 AI 主页面时刷新推荐
        loadCategories()
    }

    override fun onPause() {
        // 离开 AI 首页时恢复主 Pager 滑动能力
        setOuterPagerEnabled(true)
        if (isAdded) {
            // 离开后恢复透明状态栏
            StatusBarUtil.setTransparentStatusBar(requireActivity(), true)
        }
        super.onPause()
    }

    /** 按白天/黑夜模式设置状态栏文字颜色，仅在 MainActivity 中生效。 */
    private fun applyAiPageStatusBarIfVisible() {
        // Does nothing when the host is not MainActivity or the fragment is detached.
        val act = activity as? MainActivity ?: return
        if (!isAdded) return
        val isDay = SharedPreferencesUtils.getInstence().isAiPageDayMode()
        StatusBarUtil.applyTransparentStatusBarDarkContent(act, isDay)
    }

    private fun loadCategories(){
        // The full-page skeleton covers only the first request; later reloads keep the current
        // content visible until a response arrives.
        if (waitingFirstCategoryLoad) {
            applyAiPageSkeleton(true)
        }
        addSubscription(apiStores.getType(SystemUtils.getHeader()), object :
            ApiCallback<BaseResult<java.util.ArrayList<HomeTopBean>>>() {

            override fun onSuccess(model: BaseResult<java.util.ArrayList<HomeTopBean>>) {
                if (waitingFirstCategoryLoad) {
                    waitingFirstCategoryLoad = false
                    applyAiPageSkeleton(false)
                }
                // On a nonzero code, the server message is shown and the existing list and pages
                // are left untouched.
                if (model.code != 0) {
                    Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                } else {
                    Log.e(TAG, "Success--------------->>>$model")
                    // Example: if the server returns ids [0, 3, 5], filterList becomes [全部(0), 3,
                    // 5], which gives three pages.
                    filterList.clear()
                    // 自定义“全部”恒为第一个 Tab
                    filterList.add(
                        HomeTopBean(0, "全部", null, false)
                    )
                    // 过滤掉 categoryId 为 0 的分类，避免与“全部”重复
                    filterList.addAll(
                        model.data.filter { it.categoryId != 0 }
                    )
                    aiFilterAdapter.setData(filterList)
                    vpAdapter.notifyDataSetChanged()

                    if (filterList.isEmpty()) return
                    // 始终从“全部”开始展示 AI 推荐
                    val targetPage = 0
                    currentPage = targetPage
                    aiFilterAdapter.selectorPostion = targetPage
                    aiFilterAdapter.notifyDataSetChanged()
                    // The switch is instant. Because onPageSelected does not fire when the pager
                    // is already on page 0, updateTopSelection is called explicitly below.
                    if (viewBinding.vp2.currentItem != targetPage) {
                        viewBinding.vp2.setCurrentItem(targetPage, false)
                    }
                    updateTopSelection(targetPage)
                }
            }

            // On failure the previous list and pages stay as they are; only the skeleton is
            // cleared.
            override fun onFailure(msg: String) {
                if (waitingFirstCategoryLoad) {
                    waitingFirstCategoryLoad = false
                    applyAiPageSkeleton(false)
                }
                Log.e(TAG, "onFailure--------------->>>$msg")
            }

            override fun onFinish() {
            }

        })
    }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the strip's highlight in step with swipes between pages.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position !in filterList.indices) return
            currentPage = position
            updateTopSelection(position)
        }
    }

    private fun updateTopSelection(position: Int) {
        aiFilterAdapter.updateSelectedPosition(position)
        // Places the selected tab 100 px in from the strip's start edge instead of flush against
        // it.
        topLayoutManager.scrollToPositionWithOffset(position, 100)
    }

    /**
     * Touch-down coordinates are recorded on each ACTION_DOWN in the pager listener and used to
     * work out move deltas.
     */
    private var downX = 0f
    private var downY = 0f
    private var touchSlop = 0
    /**
     * Cleared on ACTION_DOWN, so each gesture calls switchMainPageBy at most once.
     */
    private var edgePageSwitchTriggered = false

    /**
     * 控制手势归属：
     * 1) 顶部分类列表上的手势：始终由本页处理，不让父层拦截。
     * 2) 中间区域优先处理“内容页横滑”；仅当到边界继续横滑时，才透传给父层做“横向翻整体栏目”。
     * 3) 内容纵向滚动时禁用父层横向切换，避免手势冲突。
     */
    private fun bindHorizontalGesturePriority() {
        // Returning false lets the strip scroll normally, while this listener only adjusts
        // interception. On release the parent may intercept again, but the outer pager stays
        // disabled.
        viewBinding.aiRecycleview.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    setOuterPagerEnabled(false)
                    viewBinding.root.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    viewBinding.root.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        (viewBinding.vp2.getChildAt(0) as RecyclerView).addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // An item touch listener sees the whole gesture, ACTION_DOWN included, even where a page
            // consumes the touches.
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        edgePageSwitchTriggered = false
                        setOuterPagerEnabled(false)
                        viewBinding.root.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.x - downX
                        val dy = event.y - downY
                        // Example: with touchSlop 24, a move of dx=-40, dy=10 is horizontal;
                        // dx=15, dy=2 is not yet past the slop.
                        val isHorizontalGesture = abs(dx) > abs(dy) && abs(dx) > touchSlop
                        // Vertical or short moves keep both the outer pager and the parent
                        // blocked, so the page content gets the scroll.
                        if (!isHorizontalGesture || filterList.isEmpty()) {
                            setOuterPagerEnabled(false)
                            viewBinding.root.parent?.requestDisallowInterceptTouchEvent(true)
                            return false
                        }

                        // 仅“继续在边界上向外推”才交给外层切整体栏目
                        val shouldDelegateToOuter =
                            (viewBinding.vp2.currentItem == 0 && dx > 0f) ||
                                (viewBinding.vp2.currentItem == filterList.lastIndex && dx < 0f)

                        // 每次手势只触发一次跨栏目切换
                        if (shouldDelegateToOuter && !edgePageSwitchTriggered) {
                            // Example: dragging right on page 0 calls switchMainPageBy(-1), and
                            // dragging left on the last page calls switchMainPageBy(1). With only
                            // "全部" loaded, index 0 is both first and last, so either direction
                            // delegates.
                            edgePageSwitchTriggered = true
                            val main = activity as? MainActivity
                            when {
                                viewBinding.vp2.currentItem == 0 && dx > 0f -> {
                                    main?.switchMainPageBy(-1)
                                }
                                viewBinding.vp2.currentItem == filterList.lastIndex && dx < 0f -> {
                                    main?.switchMainPageBy(1)
                                }
                            }
                        }

                        // Only an outward push at an edge re-enables the outer pager and lets the
                        // parent intercept; every other horizontal move keeps both blocked.
                        setOuterPagerEnabled(shouldDelegateToOuter)
                        viewBinding.root.parent?.requestDisallowInterceptTouchEvent(!shouldDelegateToOuter)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // 恢复父层拦截状态；是否继续横滑由下一个 MOVE 再判定
                        setOuterPagerEnabled(false)
                        viewBinding.root.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // The listener never consumes events; it only watches them and updates the flags.
                return false
            }
        })
    }

    private fun setOuterPagerEnabled(enabled: Boolean) {
        // Has no effect outside MainActivity.
        val main = activity as? MainActivity ?: return
        main.setMainPagerUserInputEnabled(enabled)
    }

    /** 切换 AI 页主题：白天 mipmap/ai_bg_day，黑夜 mipmap/ai_bg_night。 */
    private fun applyAiTheme() {
        val day = SharedPreferencesUtils.getInstence().isAiPageDayMode()
        viewBinding.root.setBackgroundResource(
            if (day) R.mipmap.ai_bg_day else R.mipmap.ai_bg_night
        )

        viewBinding.ivSwitch.setBackgroundResource(
            if (day) R.mipmap.iv_switch_day else R.mipmap.iv_switch_night
        )

        if(day){
            viewBinding.search.setBackgroundResource(R.drawable.search_bg_day)
            // The tint is cleared in day mode so that the night tint does not carry over onto
            // search_bg_day.
            viewBinding.search.backgroundTintList = null
            viewBinding.tvSearchHint.setTextColor(Color.parseColor("#ffffff"))
        }else{
            viewBinding.search.setBackgroundResource(R.drawable.search_bg)
            // In night mode, search_bg is tinted with a translucent colour.
            viewBinding.search.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4DF5F5F5"))
            viewBinding.tvSearchHint.setTextColor(Color.parseColor("#A8FFFFFF"))
        }

        // The adapter is given the mode and fully rebound so every visible tab is restyled.
        aiFilterAdapter.setDayMode(day)
        aiFilterAdapter.notifyDataSetChanged()

        applyAiPageStatusBarIfVisible()
    }

    private fun notifyAiChildFragmentsTheme() {
        // Only child pages currently held by childFragmentManager are restyled here.
        childFragmentManager.fragments.forEach { f ->
            if (f is AiChildFragment) {
                f.applyAiPageTheme()
            }
        }
    }

    override fun onDestroyView() {
        // Outer pager input is restored before the view goes away, and the callback registered in
        // initView is removed.
        setOuterPagerEnabled(true)
        viewBinding.vp2.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

}
