/*
 * Converts ConsumeRequest to and from a flat JSON object with three string keys via Moshi.
 * fromJson collects transportId, producerId and rtpCapabilities into nullable locals in whatever
 * order they arrive, ignoring unknown keys. It constructs the request only after the object
 * closes, so that each absent key can be reported. toJson emits the three keys in a fixed order,
 * and one String adapter serves every field in both directions.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * TypeAdapter for [MediasoupDto.ConsumeRequest].
 */
public class MediasoupDto_ConsumeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediasoupDto.ConsumeRequest>() {
  /**
   * Position matters: selectName returns 0, 1 or 2 by index in this list, matching the when
   * branches in fromJson.
   */
  private val options: Options = Options.of("transportId",
      "producerId",
      "rtpCapabilities")

  /**
   * This one adapter serves all three fields, even though it is requested under the transportId
   * name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "transportId")

  override fun toString(): String = "GeneratedJsonAdapter(${"MediasoupDto.ConsumeRequest"})"

  override fun fromJson(reader: JsonReader): MediasoupDto.ConsumeRequest {
    var transportId: String? = null
    var producerId: String? = null
    var rtpCapabilities: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"transportId": null, ...} throws unexpectedNull here, before any later
        // keys are read.
        0 -> transportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportId",
            "transportId", reader)
        1 -> producerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("producerId",
            "producerId", reader)
        2 -> rtpCapabilities = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtpCapabilities",
            "rtpCapabilities", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in argument order, so an object lacking both producerId and
    // rtpCapabilities reports producerId.
    return MediasoupDto.ConsumeRequest(
        transportId = transportId ?: throw Util.missingProperty("transportId", "transportId",
            reader),
        producerId = producerId ?: throw Util.missingProperty("producerId", "producerId", reader),
        rtpCapabilities = rtpCapabilities ?: throw Util.missingProperty("rtpCapabilities",
            "rtpCapabilities", reader)
    )
  }

  /**
   * Keys are always written as transportId, producerId, rtpCapabilities, whatever order they were
   * read in, and a null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: MediasoupDto.ConsumeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transportId")
    stringAdapter.toJson(writer, value_.transportId)
    writer.name("producerId")
    stringAdapter.toJson(writer, value_.producerId)
    writer.name("rtpCapabilities")
    stringAdapter.toJson(writer, value_.rtpCapabilities)
    writer.endObject()
  }
}
