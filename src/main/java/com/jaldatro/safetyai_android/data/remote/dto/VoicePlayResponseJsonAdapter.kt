/*
 * Converts VoicePlayResponse to and from a JSON object with the keys url and expires_in. Both
 * properties are required and have no defaults, so fromJson needs no presence bitmask and no
 * reflective constructor. It reads the keys in any order, skips unknown ones and calls the
 * constructor directly. toJson writes both keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class VoicePlayResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VoicePlayResponse>() {
  private val options: Options = Options.of("url", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expiresIn")

  override fun fromJson(reader: JsonReader): VoicePlayResponse {
    var url: String? = null
    var expiresIn: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key fails at once with unexpectedNull, which names both the
          // property and the JSON key.
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        1 -> {
          expiresIn = intAdapter.fromJson(reader)
          if (expiresIn == null) {
            throw Util.unexpectedNull("expiresIn", "expires_in", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty; if a key repeats, its last value
    // wins.
    return VoicePlayResponse(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VoicePlayResponse?) {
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
   * The capacity of 39 is the exact length of GeneratedJsonAdapter(VoicePlayResponse).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VoicePlayResponse").append(')') }
}
