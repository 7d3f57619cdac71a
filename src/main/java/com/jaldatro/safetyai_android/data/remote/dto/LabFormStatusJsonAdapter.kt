/*
 * Reads and writes LabFormStatus as a JSON object through Moshi. fromJson matches each key against
 * the options table and keeps its value in a local, and it builds the object only after endObject
 * succeeds. Unknown keys are skipped, and no key is required. toJson emits all nine keys in the
 * same order as the options table.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LabFormStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LabFormStatus>() {
  /**
   * Positions 0 to 8 match the when branches in fromJson, so any change here must be mirrored
   * there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("done", "name", "cycle", "record_id", "record_date",
      "status", "by", "entries", "reason")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "done")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  /**
   * It uses the boxed Integer type, so a JSON null becomes a null entries rather than an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "entries")

  /**
   * A capacity of 35 comes from the 21-character prefix, the 13-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LabFormStatus").append(')')
  }

  override fun fromJson(reader: JsonReader): LabFormStatus {
    var done: Boolean? = null
    var name: String? = null
    var cycle: String? = null
    var recordId: String? = null
    var recordDate: String? = null
    var status: String? = null
    var by: String? = null
    var entries: Int? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming the name, so skipName must run first; this
          // then drops the value, whatever its shape.
          reader.skipValue()
        }
        // done may be absent, but an explicit null is rejected.
        0 -> done = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("done", "done",
            reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> cycle = nullableStringAdapter.fromJson(reader)
        3 -> recordId = nullableStringAdapter.fromJson(reader)
        4 -> recordDate = nullableStringAdapter.fromJson(reader)
        5 -> status = nullableStringAdapter.fromJson(reader)
        6 -> by = nullableStringAdapter.fromJson(reader)
        7 -> entries = nullableIntAdapter.fromJson(reader)
        8 -> reason = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // If a key repeats, its last value wins, and an absent done becomes false; for example,
    // {"done":true,"entries":3} gives done=true and entries=3, with the rest null.
    return LabFormStatus(
        done = done ?: false,
        name = name,
        cycle = cycle,
        recordId = recordId,
        recordDate = recordDate,
        status = status,
        by = by,
        entries = entries,
        reason = reason,
    )
  }

  /**
   * Null fields still go through the nullable adapter; whether they appear in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LabFormStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("done")
    booleanAdapter.toJson(writer, value_.done)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("cycle")
    nullableStringAdapter.toJson(writer, value_.cycle)
    writer.name("record_id")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("record_date")
    nullableStringAdapter.toJson(writer, value_.recordDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("by")
    nullableStringAdapter.toJson(writer, value_.by)
    writer.name("entries")
    nullableIntAdapter.toJson(writer, value_.entries)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
