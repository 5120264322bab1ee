/*
 * Hosts a ViewPager2 of conversation screens under a custom top bar with a messages tab and an AI
 * tab. Tab clicks and page swipes both end in updateTopSelectorUI, with tab index 1 for page 0 and
 * 2 for page 1, so the bar matches the pager. While the pager is dragged or settling,
 * pull-to-refresh in AI conversation child pages is turned off. Resume and pause report visibility
 * to the screenshot guard and the in-app message notifier.
 */
package com.cyvatro.momo.ui.fragment

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.cyvatro.momo.R
import com.cyvatro.momo.databinding.ConversationlistLayoutBinding
import com.cyvatro.momo.ui.adapter.HuiHuaFragmentAdapter
import com.cyvatro.momo.utils.InAppMessageNotifier
import com.cyvatro.momo.utils.ScreenshotGuardHelper
import com.cyvatro.momo.utils.StatusBarHeightUtil

class ConversationListFragment : BaseFragment<ConversationlistLayoutBinding>() {




    override fun initView() {
        // 为内容容器添加状态栏高度的上边距，避免与状态栏重叠
        val statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(requireActivity())
        val layoutParams = viewBinding.content.layoutParams as? ViewGroup.MarginLayoutParams
        // Reassigns layoutParams only when the margin differs, so repeated calls do not request
        // another layout.
        if (layoutParams != null && layoutParams.topMargin != statusBarHeight) {
            layoutParams.topMargin = statusBarHeight
            viewBinding.content.layoutParams = layoutParams
        }
        viewBinding.vp2.adapter = HuiHuaFragmentAdapter(childFragmentManager, lifecycle)
        viewBinding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 滑动时禁用子Fragment的下拉刷新，避免冲突
                updateChildRefreshEnabled(state == ViewPager2.SCROLL_STATE_IDLE)
            }
            
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 更新UI
                updateTopSelectorUI(position + 1)
            }
        })

        viewBinding.rlXiaoxi.setOnClickListener {
            replaceTopSelector(1)
        }

        viewBinding.rlAi.setOnClickListener {
            replaceTopSelector(2)
        }

        // Starts on the messages tab.
        replaceTopSelector(1)

    }

    override fun onResume() {
        super.onResume()
        ScreenshotGuardHelper.onResume(requireActivity())
        InAppMessageNotifier.setConversationListVisible(true)
    }

    override fun onPause() {
        ScreenshotGuardHelper.onPause(requireActivity())
        // Undoes both registrations made in onResume.
        InAppMessageNotifier.setConversationListVisible(false)
        super.onPause()
    }

    fun replaceTopSelector(index:Int){
        // Updates the bar at once; the resulting onPageSelected repeats the same update. Any index
        // other than 1 or 2 changes only the bar, not the page.
        updateTopSelectorUI(index)
        if(index == 1){
            viewBinding.vp2.setCurrentItem(0, true)
        }
        if(index == 2){
            viewBinding.vp2.setCurrentItem(1, true)
        }
    }

    private fun updateTopSelectorUI(selectedPosition: Int) {
        val selectedColor = 0xFFFFFFFF.toInt() // 白色
        val unselectedColor = 0xFF333333.toInt() // 深灰色
        
        // Any value other than 1 is drawn with the AI tab selected.
        if (selectedPosition == 1) {
            // 选中消息标签
            viewBinding.rlXiaoxi.setBackgroundResource(R.mipmap.tab_select_bg)
            viewBinding.tvXiaoxi.setTextColor(selectedColor)
            viewBinding.rlAi.setBackgroundResource(R.mipmap.ai_tab_select)
            viewBinding.tvFujin.setTextColor(unselectedColor)
        } else {
            // 选中 AI 标签
            viewBinding.rlXiaoxi.setBackgroundResource(R.mipmap.ai_tab_select)
            viewBinding.tvXiaoxi.setTextColor(unselectedColor)
            viewBinding.rlAi.setBackgroundResource(R.mipmap.tab_select_bg)
            viewBinding.tvFujin.setTextColor(selectedColor)
        }
    }
    
    private fun updateChildRefreshEnabled(enabled: Boolean) {
        // 获取所有子Fragment并更新刷新状态
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is AiConversationListFragemnt) {
                fragment.setRefreshEnabled(enabled)
            }
        }
    }

}
