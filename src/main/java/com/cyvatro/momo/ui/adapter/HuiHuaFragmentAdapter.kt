/*
 * Supplies the conversation page's two tabs to a ViewPager2. Position 0 builds the conversation
 * list, and any other position builds the AI conversation fragment.
 */
package com.cyvatro.momo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvatro.momo.ui.fragment.AiConversationListFragemnt
import com.cyvatro.momo.ui.fragment.MomoKitConversationListFragment

/**
 * 会话页的两个标签：会话列表，AI对话
 */
class HuiHuaFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MomoKitConversationListFragment()
            else -> AiConversationListFragemnt()   // AI 消息 Fragment
        }
    }

    override fun getItemCount(): Int {
        // With a count of 2, only positions 0 and 1 are requested, so the else branch handles
        // exactly position 1.
        return 2 // ViewPager2 页面数量
    }
}
