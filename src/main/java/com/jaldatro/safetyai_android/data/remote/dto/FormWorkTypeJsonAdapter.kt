/*
 * Reads and writes FormWorkType, whose key and label are both required strings. Because neither
 * has a default, fromJson needs no presence mask or reflection: it collects both values and builds
 * the object directly. toJson writes them back in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormWorkTypeJsonAdapter(moshi: Moshi) : JsonAdapter<FormWorkType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FormWorkType").append(')') }

  override fun fromJson(reader: JsonReader): FormWorkType {
    var key: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A JSON null for key or label throws here; if a key repeats, the last value is kept.
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          }
          1 -> {
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
          }
      }
    }
    reader.endObject()
    // An object missing either key throws a missing-property error naming it, with key checked
    // before label.
    return FormWorkType(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormWorkType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
