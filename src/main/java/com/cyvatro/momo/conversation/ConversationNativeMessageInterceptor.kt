/*
 * Installs, at most once, a message interceptor on the Rong NativeClient that asks
 * ConversationMessageDeduper about each received message before it is stored. Flagged messages are
 * answered with null, while all other messages and all send and upload hooks are passed to
 * whatever interceptor was installed before, or returned unchanged when there was none.
 */
package com.cyvatro.momo.conversation

import android.util.Log
import io.rong.imlib.NativeClient
import io.rong.imlib.model.Message

/**
 * 在 NativeClient 上链式安装 IPCMessageInterceptor。
 *
 * 收消息入库前，命中去重规则的消息返回 null，其余交给原有拦截器处理。
 */
object ConversationNativeMessageInterceptor {
    private const val TAG = "ConvNativeInterceptor"

    fun install() {
        val client = NativeClient.getInstance()
        // A getter that throws is treated as having no previous interceptor.
        val previous = runCatching { client.messageInterceptor }.getOrNull()
        // Returning here keeps repeated install calls from wrapping the chain inside itself.
        if (previous is ChainedInterceptor) {
            return
        }
        client.messageInterceptor = ChainedInterceptor(previous)
        Log.d(TAG, "installed native message interceptor")
    }

    private fun suppressedMessage(): Message? = null

    private class ChainedInterceptor(
        private val previous: NativeClient.IPCMessageInterceptor?,
    ) : NativeClient.IPCMessageInterceptor {

        override fun onReceiveMessageBeforeDB(message: Message): Message? {
            if (ConversationMessageDeduper.shouldSuppressBeforeDb(message)) {
                Log.d(TAG, "suppress before DB target=${message.targetId} uid=${message.uId} dir=${message.messageDirection}")
                return suppressedMessage()
            }
            // Unlike the two hooks below, a null result from the previous interceptor is returned
            // as is.
            return if (previous != null) previous.onReceiveMessageBeforeDB(message) else message
        }

        override fun onSendMessageAfterDB(message: Message): Message? {
            // A null from the previous interceptor falls back to the original message.
            return previous?.onSendMessageAfterDB(message) ?: message
        }

        override fun onUploadMediaMessage(message: Message): Message? {
            return previous?.onUploadMediaMessage(message) ?: message
        }
    }
}
