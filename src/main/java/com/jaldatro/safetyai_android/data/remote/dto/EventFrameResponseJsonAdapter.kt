/*
 * Converts EventFrameResponse to and from JSON with Moshi; both url and expires_in are required.
 * Writing emits the two keys in order. Reading collects them in nullable locals and rejects the
 * object if either one is explicitly null or absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventFrameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventFrameResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "expires_in")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "expiresIn",)

    override fun toJson(writer: JsonWriter, value: EventFrameResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EventFrameResponse {
        reader.beginObject()

        var url: String? = null
        var expiresIn: Int? = null

        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // A JSON null for url fails here with unexpectedNull, naming both the property
                    // and its JSON key, before the end of the object is reached.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }

                1 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Absence can only be known after the whole object is read. For example, {"url": "x"}
        // passes the url check and fails on expires_in below.
        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }
        if (expiresIn == null) {
            throw Util.missingProperty("expiresIn", "expires_in", reader)
        }

        return EventFrameResponse(
            url = url,
            expiresIn = expiresIn,
        )
    }

    /**
     * Capacity 40 is the exact length of the resulting text.
     */
    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("EventFrameResponse").append(')') }
}
