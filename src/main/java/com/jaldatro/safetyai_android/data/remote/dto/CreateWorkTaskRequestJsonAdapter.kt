/*
 * Converts CreateWorkTaskRequest to and from JSON with Moshi, mapping assignee_id to assigneeId.
 * fromJson reads keys in any order through two delegate adapters and calls the normal constructor,
 * since no parameter needs a default mask; toJson writes all three keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateWorkTaskRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateWorkTaskRequest>() {
    /**
     * The when branches in fromJson rely on this index order: title is 0, description is 1 and
     * assignee_id is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "assignee_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(CreateWorkTaskRequest)") }

    override fun fromJson(reader: JsonReader): CreateWorkTaskRequest {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var assigneeId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so the next key is read
                    // correctly.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for title throws here, while a missing title key is reported
                    // after the loop by missingProperty; description and assigneeId accept null
                    // and stay null when absent.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> assigneeId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CreateWorkTaskRequest(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description,
            assigneeId = assigneeId
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreateWorkTaskRequest?,
    ) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("assignee_id")
        nullableStringAdapter.toJson(writer, value.assigneeId)
        writer.endObject()
    }
}
