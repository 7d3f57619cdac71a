/*
 * Converts AcknowledgeRequest to and from a JSON object whose only known key is comment. Reading
 * matches each name against a prepared options table and skips unknown keys with their values. It
 * throws when comment is null or missing, so a returned object always holds a non-null comment.
 * Writing refuses a null value and otherwise emits the comment key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** AcknowledgeRequest JSON 어댑터 — `comment` 하나. */
internal class AcknowledgeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AcknowledgeRequest>() {
    private val options = Options.of("comment")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comment")

    override fun fromJson(reader: JsonReader): AcknowledgeRequest {
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "comment" and -1 for any other name. An unknown name is
            // skipped together with its value.
            when (reader.selectName(options)) {
                0 -> comment = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("comment", "comment", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that never appeared throws a missing-property error here, while a key that was
        // present with a null value already threw inside the loop.
        return AcknowledgeRequest(
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
        )
    }

    /**
     * A null value is rejected, so callers must wrap the adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: AcknowledgeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AcknowledgeRequest").append(')')
    }
}
