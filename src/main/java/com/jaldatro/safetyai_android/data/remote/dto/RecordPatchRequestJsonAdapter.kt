/*
 * Reads and writes RecordPatchRequest as a JSON object holding a single required form_data map,
 * skipping unknown keys. Map values go through Moshi's adapter for Any, so JSON numbers come back
 * as Double (3 becomes 3.0) and nested objects come back as maps. A missing or null form_data
 * makes reading fail with JsonDataException.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class RecordPatchRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecordPatchRequest>() {
  private val options: Options = Options.of("form_data")

  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "formData")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RecordPatchRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordPatchRequest {
    var formData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated form_data key overwrites the earlier map. An explicit null throws at once
        // instead of waiting for the missing-property check below.
        0 -> formData = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formData",
            "form_data", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // formData can still be null here only when the form_data key never appeared.
    return RecordPatchRequest(
      formData = formData ?: throw Util.missingProperty("formData", "form_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: RecordPatchRequest?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("form_data")
    mapOfStringNullableAnyAdapter.toJson(writer, `value_`.formData)
    writer.endObject()
  }
}
