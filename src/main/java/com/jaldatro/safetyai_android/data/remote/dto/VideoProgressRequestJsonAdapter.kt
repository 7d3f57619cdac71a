/*
 * Converts VideoProgressRequest to and from JSON. Both keys are required and have no defaults, so
 * there is no mask and the plain constructor is always called.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class VideoProgressRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoProgressRequest>() {
    private val options: Options = Options.of("pos_sec", "watched_total_sec")

    /**
     * One Int adapter reads both fields; its posSec argument only labels Moshi's error messages.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "posSec")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VideoProgressRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoProgressRequest {
        var posSec: Int? = null
        var watchedTotalSec: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value fails at once with unexpectedNull. A repeated key overwrites the
                // earlier value.
                0 -> posSec = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("posSec", "pos_sec", reader)
                1 -> watchedTotalSec = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("watchedTotalSec", "watched_total_sec", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, and that fails here with
        // missingProperty, naming both the property and the JSON key.
        return VideoProgressRequest(
            posSec = posSec ?: throw Util.missingProperty("posSec", "pos_sec", reader),
            watchedTotalSec = watchedTotalSec ?: throw Util.missingProperty("watchedTotalSec", "watched_total_sec", reader),
        )
    }

    /**
     * Both keys are always written in fixed order. A null request throws, so nullable use needs
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VideoProgressRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos_sec")
        intAdapter.toJson(writer, value_.posSec)
        writer.name("watched_total_sec")
        intAdapter.toJson(writer, value_.watchedTotalSec)
        writer.endObject()
    }
}
