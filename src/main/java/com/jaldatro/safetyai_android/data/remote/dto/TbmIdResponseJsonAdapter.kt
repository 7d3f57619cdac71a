/*
 * Reads and writes TbmIdResponse as a two-key JSON object, with id as a nullable string and
 * duplicate as a nullable boolean, and skips any other key on input.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class TbmIdResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmIdResponse>() {
    private val options: Options = Options.of("id", "duplicate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed java.lang.Boolean is requested so that a JSON null reads as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java,
        emptySet(), "duplicate")


    /**
     * No presence mask is kept because both constructor defaults are null. A missing key and an
     * explicit JSON null therefore give the same object, and {} yields both properties null.
     */
    override fun fromJson(reader: JsonReader): TbmIdResponse {
        var id: String? = null
        var duplicate: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> duplicate = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TbmIdResponse(id = id, duplicate = duplicate)
    }

    override fun toJson(writer: JsonWriter, value: TbmIdResponse?) {
        // A null object is refused here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are emitted every time, in the order id then duplicate.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("duplicate")
        nullableBooleanAdapter.toJson(writer, value.duplicate)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(TbmIdResponse)") }
}
