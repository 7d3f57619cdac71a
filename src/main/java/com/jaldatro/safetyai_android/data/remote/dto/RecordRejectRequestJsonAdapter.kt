/*
 * Maps RecordRejectRequest to and from a JSON object with one required reason string. fromJson
 * skips unrecognized keys. It fails on a null reason immediately and on an absent one after the
 * object ends. toJson rejects a null value and always writes reason.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class RecordRejectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecordRejectRequest>() {
  private val options: Options = Options.of("reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reason")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecordRejectRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordRejectRequest {
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty string is accepted; only JSON null is rejected here. If the reason key repeats,
        // the last value wins.
        0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both failure paths raise JsonDataException naming reason and the reader's current path.
    return RecordRejectRequest(
      reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: RecordRejectRequest?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    stringAdapter.toJson(writer, `value_`.reason)
    writer.endObject()
  }
}
