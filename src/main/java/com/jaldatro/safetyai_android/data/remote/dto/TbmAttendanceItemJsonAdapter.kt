/*
 * Converts TbmAttendanceItem to and from a JSON object keyed by user_id, signed_at,
 * signature_image_url and absent. Writing emits the four keys in that order. Reading fills local
 * variables as the keys appear, skips unknown keys and passes all four values to the constructor.
 * Every field is nullable and starts at null, so a missing key and an explicit JSON null both end
 * up as null, and no record of which keys were read is needed.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ArrayInDataClass")
class TbmAttendanceItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TbmAttendanceItem>() {

    /**
     * The order of these names sets the selectName indices 0 to 3 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "signed_at", "signature_image_url", "absent"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * The boxed Boolean type lets a JSON null for absent be read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "absent")

    /**
     * Whether null fields are written as null or left out depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: TbmAttendanceItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("signed_at")
        nullableStringAdapter.toJson(writer, value.signedAt)
        writer.name("signature_image_url")
        nullableStringAdapter.toJson(writer, value.signatureImageUrl)
        writer.name("absent")
        nullableBooleanAdapter.toJson(writer, value.absent)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TbmAttendanceItem {
        reader.beginObject()
        var userId: String? = null
        var signedAt: String? = null
        var signatureImageUrl: String? = null
        var absent: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> signedAt = nullableStringAdapter.fromJson(reader)
                2 -> signatureImageUrl = nullableStringAdapter.fromJson(reader)
                3 -> absent = nullableBooleanAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()
        return TbmAttendanceItem(
            userId = userId,
            signedAt = signedAt,
            signatureImageUrl = signatureImageUrl,
            absent = absent
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmAttendanceItem)"
}
