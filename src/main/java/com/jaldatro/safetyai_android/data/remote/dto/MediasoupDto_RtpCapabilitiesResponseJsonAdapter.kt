/*
 * Converts a reply carrying rtpCapabilities to and from MediasoupDto.RtpCapabilitiesResponse.
 * rtpCapabilities is a single required value, read and written as a string through one string
 * adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MediasoupDto_RtpCapabilitiesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediasoupDto.RtpCapabilitiesResponse>() {
  public override fun toJson(writer: JsonWriter, value_: MediasoupDto.RtpCapabilitiesResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rtpCapabilities")
    this.stringAdapter.toJson(writer, value_.rtpCapabilities)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MediasoupDto.RtpCapabilitiesResponse {
    var rtpCapabilities: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // Because the property is a String, the JSON value must be a string (or a number, which
          // is read as its text); a JSON object here fails.
          rtpCapabilities = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtpCapabilities",
              "rtpCapabilities", reader)
        }
        -1 -> {
          // Any other key is skipped along with its value, whatever shape that value has.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent rtpCapabilities key is reported only after the whole object has been consumed.
    return MediasoupDto.RtpCapabilitiesResponse(
        rtpCapabilities = rtpCapabilities ?: throw Util.missingProperty("rtpCapabilities",
            "rtpCapabilities", reader),
    )
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("MediasoupDto.RtpCapabilitiesResponse").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("rtpCapabilities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "rtpCapabilities")
}
