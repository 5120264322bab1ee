/*
 * Posts each message to the main thread, where the listener current at run time receives it.
 */
package com.cyvatro.momo.conversation

import android.os.Handler
import android.os.Looper
import io.rong.imlib.model.Message

object ConversationGiftAnimationNotifier {
    @Volatile
    var listener: ((Message) -> Unit)? = null

    fun notify(message: Message) {
        Handler(Looper.getMainLooper()).post {
            listener?.invoke(message)
        }
    }
}
