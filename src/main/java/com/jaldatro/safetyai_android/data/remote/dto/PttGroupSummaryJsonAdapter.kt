package com.jaldatro.safetyai_android.data.remote.dto

import app.collections.EmptySet
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Options
import moshiutil.Util

/**
 * All three fields are required and have no defaults, so no mask or reflective constructor is
 * needed.
 */
class PttGroupSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PttGroupSummary>() {
    private val options: Options = Options.of("id", "name", "channel_id")

    /**
     * One adapter serves all three String fields; "id" is only the name given when requesting it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, EmptySet, "id")

    override fun toJson(writer: JsonWriter, value_: PttGroupSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.x("id")
        stringAdapter.toJson(writer, value_.id)
        writer.x("name")
        stringAdapter.toJson(writer, value_.name)
        writer.x("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.o()
    }

    override fun fromJson(reader: JsonReader): PttGroupSummary? {
        reader.e()
        var id: String? = null
        var name: String? = null
        var channelId: String? = null
        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }
                0 -> {
                    // An explicit JSON null throws at once, while a missing key is caught only
                    // after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "id",
                        "id",
                        reader,
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "name",
                        "name",
                        reader,
                    )
                }
                2 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "channelId",
                        "channel_id",
                        reader,
                    )
                }
            }
        }
        reader.n()
        // A missing key leaves its local null and throws here, passing both the Kotlin and the
        // JSON name.
        return PttGroupSummary(
            id = id ?: throw Util.g("id", "id", reader),
            name = name ?: throw Util.g("name", "name", reader),
            channelId = channelId ?: throw Util.g("channelId", "channel_id", reader),
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttGroupSummary)"
}
