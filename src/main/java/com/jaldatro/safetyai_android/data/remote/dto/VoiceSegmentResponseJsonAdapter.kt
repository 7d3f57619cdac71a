/*
 * Reads and writes VoiceSegmentResponse JSON with Moshi, mapping snake_case keys to the
 * constructor fields. fromJson matches each key by its index in options and holds the values in
 * nullable locals. It skips unknown keys, then builds the object, throwing when a required field
 * is null or absent. toJson writes the six keys in a fixed order. The delegate adapters are
 * created once, from the Moshi instance passed in.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceSegmentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoiceSegmentResponse>() {
    /**
     * The index order here must match the when branches in fromJson: user_id is index 1, so
     * reordering these names would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "user_id", "start_sec", "end_sec", "transcript", "transcript_confidence")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "startSec")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "transcript")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "transcriptConfidence")

    override fun fromJson(reader: JsonReader): VoiceSegmentResponse {
        reader.beginObject()
        var id: String? = null
        var userId: String? = null
        var startSec: Float? = null
        var endSec: Float? = null
        var transcript: String? = null
        var transcriptConfidence: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is skipped together with its value, so the reader stays
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                // A required key sent as JSON null fails here at once, and the error names both
                // the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)

                2 -> startSec =
                    floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startSec", "start_sec", reader)

                3 -> endSec =
                    floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endSec", "end_sec", reader)

                // Optional fields stay null both when sent as null and when missing.
                4 -> transcript = nullableStringAdapter.fromJson(reader)
                5 -> transcriptConfidence = nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required field still null here was never seen, so a body without end_sec throws
        // missingProperty. A duplicate key keeps its last value, because each branch overwrites
        // the local.
        return VoiceSegmentResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            startSec = startSec ?: throw Util.missingProperty("startSec", "start_sec", reader),
            endSec = endSec ?: throw Util.missingProperty("endSec", "end_sec", reader),
            transcript = transcript,
            transcriptConfidence = transcriptConfidence,
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoiceSegmentResponse?) {
        // Null input is refused rather than written; a caller that needs JSON null wraps this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("start_sec")
        floatAdapter.toJson(writer, value_.startSec)
        writer.name("end_sec")
        floatAdapter.toJson(writer, value_.endSec)
        writer.name("transcript")
        nullableStringAdapter.toJson(writer, value_.transcript)
        writer.name("transcript_confidence")
        nullableFloatAdapter.toJson(writer, value_.transcriptConfidence)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(VoiceSegmentResponse)") }
}
