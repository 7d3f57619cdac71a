/*
 * Reads and writes BulkAcknowledgeRequest as a JSON object with keys event_ids and comment. Both
 * fields are required. fromJson collects them in one pass, skips unknown keys, and builds the
 * request only after the object ends. toJson writes both keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BulkAcknowledgeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BulkAcknowledgeRequest>() {
    private val options: Options = Options.of("event_ids", "comment")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "eventIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "comment")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BulkAcknowledgeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): BulkAcknowledgeRequest {
        var eventIds: List<String>? = null
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either key throws at once. A repeated key overwrites the earlier
                // value, so the last one wins.
                0 -> eventIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventIds", "event_ids", reader)
                1 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment",
                    reader)
            }
        }
        reader.endObject()
        // Keys missing from the object are reported here, after endObject. An empty object {}
        // fails on eventIds before comment is checked.
        return BulkAcknowledgeRequest(
            eventIds = eventIds ?: throw Util.missingProperty("eventIds", "event_ids", reader),
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BulkAcknowledgeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_ids")
        listOfStringAdapter.toJson(writer, value_.eventIds)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
