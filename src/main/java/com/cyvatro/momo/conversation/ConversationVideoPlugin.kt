/*
 * Adds a video entry to the conversation extension panel with its own icon, and forwards title,
 * clicks, permission results and declined activity results to an SDK SightPlugin it holds. When a
 * result comes back, onActivityResult first offers it to handleSightRecordResult. That method
 * turns the recorded file into a SightMessage and sends it to the private conversation whose
 * target id ConversationSendContext holds. Only results the handler declines go on to the
 * delegate, so the handler and the delegate never both act on one result.
 */
package com.cyvatro.momo.conversation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cyvatro.momo.App
import com.cyvatro.momo.R
import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.SightMessage
import io.rong.sight.SightPlugin
import java.io.File

/**
 * 会话「视频」入口：委托 SDK 的 [SightPlugin]，短视频录制结果由本插件解析为 [SightMessage] 发送。
 */
class ConversationVideoPlugin : IPluginModule, IPluginRequestPermissionResultCallback {

    private val delegate = SightPlugin()

    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.chat_video)
    }

    override fun obtainTitle(context: Context): String {
        return delegate.obtainTitle(context)
    }

    override fun onClick(fragment: Fragment, extension: RongExtension, index: Int) {
        delegate.onClick(fragment, extension, index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the low 8 bits of the request code are compared; for example, 0x168 becomes 0x68,
        // which is 104 and matches SIGHT_RECORD_SUB_REQUEST.
        if (handleSightRecordResult(requestCode and 0xFF, resultCode, data)) {
            return
        }
        delegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionResult(
        fragment: Fragment,
        extension: RongExtension,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean = delegate.onRequestPermissionResult(
        fragment, extension, requestCode, permissions, grantResults
    )

    companion object {
        private const val TAG = "ConversationVideoPlugin"

        /** 拍摄短视频的子 requestCode。 */
        const val SIGHT_RECORD_SUB_REQUEST = 104

        /** 录制结果 data 中拍摄后的本地文件路径。 */
        const val EXTRA_RECORD_SIGHT_URL = "recordSightUrl"
        const val EXTRA_RECORD_SIGHT_TIME = "recordSightTime"

        // True only when the intent carries a non-blank recorded path; a null intent gives false.
        fun isSightRecordResult(data: Intent?): Boolean =
            !data?.getStringExtra(EXTRA_RECORD_SIGHT_URL).isNullOrBlank()

        /**
         * @return true 表示视频已处理（已发送或已提示稍后重试）
         */
        fun handleSightRecordResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            if (requestCode != SIGHT_RECORD_SUB_REQUEST) return false
            if (resultCode != Activity.RESULT_OK || data == null) return false
            // A missing or whitespace-only path returns false, which leaves the result to the
            // delegate.
            val path = data.getStringExtra(EXTRA_RECORD_SIGHT_URL)?.trim().orEmpty()
            if (path.isEmpty()) return false
            val file = File(path)
            if (!file.exists()) {
                Log.w(TAG, "sight file missing path=$path")
                return false
            }
            // If the target id is blank or the context is not ready, the method still returns
            // true: the user sees a toast, and the recording is neither sent nor kept for a later
            // send.
            val targetId = ConversationSendContext.targetId?.trim().orEmpty()
            if (targetId.isEmpty() || !ConversationSendContext.isReady()) {
                App.context?.let {
                    Toast.makeText(it, "正在同步会话，请稍后再试", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            // The duration defaults to 0 when the extra is absent.
            val duration = data.getIntExtra(EXTRA_RECORD_SIGHT_TIME, 0)
            val fileUri = Uri.fromFile(file)
            val content = SightMessage.obtain(fileUri, duration)
            // Any exception from setting the local path is swallowed, so the message is still
            // built and sent.
            runCatching { content.setLocalPath(fileUri) }
            val message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content)
            Log.d(TAG, "send sight record path=$path duration=$duration")
            // No callback is passed, so this method returns true before the outcome of the upload
            // or send is known.
            IMCenter.getInstance().sendMediaMessage(message, null, null, null)
            return true
        }
    }
}
