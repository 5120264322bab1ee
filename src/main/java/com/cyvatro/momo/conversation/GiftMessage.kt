/*
 * Defines a custom IM message content that carries a gift id, name, icon URL and animation as
 * UTF-8 JSON. The obtain factory trims its inputs, builds the JSON and hands it to the byte-array
 * constructor, which parses it back into the read-only fields, so encode and parseBytes share one
 * format. Parcel writing and the private Parcel constructor copy the same four fields in the same
 * order after the base info, and CREATOR exposes that constructor to Android.
 */
package com.cyvatro.momo.conversation

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/** 自定义礼物消息。 */
@MessageTag(value = GiftMessage.OBJECT_NAME, flag = 3)
class GiftMessage : MessageContent {
    var giftId: Int = 0
        private set
    var giftName: String? = null
        private set
    var giftIcon: String? = null
        private set
    var giftAnimation: String? = null
        private set

    constructor()

    constructor(data: ByteArray?) : super(data) {
        // When the bytes passed are null, parsing falls back to the base class's rawJsonData.
        parseBytes(data ?: rawJsonData)
    }

    private fun parseBytes(data: ByteArray?) {
        if (data == null || data.isEmpty()) return
        // Malformed JSON is swallowed, so any field not yet assigned keeps its default of 0 or
        // null.
        runCatching {
            val json = JSONObject(String(data, Charsets.UTF_8))
            giftId = json.optInt("giftId", 0)
            // optString returns an empty string for an absent key, so takeIf maps both missing and
            // empty values to null.
            giftName = json.optString("giftName").takeIf { it.isNotEmpty() }
            // The icon comes from the first non-empty value among giftIcon, giftImage and icon,
            // but encode writes it back only under giftIcon.
            giftIcon = json.optString("giftIcon").takeIf { it.isNotEmpty() }
                ?: json.optString("giftImage").takeIf { it.isNotEmpty() }
                ?: json.optString("icon").takeIf { it.isNotEmpty() }
            giftAnimation = json.optString("giftAnimation").takeIf { it.isNotEmpty() }
        }
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // A non-positive id is left out, and parseBytes then reads it back as 0.
        if (giftId > 0) json.put("giftId", giftId)
        giftName?.takeIf { it.isNotEmpty() }?.let { json.put("giftName", it) }
        giftIcon?.takeIf { it.isNotEmpty() }?.let { json.put("giftIcon", it) }
        giftAnimation?.takeIf { it.isNotEmpty() }?.let { json.put("giftAnimation", it) }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToBaseInfoParcel(dest)
        dest.writeInt(giftId)
        dest.writeString(giftName)
        dest.writeString(giftIcon)
        dest.writeString(giftAnimation)
    }

    /**
     * The reads must follow the exact order used in writeToParcel; otherwise the fields are
     * assigned the wrong values.
     */
    private constructor(`in`: Parcel) {
        readFromBaseInfoParcel(`in`)
        giftId = `in`.readInt()
        giftName = `in`.readString()
        giftIcon = `in`.readString()
        giftAnimation = `in`.readString()
    }

    override fun getSearchableWord(): List<String> {
        val name = giftName?.trim() ?: ""
        return if (name.isEmpty()) emptyList() else listOf(name)
    }

    companion object {
        const val OBJECT_NAME = "Custom:Gift"

        fun obtain(
            giftId: Int,
            giftName: String?,
            giftIcon: String?,
            giftAnimation: String?,
        ): GiftMessage {
            val json = JSONObject()
            if (giftId > 0) json.put("giftId", giftId)
            giftName?.trim()?.takeIf { it.isNotEmpty() }?.let { json.put("giftName", it) }
            giftIcon?.trim()?.takeIf { it.isNotEmpty() }?.let { json.put("giftIcon", it) }
            giftAnimation?.trim()?.takeIf { it.isNotEmpty() }?.let { json.put("giftAnimation", it) }
            return GiftMessage(json.toString().toByteArray(Charsets.UTF_8))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftMessage> {
            override fun createFromParcel(source: Parcel): GiftMessage = GiftMessage(source)
            override fun newArray(size: Int): Array<GiftMessage?> = arrayOfNulls(size)
        }
    }
}
