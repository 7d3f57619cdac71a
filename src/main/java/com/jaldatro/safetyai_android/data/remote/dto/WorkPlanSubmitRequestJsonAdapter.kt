/*
 * Converts WorkPlanSubmitRequest to and from a JSON object with the keys approver_id and comment.
 * fromJson collects both values and tracks in a mask whether comment appeared. It uses the
 * ordinary constructor when comment was present, and otherwise a cached reflective constructor
 * that applies comment's default of null. toJson writes both keys back in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WorkPlanSubmitRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanSubmitRequest>() {
    /**
     * Branch indices in fromJson match positions in this list: 0 is approver_id and 1 is comment.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "approver_id",
            "comment",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "approverId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "comment",
        )

    @Volatile
    private var constructorRef: Constructor<WorkPlanSubmitRequest>? = null

    override fun fromJson(reader: JsonReader): WorkPlanSubmitRequest {
        var approverId: String? = null
        var comment: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // approver_id must be a non-null string. JSON null throws unexpectedNull here, and
                // an absent key throws missingProperty after the loop.
                0 ->
                    approverId =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull(
                                "approverId",
                                "approver_id",
                                reader,
                            )
                1 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    // Cleared even for JSON null, so an explicit null is kept rather than replaced
                    // by the default.
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, meaning comment was present. For example,
        // {"approver_id":"a"} leaves mask at -1, so the else branch runs.
        return if (mask == 0xfffffffd.toInt()) {
            WorkPlanSubmitRequest(
                approverId =
                    approverId ?: throw Util
                        .missingProperty(
                            "approverId",
                            "approver_id",
                            reader,
                        ),
                comment = comment,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The types are two Strings in constructor order, then the int mask, then the
                // marker type.
                localConstructor =
                    WorkPlanSubmitRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // Passing mask with bit 1 set makes the constructor ignore the comment argument and
            // use its default.
            localConstructor.newInstance(
                approverId ?: throw Util
                    .missingProperty(
                        "approverId",
                        "approver_id",
                        reader,
                    ),
                comment,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WorkPlanSubmitRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("approver_id")
        stringAdapter.toJson(writer, value_.approverId)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }

    /**
     * The capacity 43 equals the label's exact length (21 + 21 + 1 characters).
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("WorkPlanSubmitRequest").append(')') }
}
