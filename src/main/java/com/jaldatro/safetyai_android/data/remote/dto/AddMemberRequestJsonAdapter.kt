/*
 * Converts AddMemberRequest to and from a JSON object whose only known key is user_id, while the
 * Kotlin property is named userId. Unknown keys are skipped on reading. A null or absent user_id
 * throws, and the error names both the property and the JSON key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** AddMemberRequest JSON 어댑터 — `user_id` 하나. */
internal class AddMemberRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddMemberRequest>() {
    private val options = Options.of("user_id")
    /**
     * The last argument, "userId", is the property name passed along for error reporting and does
     * not affect the key that is read or written.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): AddMemberRequest {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null user_id fails at once, instead of being treated like a
                // missing key.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "user_id", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Reached with userId still null only when user_id never appeared, and then it throws a
        // missing-property error naming userId and user_id.
        return AddMemberRequest(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        )
    }

    /**
     * Null input is refused instead of being written as JSON null. Wrap the adapter with
     * nullSafe() when nulls must pass through.
     */
    override fun toJson(writer: JsonWriter, value_: AddMemberRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AddMemberRequest").append(')')
    }
}
