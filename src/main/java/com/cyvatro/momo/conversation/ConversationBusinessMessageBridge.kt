/*
 * Classifies Rong IM messages and pulls display data out of them. resolveMessageType,
 * resolveMessageText and resolveGiftItem each try the typed content first, then the message's
 * extra JSON string and expansion map, and return the first usable value. The logging helpers dump
 * every field of a message for diagnosis. The two stateful fields only suppress repeated log
 * output; they don't affect classification, so the methods can be called in any order.
 */
package com.cyvatro.momo.conversation

import android.util.Log
import com.cyvatro.momo.bean.result.GiftItem
import io.rong.imlib.NativeClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.UnknownMessage
import io.rong.message.TextMessage
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object ConversationBusinessMessageBridge {
    private const val TAG = "ConvBizMsgBridge"
    private const val DETAIL_TAG = "RongMsgDetail"
    /**
     * Returned by resolveMessageType for gift and pickup content, and also compared with numbers
     * parsed from extra or expansion, so a msgType of 4 in extra classifies as dashan too.
     */
    const val MSG_TYPE_DASHAN = 4
    const val MSG_TYPE_GIFT = 8

    /**
     * Holds only the last logged name, so only back-to-back repeats are suppressed; a name logged
     * again after a different one is logged again.
     */
    @Volatile
    private var lastUnknownObjectName: String? = null
    /**
     * Thread-safe set of "id:reason" keys; entries are only added, so each key logs at most once
     * for the life of the process.
     */
    private val loggedDetailKeys = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun noteUnknownObjectName(objectName: String?) {
        // Null and whitespace-only names both become empty and are ignored.
        val name = objectName?.trim().orEmpty()
        if (name.isEmpty() || name == lastUnknownObjectName) return
        lastUnknownObjectName = name
        Log.w(TAG, "unknown message objectName=$name")
    }

    /** 每条融云消息按 reason 只打印一次完整字段（objectName / extra / content 等） */
    fun logRongMessageDetails(message: Message, reason: String, source: String = "") {
        // Falls back to messageId when uId is blank; e.g. uId "" with messageId 42 and reason
        // "recv" gives "42:recv", so the same message can still log once per distinct reason.
        val dedupeKey = buildString {
            val uid = message.uId?.trim().orEmpty()
            append(uid.ifBlank { message.messageId.toString() })
            append(':')
            append(reason)
        }
        // add returns false when the key is already present, which ends the call before any work
        // is done.
        if (!loggedDetailKeys.add(dedupeKey)) return

        val content = message.content
        val contentClass = content?.javaClass?.name ?: "null"
        val resolvedType = resolveMessageType(message)
        val resolvedText = resolveMessageText(message)
        val contentExtra = (content as? TextMessage)?.extra
        val contentText = (content as? TextMessage)?.content
        // Encoding failures and empty payloads both become null, so the contentEncode line is
        // simply omitted.
        val contentEncode = runCatching {
            content?.encode()?.takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8)
        }.getOrNull()
        val unknownRaw = (content as? UnknownMessage)?.let { describeUnknownMessage(it) }
        // Only pickup messages get the raw stored bytes, read back from the native client by uId.
        val nativeRaw = if (message.objectName == PickupMessage.OBJECT_NAME) {
            readNativeRawContent(message)?.toString(Charsets.UTF_8)
        } else {
            null
        }
        val lines = buildList {
            add("======== $DETAIL_TAG ========")
            add("reason=$reason source=$source")
            add("messageId=${message.messageId} uId=${message.uId}")
            add("targetId=${message.targetId} senderUserId=${message.senderUserId}")
            add("objectName=${message.objectName}")
            add("conversationType=${message.conversationType} direction=${message.messageDirection}")
            add("sentStatus=${message.sentStatus} receivedStatus=${message.receivedStatus}")
            add("sentTime=${message.sentTime} receivedTime=${message.receivedTime}")
            add("isOffline=${message.isOffline}")
            add("readReceiptInfo=${message.readReceiptInfo}")
            add("extra=${message.extra}")
            add("expansion=${formatExpansion(message.expansion)}")
            add("contentClass=$contentClass")
            if (!contentText.isNullOrBlank()) add("contentText=$contentText")
            if (!contentExtra.isNullOrBlank()) add("contentExtra=$contentExtra")
            if (!contentEncode.isNullOrBlank()) add("contentEncode=$contentEncode")
            if (!unknownRaw.isNullOrBlank()) add("unknownRaw=$unknownRaw")
            if (!nativeRaw.isNullOrBlank()) add("nativeRaw=$nativeRaw")
            add("resolvedMsgType=$resolvedType isDashan=${resolvedType == MSG_TYPE_DASHAN}")
            add("resolvedText=$resolvedText")
            add("==============================")
        }
        lines.forEach { Log.w(DETAIL_TAG, it) }
    }

    /**
     * Yields null when uId is blank, the lookup throws, nothing matches, or the stored content is
     * empty.
     */
    private fun readNativeRawContent(message: Message): ByteArray? {
        val uid = message.uId?.trim().orEmpty()
        if (uid.isEmpty()) return null
        return runCatching {
            NativeClient.getInstance().getMessageByUIds(arrayOf(uid))
                ?.firstOrNull()
                ?.content
                ?.takeIf { it.isNotEmpty() }
        }.getOrNull()
    }

    /**
     * Renders as {k=v, k2=v2}; null and empty maps both give "{}".
     */
    private fun formatExpansion(expansion: Map<String, String>?): String {
        if (expansion.isNullOrEmpty()) return "{}"
        return expansion.entries.joinToString(prefix = "{", postfix = "}") { (k, v) -> "$k=$v" }
    }

    /**
     * Prefers the encoded payload; otherwise it lists the runtime class's own declared fields by
     * reflection, and any reflection failure gives null.
     */
    private fun describeUnknownMessage(content: UnknownMessage): String? {
        val encoded = runCatching {
            content.encode()?.takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8)
        }.getOrNull()
        if (!encoded.isNullOrBlank()) return encoded
        return runCatching {
            content.javaClass.declaredFields.joinToString("; ") { field ->
                field.isAccessible = true
                "${field.name}=${field.get(content)}"
            }.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    /**
     * Priority order: gift content or object name gives 8, then pickup gives 4, then expansion,
     * then message extra, then TextMessage extra. A message matching both gift and pickup
     * therefore counts as a gift.
     */
    fun resolveMessageType(message: Message): Int? {
        val content = message.content
        if (content is GiftMessage || message.objectName == GiftMessage.OBJECT_NAME) {
            return MSG_TYPE_GIFT
        }
        if (content is PickupMessage || message.objectName == PickupMessage.OBJECT_NAME) {
            return MSG_TYPE_DASHAN
        }
        readMsgTypeFromMap(message.expansion)?.let { return it }
        readMsgTypeFromJson(message.extra)?.let { return it }
        if (content is TextMessage) {
            readMsgTypeFromJson(content.extra)?.let { return it }
        }
        return null
    }

    fun isDashanMessage(message: Message): Boolean = resolveMessageType(message) == MSG_TYPE_DASHAN

    fun isGiftMessage(message: Message): Boolean = resolveMessageType(message) == MSG_TYPE_GIFT

    /**
     * Unlike resolveMessageType, this reads extra before expansion, so when both carry a giftId
     * the extra JSON wins.
     */
    fun resolveGiftItem(message: Message): GiftItem? {
        val content = message.content
        if (content is GiftMessage) {
            return GiftItem(
                content.giftId,
                content.giftName.orEmpty(),
                content.giftIcon.orEmpty(),
                content.giftAnimation.orEmpty(),
            )
        }
        readGiftFromJson(message.extra)?.let { return it }
        readGiftFromMap(message.expansion)?.let { return it }
        return null
    }

    private fun readGiftFromMap(raw: Map<String, String>?): GiftItem? {
        if (raw.isNullOrEmpty()) return null
        // A missing or non-integer giftId rejects the whole map; the icon falls back to giftImage
        // when giftIcon is blank.
        val id = raw["giftId"]?.trim()?.toIntOrNull() ?: return null
        return GiftItem(
            id,
            raw["giftName"].orEmpty(),
            raw["giftIcon"].orEmpty().ifBlank { raw["giftImage"].orEmpty() },
            raw["giftAnimation"].orEmpty(),
        )
    }

    private fun readGiftFromJsonObject(raw: String): GiftItem? {
        if (raw.isBlank()) return null
        return runCatching {
            val json = JSONObject(raw)
            // A missing giftId defaults to -1, so ids of zero or below are rejected. The inline
            // return exits readGiftFromJsonObject itself, and parse errors are caught as null.
            val id = json.optInt("giftId", -1)
            if (id <= 0) return null
            GiftItem(
                id,
                json.optString("giftName"),
                json.optString("giftIcon").ifBlank { json.optString("giftImage") },
                json.optString("giftAnimation"),
            )
        }.getOrNull()
    }

    /**
     * Tries the top-level object, then strings under "content" and then "messageContent".
     * optString turns a nested object into its JSON text, so {"content":{"giftId":3}} also gives
     * id 3. The outer runCatching covers the parse of raw itself.
     */
    private fun readGiftFromJson(raw: String?): GiftItem? {
        if (raw.isNullOrBlank()) return null
        return runCatching {
            readGiftFromJsonObject(raw) ?: run {
                val json = JSONObject(raw)
                readGiftFromJsonObject(json.optString("content"))
                    ?: readGiftFromJsonObject(json.optString("messageContent"))
            }
        }.getOrNull()
    }

    /**
     * Gift and pickup content return their own text or null without falling back; other messages
     * go on to extra and expansion.
     */
    fun resolveMessageText(message: Message): String? {
        val content = message.content
        if (content is GiftMessage) {
            return content.giftName?.trim()?.takeIf { it.isNotEmpty() }
        }
        if (content is PickupMessage) {
            return content.displayText().takeIf { it.isNotEmpty() }
        }
        if (content is TextMessage) {
            // Blank TextMessage text falls through to extra and expansion instead of returning
            // null.
            content.content?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        resolveFromJsonString(message.extra)?.let { return it }
        resolveFromMap(message.expansion)?.let { return it }
        return null
    }

    @Deprecated("Use resolveMessageText", ReplaceWith("resolveMessageText(message)"))
    fun resolveUnknownText(message: Message): String? = resolveMessageText(message)

    /**
     * Removes every "[搭讪]" occurrence, then only leading whitespace; "[搭讪] hi " becomes "hi ".
     */
    fun stripDashanMarker(text: String): String =
        text.replace("[搭讪]", "").trimStart()

    /**
     * Keys are checked in a fixed priority, and blank values are skipped in favour of the next
     * key.
     */
    private fun resolveFromMap(raw: Map<String, String>?): String? {
        if (raw.isNullOrEmpty()) return null
        raw["content"]?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        raw["text"]?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        raw["payloadText"]?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        raw["message"]?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        return null
    }

    private fun resolveFromJsonString(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        return runCatching { extractText(JSONObject(raw)) }.getOrNull()
    }

    private fun extractText(json: JSONObject): String? {
        // optString returns "" for absent keys and stringifies numbers, so {"text":5} yields "5".
        // The nested messageContent object is searched only after all top-level keys fail.
        listOf("content", "text", "payloadText", "message").forEach { key ->
            json.optString(key).trim().takeIf { it.isNotEmpty() }?.let { return it }
        }
        json.optJSONObject("messageContent")?.let { nested ->
            extractText(nested)?.let { return it }
        }
        return null
    }

    private fun readMsgTypeFromMap(raw: Map<String, String>?): Int? {
        if (raw.isNullOrEmpty()) return null
        // msgType takes precedence; a negative or non-numeric msgType falls through to
        // messageType.
        return parseMsgType(raw["msgType"]) ?: parseMsgType(raw["messageType"])
    }

    private fun readMsgTypeFromJson(raw: String?): Int? {
        if (raw.isNullOrBlank()) return null
        return runCatching {
            val json = JSONObject(raw)
            // optInt also coerces numeric strings such as "4"; 0 counts as a valid type, and only
            // the -1 default or negatives fall through.
            val value = json.optInt("msgType", -1)
            if (value >= 0) return value
            json.optInt("messageType", -1).takeIf { it >= 0 }
        }.getOrNull()
    }

    private fun parseMsgType(raw: String?): Int? {
        // Trims before parsing, so " 4 " gives 4, while "-1" or "abc" gives null.
        val value = raw?.trim()?.toIntOrNull() ?: return null
        return value.takeIf { it >= 0 }
    }
}
