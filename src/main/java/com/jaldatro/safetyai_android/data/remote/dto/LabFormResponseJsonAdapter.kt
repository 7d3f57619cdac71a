/*
 * Converts LabFormResponse to and from JSON objects through Moshi. fromJson reads each key once,
 * routes its value by index to the matching string, nullable-string or boolean adapter, and skips
 * unknown keys. After the loop it checks the required fields before building the object. toJson
 * writes the five keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LabFormResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LabFormResponse>() {
  /**
   * Each key's position here is its branch number in fromJson's when, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("form_code", "name", "cardinality", "cycle", "spec")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "formCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "cardinality")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "spec")

  /**
   * A capacity of 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LabFormResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LabFormResponse {
    var formCode: String? = null
    var name: String? = null
    var cardinality: String? = null
    var cycle: String? = null
    var spec: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null property fails here at once instead of reaching the
        // constructor.
        0 -> formCode =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formCode",
            "form_code", reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> cardinality = nullableStringAdapter.fromJson(reader)
        3 -> cycle = nullableStringAdapter.fromJson(reader)
        4 -> spec = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spec", "spec",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name was skipped just above, and this discards its value, including any
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a missing formCode or name throws
    // missingProperty, and a missing spec becomes false; for example, {"form_code":"A","name":"B"}
    // yields spec=false, with cardinality and cycle null.
    return LabFormResponse(
        formCode = formCode ?: throw Util.missingProperty("formCode", "form_code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        cardinality = cardinality,
        cycle = cycle,
        spec = spec ?: false,
    )
  }

  override fun toJson(writer: JsonWriter, value_: LabFormResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("form_code")
    stringAdapter.toJson(writer, value_.formCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cardinality")
    nullableStringAdapter.toJson(writer, value_.cardinality)
    writer.name("cycle")
    nullableStringAdapter.toJson(writer, value_.cycle)
    writer.name("spec")
    booleanAdapter.toJson(writer, value_.spec)
    writer.endObject()
  }
}
