/*
 * Converts a consume reply between JSON and MediasoupDto.ConsumeResponse, whose four properties
 * are all required strings. fromJson reads keys in any order through one shared string adapter and
 * builds the object only after the closing brace. As a result, an explicit null fails as soon as
 * it is read, while a missing key fails at the end. toJson writes the same four keys in a fixed
 * order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MediasoupDto_ConsumeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediasoupDto.ConsumeResponse>() {
  public override fun toJson(writer: JsonWriter, value_: MediasoupDto.ConsumeResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("producerId")
    this.stringAdapter.toJson(writer, value_.producerId)
    writer.name("kind")
    this.stringAdapter.toJson(writer, value_.kind)
    writer.name("rtpParameters")
    this.stringAdapter.toJson(writer, value_.rtpParameters)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MediasoupDto.ConsumeResponse {
    var id: String? = null
    var producerId: String? = null
    var kind: String? = null
    var rtpParameters: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so branches 0 to 3 must keep the order of
      // the names listed there; -1 means the key is not listed.
      when (reader.selectName(this.options)) {
        0 -> {
          // If a key repeats, the later value overwrites the earlier one.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          producerId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("producerId",
              "producerId", reader)
        }
        2 -> {
          kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        3 -> {
          rtpParameters = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtpParameters",
              "rtpParameters", reader)
        }
        -1 -> {
          // Unlisted keys are skipped along with their whole value, so extra server fields do no
          // harm.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property must have appeared. For {"id":"a","kind":"audio"}, producerId is the first
    // absent property, and it throws a missing-property error.
    return MediasoupDto.ConsumeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        producerId = producerId ?: throw Util.missingProperty("producerId", "producerId", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        rtpParameters = rtpParameters ?: throw Util.missingProperty("rtpParameters", "rtpParameters",
            reader),
    )
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MediasoupDto.ConsumeResponse").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "producerId", "kind", "rtpParameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")
}
