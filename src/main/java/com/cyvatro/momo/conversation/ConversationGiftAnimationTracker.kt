/*
 * Decides once per message whether its animation should play. Repeats are caught within the
 * process by an in-memory set and across restarts by a per-conversation string set in shared
 * preferences. shouldPlay needs both a non-blank dedupe key and a target id. It claims the
 * in-memory key first, then checks and records the persisted one.
 */
package com.cyvatro.momo.conversation

import android.content.Context
import io.rong.imlib.model.Message
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object ConversationGiftAnimationTracker {
    private const val SP_NAME = "conversation_gift_animation_played"
    private val memoryPlayedKeys = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun shouldPlay(context: Context, message: Message): Boolean {
        val dedupeKey = resolveDedupeKey(message)
        if (dedupeKey.isBlank()) {
            return false
        }

        val conversationKey = resolveConversationKey(message) ?: return false
        val fullKey = "$conversationKey|$dedupeKey"

        // The set's add is atomic, so only one caller per full key gets past this point in a
        // process.
        if (!memoryPlayedKeys.add(fullKey)) {
            return false
        }

        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // The set from getStringSet must not be modified, so a copy is edited and stored.
        val played = HashSet(sp.getStringSet(conversationKey, emptySet<String>()) ?: emptySet())
        if (played.contains(dedupeKey)) {
            return false
        }

        played.add(dedupeKey)
        sp.edit().putStringSet(conversationKey, played).apply()
        return true
    }

    private fun resolveConversationKey(message: Message): String? {
        val targetId = message.targetId?.trim().orEmpty()
        if (targetId.isEmpty()) {
            return null
        }
        // For example, type PRIVATE with target " 42 " gives "PRIVATE_42".
        return "${message.conversationType.name}_$targetId"
    }

    private fun resolveDedupeKey(message: Message): String {
        val uid = message.uId?.trim()?.toString().orEmpty()
        if (uid.isNotBlank()) {
            return uid
        }
        val uniqueId = message.uId?.trim()?.toString().orEmpty()
        if (uniqueId.isNotBlank()) {
            return uniqueId
        }
        // A zero or negative messageId yields an empty key, which makes shouldPlay return false.
        return message.messageId.takeIf { it > 0 }?.toString().orEmpty()
    }
}
