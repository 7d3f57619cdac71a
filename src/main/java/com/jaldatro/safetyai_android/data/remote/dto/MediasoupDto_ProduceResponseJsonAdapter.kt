/*
 * Converts a produce reply holding a single required id string to and from
 * MediasoupDto.ProduceResponse. Unknown keys are skipped, and the id must be present and non-null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MediasoupDto_ProduceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediasoupDto.ProduceResponse>() {
  public override fun toJson(writer: JsonWriter, value_: MediasoupDto.ProduceResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MediasoupDto.ProduceResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit "id": null throws here; a repeated id keeps the last value.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} or an object with only unknown keys, id is still null here and a missing-property
    // error is thrown.
    return MediasoupDto.ProduceResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
    )
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MediasoupDto.ProduceResponse").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")
}
