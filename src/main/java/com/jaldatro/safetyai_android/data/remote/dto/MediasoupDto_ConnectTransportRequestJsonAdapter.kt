/*
 * Reads and writes ConnectTransportRequest as a one-key JSON object through Moshi. fromJson walks
 * the object, keeps the last dtlsParameters string it sees and skips every other key, then builds
 * the request once the object closes. toJson writes that same single key. The options table and
 * String adapter are built once per adapter instance and shared by both directions.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * TypeAdapter for [MediasoupDto.ConnectTransportRequest].
 */
public class MediasoupDto_ConnectTransportRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediasoupDto.ConnectTransportRequest>() {
  /**
   * selectName returns 0 for dtlsParameters and -1 for any name not in this table.
   */
  private val options: Options = Options.of("dtlsParameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "dtlsParameters")

  override fun toString(): String = "GeneratedJsonAdapter(${"MediasoupDto.ConnectTransportRequest"})"

  override fun fromJson(reader: JsonReader): MediasoupDto.ConnectTransportRequest {
    var dtlsParameters: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while a repeated key simply
        // overwrites the earlier value.
        0 -> dtlsParameters = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtlsParameters", "dtlsParameters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means the key never appeared, so the error is missingProperty rather than
    // unexpectedNull.
    return MediasoupDto.ConnectTransportRequest(
        dtlsParameters = dtlsParameters ?: throw Util.missingProperty("dtlsParameters",
            "dtlsParameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediasoupDto.ConnectTransportRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dtlsParameters")
    stringAdapter.toJson(writer, value_.dtlsParameters)
    writer.endObject()
  }
}
