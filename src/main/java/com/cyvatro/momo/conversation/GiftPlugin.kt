/*
 * Adds a gift entry to the RongCloud chat input plugin bar. The icon and title come from app
 * resources. A tap opens the gift popup through ConversationGiftPopupWindow.show, passing the
 * hosting fragment and the extension.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cyvatro.momo.R
import com.cyvatro.momo.ui.dialog.ConversationGiftPopupWindow
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule

/**
 * 聊天输入区「礼物」插件：点击后弹出礼物面板。
 */
class GiftPlugin : IPluginModule {

    override fun obtainDrawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.chat_gift)

    override fun obtainTitle(context: Context): String =
        context.getString(R.string.conversation_gift_title)

    override fun onClick(fragment: Fragment, extension: RongExtension, index: Int) {
        ConversationGiftPopupWindow.show(fragment, extension)
    }

    /**
     * No activity is launched for a result, so result callbacks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
