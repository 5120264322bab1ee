/*
 * Wraps the Kit ImagePlugin so that only the icon changes to the app's own drawable. The title,
 * click handling, activity results and permission results all go to one delegate instance, so any
 * state the delegate sets up in onClick is still there when its results arrive.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cyvatro.momo.R
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin

/**
 * 覆盖 Kit ImagePlugin，使用 drawable/chat_photo 作为图标（图在 res 目录）。
 */
class ConversationPhotoPlugin : IPluginModule, IPluginRequestPermissionResultCallback {
    private val delegate = ImagePlugin()

    override fun obtainDrawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.chat_photo)

    override fun obtainTitle(context: Context): String = delegate.obtainTitle(context)

    override fun onClick(fragment: Fragment, extension: RongExtension, index: Int) {
        delegate.onClick(fragment, extension, index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionResult(
        fragment: Fragment,
        extension: RongExtension,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean =
        delegate.onRequestPermissionResult(
            fragment,
            extension,
            requestCode,
            permissions,
            grantResults
        )
}
