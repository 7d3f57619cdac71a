/*
 * Reads and writes PttGroupSummary as a three-key JSON object. All three properties are required
 * strings, so fromJson gathers them in nullable locals while scanning keys in any order. Once the
 * object closes, it calls the constructor directly, with no default-mask handling.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class PttGroupSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PttGroupSummary>() {
    /**
     * The branch numbers in fromJson are positions in this list.
     */
    private val options: Options = Options.of("id", "name", "channel_id")

    /**
     * A single adapter serves all three keys because each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value_: PttGroupSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PttGroupSummary? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var channelId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws unexpectedNull at once, naming both the Kotlin property
                    // and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                }
                2 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelId",
                        "channel_id",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Any key still unset after the object ends raises missingProperty; for example,
        // {"id":"a","name":"b"} fails on channel_id.
        return PttGroupSummary(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttGroupSummary)"
}
