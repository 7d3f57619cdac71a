/*
 * Converts JSON objects with url and expires_in keys into EventVideoResponse and back through
 * Moshi. fromJson reads the keys in any order and skips unknown ones. Because neither field has a
 * default, it then calls the constructor directly, and toJson writes both keys back in a fixed
 * order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventVideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventVideoResponse>() {
  private val options: Options = Options.of("url", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expiresIn")

  override fun fromJson(reader: JsonReader): EventVideoResponse {
    var url: String? = null
    var expiresIn: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the string adapter yields null, unexpectedNull is thrown; an absent key fails at
        // construction with missingProperty instead. A repeated key keeps its last value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expires_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values are required, so a missing key throws here rather than producing a partial
    // object.
    return EventVideoResponse(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventVideoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("expires_in")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }

  /**
   * 40 is the exact length of the text built.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append('(').append("EventVideoResponse").append(')') }
}
