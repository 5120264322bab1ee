/*
 * Defines a custom RongCloud message content registered as Custom:Pickup, carrying optional text
 * plus integer pickup fields. Incoming bytes are read as UTF-8 JSON by the byte-array constructor,
 * and encode writes the same keys back. Encode leaves out empty strings and non-positive numbers,
 * so a round trip turns those into null or 0. Parcel transport writes the base info and then each
 * field in a fixed order, which the private Parcel constructor reads back in that same order.
 */
package com.cyvatro.momo.conversation

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * 撩她卡片消息（Custom:Pickup）。
 *
 * payload JSON：
 * `{content, pickupId, autoPickup, scene, pushIndex, totalCount}`。
 */
@MessageTag(value = PickupMessage.OBJECT_NAME, flag = 3)
class PickupMessage : MessageContent {

    var content: String? = null
        private set

    var pickupId: Int = 0
        private set

    /** 是否为自动撩她触发的消息。*/
    var autoPickup: Int = 0
        private set

    /** 触发场景标识。*/
    var scene: String? = null
        private set

    /** 撩次序号。*/
    var pushIndex: Int = 0
        private set

    /** 累计撩次总数。*/
    var totalCount: Int = 0
        private set

    constructor()

    constructor(data: ByteArray?) : super(data) {
        // When data is null, the base class rawJsonData is parsed instead.
        parseBytes(data ?: rawJsonData)
    }

    private constructor(source: Parcel) {
        // Reads must mirror writeToParcel field by field. Reordering either side shifts every
        // later value into the wrong field.
        readFromBaseInfoParcel(source)
        content = source.readString()
        pickupId = source.readInt()
        autoPickup = source.readInt()
        scene = source.readString()
        pushIndex = source.readInt()
        totalCount = source.readInt()
    }

    private fun parseBytes(data: ByteArray?) {
        if (data == null || data.isEmpty()) return
        // A malformed payload throws inside JSONObject and is swallowed here, so every field keeps
        // its default of null or 0.
        runCatching {
            val json = JSONObject(String(data, Charsets.UTF_8))
            // optString returns an empty string for a missing key, so a missing key and an
            // explicit empty value both become null.
            content = json.optString("content").ifEmpty { null }
            pickupId = json.optInt("pickupId", 0)
            autoPickup = json.optInt("autoPickup", 0)
            scene = json.optString("scene").ifEmpty { null }
            pushIndex = json.optInt("pushIndex", 0)
            totalCount = json.optInt("totalCount", 0)
        }
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        content?.takeIf { it.isNotEmpty() }?.let { json.put("content", it) }
        // For example, a pickupId of 0 or -5 is omitted, and parsing it back yields 0, so negative
        // values do not survive encoding.
        if (pickupId > 0) json.put("pickupId", pickupId)
        if (autoPickup > 0) json.put("autoPickup", autoPickup)
        scene?.takeIf { it.isNotEmpty() }?.let { json.put("scene", it) }
        if (pushIndex > 0) json.put("pushIndex", pushIndex)
        if (totalCount > 0) json.put("totalCount", totalCount)
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToBaseInfoParcel(dest)
        dest.writeString(content)
        dest.writeInt(pickupId)
        dest.writeInt(autoPickup)
        dest.writeString(scene)
        dest.writeInt(pushIndex)
        dest.writeInt(totalCount)
    }

    override fun getSearchableWord(): List<String> {
        // Null or whitespace-only content yields an empty list, so the message adds no search
        // term.
        val text = (content ?: "").trim()
        return if (text.isEmpty()) emptyList() else listOf(text)
    }

    /** 展示文本（去除首尾空白，content 为空时返回空串）。 */
    fun displayText(): String = (content ?: "").trim()

    companion object {
        const val OBJECT_NAME = "Custom:Pickup"

        @JvmField
        val CREATOR: Parcelable.Creator<PickupMessage> =
            object : Parcelable.Creator<PickupMessage> {
                override fun createFromParcel(source: Parcel): PickupMessage = PickupMessage(source)
                override fun newArray(size: Int): Array<PickupMessage?> = arrayOfNulls(size)
            }
    }
}
