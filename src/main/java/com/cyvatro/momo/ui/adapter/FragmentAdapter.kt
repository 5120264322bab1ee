/*
 * Supplies the five home-page fragments to a ViewPager2, building a new instance whenever
 * FragmentStateAdapter asks for a position. Positions 0 to 4 map to fixed fragments in tab order.
 * getItemCount must stay in step with the branches of the when.
 */
package com.cyvatro.momo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvatro.momo.ui.fragment.AIFragment
import com.cyvatro.momo.ui.fragment.ConversationListFragment
import com.cyvatro.momo.ui.fragment.PengyouquanFragment
import com.cyvatro.momo.ui.fragment.TuijianFragment
import com.cyvatro.momo.ui.fragment.WodeFragment

/**
 * 主页的五个页面
 */
class FragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TuijianFragment()             // 推荐
            1 -> PengyouquanFragment()         // 朋友圈
            2 -> AIFragment()                  // AI
            3 -> ConversationListFragment()    // 消息
            4 -> WodeFragment()                // 我的
            else -> WodeFragment()
        }
    }

    override fun getItemCount(): Int {
        return 5 // ViewPager2 页面数量
    }
}
