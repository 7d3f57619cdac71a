/*
 * Reads and writes ManagerMessageBroadcastRequest as a JSON object holding one required message
 * string. fromJson keeps only that key and skips all others. toJson writes message as the object's
 * sole key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManagerMessageBroadcastRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManagerMessageBroadcastRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ManagerMessageBroadcastRequest {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for message throws at once, and if the key repeats, the last
                // value wins.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // After the object closes, a message key that never appeared throws missingProperty,
        // because the property has no default.
        reader.endObject()
        return ManagerMessageBroadcastRequest(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * A null value throws, so callers that may hold null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ManagerMessageBroadcastRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("ManagerMessageBroadcastRequest").append(')')
            }
}
