/*
 * Marks content as anonymous by prefixing ANON_MARKER, and strips that prefix again for display.
 * Every check trims the text first, so leading whitespace never hides the marker.
 */
package com.cyvatro.momo.utils

object MomentAnonymousHelper {
    const val ANON_MARKER = "【树洞匿名】"

    const val ANON_DISPLAY_NAME = "匿名树友"

    fun isAnonymousContent(content: String?): Boolean {
        val value = content?.trim().orEmpty()
        return value.startsWith(ANON_MARKER)
    }

    fun toDisplayContent(content: String?): String {
        val value = content?.trim().orEmpty()
        if (!value.startsWith(ANON_MARKER)) {
            return value
        }
        return value.removePrefix(ANON_MARKER).trim()
    }

    fun toAnonymousPayload(content: String): String {
        val raw = content.trim()
        // Empty input still yields the bare marker, so the result always reads as anonymous.
        if (raw.isEmpty()) return ANON_MARKER
        if (raw.startsWith(ANON_MARKER)) return raw
        return "$ANON_MARKER$raw"
    }
}
