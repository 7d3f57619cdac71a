/*
 * Reads and writes ChatMediaUrlResponse as a JSON object with one url key, skipping any other keys
 * on input.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatMediaUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMediaUrlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ChatMediaUrlResponse {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null url throws unexpectedNull; an absent url throws missingProperty
                // below, so a returned object always has a non-null url.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // No mask or reflective constructor is needed, because the only property is required and
        // has no default.
        return ChatMediaUrlResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ChatMediaUrlResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url"); stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMediaUrlResponse)"
}
