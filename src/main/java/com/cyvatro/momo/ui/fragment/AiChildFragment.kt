/*
 * Shows one paged list of AI characters for the integer category passed in through newInstance.
 * Rows are loaded by getCharts, with pull-to-refresh and loading of further pages when the user
 * scrolls to the bottom. Requests run through the base class's addSubscription. Results build up
 * in list, which is handed to the adapter and also indexed on item clicks. The flags
 * skeletonLoading and isload, together with whether list is empty, decide whether the skeleton
 * list, the refresh spinner or the global dialog shows, and whether another page may be requested.
 */
package com.cyvatro.momo.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.CharlistBean
import com.cyvatro.momo.bean.result.ChartsRequest
import com.cyvatro.momo.databinding.LayoutAiChildBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.activity.AIDetailActivity
import com.cyvatro.momo.ui.activity.MessageActivity
import com.cyvatro.momo.ui.adapter.AiChildAdapter
import com.cyvatro.momo.ui.adapter.TuijianSkeletonAdapter
import com.cyvatro.momo.utils.ApiVipCodeHandler
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.bindVerticalScrollPriorityForParentPager

class AiChildFragment : BaseFragment<LayoutAiChildBinding>(){
    companion object{
        private const val ARG_KEY_DATA = "arg_data"

        /**
         * Puts data into the arguments bundle under ARG_KEY_DATA. initView dereferences arguments
         * with !!, so the fragment must be created through this method.
         */
        fun newInstance(data: Int):AiChildFragment{

            //初始化tab对应的fragment对象
            val fragment = AiChildFragment()

            //保存数据
            val bundle = Bundle()
            bundle.putInt(ARG_KEY_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * True while a getCharts request is in flight; the scroll listener checks it so that reaching
     * the bottom does not fire overlapping page requests.
     */
    var isload = false
    private var skeletonLoading = false

    private fun applySkeletonVisibility() {
        // The skeleton appears only while a load runs with no rows yet, such as the first load,
        // and the two lists are never visible together.
        val show = skeletonLoading && list.isEmpty()
        viewBinding.skeletonRecyclerview.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.recyclerview.visibility = if (show) View.GONE else View.VISIBLE
    }

    public var tyep:Int = 0;
    var adapter = AiChildAdapter()
    var list = ArrayList<CharlistBean>()
    var page = 1
    private val skeletonAdapter = TuijianSkeletonAdapter()
    override fun initView() {
        // If the bundle lacks the key, this yields 0.
        tyep = arguments?.getInt(ARG_KEY_DATA)!!

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerview.layoutManager = layoutManager
        viewBinding.recyclerview.adapter = adapter
        viewBinding.skeletonRecyclerview.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.skeletonRecyclerview.adapter = skeletonAdapter
        bindVerticalScrollPriorityForParentPager(viewBinding.scrollView)

        // 设置 Adapter 的监听器
        adapter.setListener(object :AiChildAdapter.Listener{
            // item is a position in list, the same collection handed to the adapter through
            // setData, so the index matches the tapped row.
            override fun onItemClick(item:Int) {

                val intent = Intent(context, AIDetailActivity::class.java)
                intent.putExtra("id",list.get(item).aiCharacterId)
              startActivity(intent)
            }
        })
        adapter.onChatClick = setOnChatClick@{ bean ->
            val act = activity ?: return@setOnChatClick
            // Opening the chat stops here whenever the unlockCondition check returns false.
            if (!ApiVipCodeHandler.ensureUnlockCondition(act, bean.unlockCondition)) {
                return@setOnChatClick
            }
            val intent = Intent(act, MessageActivity::class.java)
            intent.putExtra("personId", bean.aiCharacterId)
            intent.putExtra("bg", bean.coverImage)
            startActivity(intent)
        }
applySkeletonVisibility()
        getCharts(true)
        setupLoadMore()
        viewBinding.refresh.setOnRefreshListener {
            page = 1
            getCharts(true)
        }
        applyAiPageTheme()
    }

    /** 按 AI 页白天/暗夜设置同步列表卡片与刷新背景 */
    fun applyAiPageTheme() {
        // This method is public and also called from onResume, so it returns early when the
        // fragment is not attached.
        if (!isAdded) return
        val day = SharedPreferencesUtils.getInstence().isAiPageDayMode()
        viewBinding.refresh.setBackgroundColor(if (day) Color.WHITE else Color.TRANSPARENT)
        adapter.isDayMode = day
        // Rebinds every row so each visible card redraws with the new isDayMode.
        adapter.notifyDataSetChanged()
    }





    private fun getCharts(isRefresh : Boolean){
        // For example, the first load or a pull-refresh on an empty list shows the skeleton and
        // leaves the spinner off, since isRefreshing becomes true && !true. A pull-refresh with
        // rows already present keeps the spinner instead.
        val toSkeleton = isRefresh && list.isEmpty()
        if (toSkeleton) {
            skeletonLoading = true
            applySkeletonVisibility()
        }
        if (!isRefresh) {
            // Loading a further page uses the dialog rather than the skeleton or the spinner.
            globalDialog.show()
        } else {
            viewBinding.refresh.isRefreshing = isRefresh && !toSkeleton
        }
        isload = true

        apiStores.getCharts(SystemUtils.getHeader(),ChartsRequest( page,10,tyep)).also {
            addSubscription(it,object : ApiCallback<BaseResult<ArrayList<CharlistBean>>>(){
                override fun onSuccess(model: BaseResult<ArrayList<CharlistBean>>) {
                    globalDialog.dismiss()
                    if (model.code == 0 ){
                        // A refresh replaces the rows, while a later page appends to them.
                        if (isRefresh) list.clear()
                        list.addAll(model.data)
                       
                        adapter.setData(list)
                        Log.e(TAG,"Success--------------->>>"+model)
                    }else{
                        Toast.makeText(context,model.message,Toast.LENGTH_SHORT).show()
                        // Undoes the page++ from the scroll listener, so the next time the bottom
                        // is reached the same page is requested again.
                        if (!isRefresh) page--
                        return
                    }
                    viewBinding.refresh.isRefreshing = false
                    isload = false
                }

                override fun onFailure(msg: String) {
                    if (!isRefresh) page--
                    viewBinding.refresh.isRefreshing = false
                    globalDialog.dismiss()
                    isload = false
                    if (skeletonLoading) {
                        skeletonLoading = false
                        applySkeletonVisibility()
                    }
                    Log.e(TAG,"onFailure--------------->>>"+msg)
                }

                // Resets the spinner, dialog, isload and skeleton whatever the outcome; the
                // non-zero-code branch of onSuccess returns before resetting these itself.
                override fun onFinish() {
                    viewBinding.refresh.isRefreshing = false
                    globalDialog.dismiss()
                    isload = false
                    if (skeletonLoading) {
                        skeletonLoading = false
                        applySkeletonVisibility()
                    }
                }
            })
        }
    }

    private fun setupLoadMore() {
        // 滚动到底部时加载更多
        viewBinding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollView = v as NestedScrollView
            val contentView = scrollView.getChildAt(0)
            // The bottom counts as reached within 100 px of the content end. With view height 800
            // and scrollY 1500 the sum is 2300, which passes for a content height of 2350 (limit
            // 2250).
            val isScrolledToBottom = scrollView.height + scrollY >= contentView.height - 100
            
            if (isScrolledToBottom && !isload) {
                // page advances before the call, so getCharts sends the next page number.
                page++
                getCharts(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        applyAiPageTheme()
    }
}
