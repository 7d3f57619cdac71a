/*
 * Converts WorkTaskResponse to and from JSON with Moshi, mapping due_date and completed_at to
 * camel-case properties. The constructor gets one delegate adapter per value type, and both
 * directions send every property through those delegates. fromJson collects values into locals and
 * builds the object only after the closing brace, so keys may come in any order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkTaskResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkTaskResponse>() {
  /**
   * selectName returns a position in this list, so this order must match the branches in fromJson;
   * swapping two names would fill the wrong property.
   */
  private val options: Options = Options.of("id", "title", "description", "status", "assignee",
      "due_date", "completed_at")

  /**
   * One delegate serves id, title and status; the name passed here labels Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "description")

  private val nullableWorkerSummaryAdapter: JsonAdapter<WorkerSummary?> =
      moshi.adapter<WorkerSummary?>(WorkerSummary::class.java, emptySet(), "assignee")

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(WorkTaskResponse)") }

  override fun fromJson(reader: JsonReader): WorkTaskResponse {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var status: String? = null
    var assignee: WorkerSummary? = null
    var dueDate: String? = null
    var completedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for id, title or status throws unexpectedNull at once, while null
      // for any other key is stored as null.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, nested objects included, so
          // extra fields do not stop parsing.
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        4 -> assignee = nullableWorkerSummaryAdapter.fromJson(reader)
        5 -> dueDate = nullableStringAdapter.fromJson(reader)
        6 -> completedAt = nullableStringAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws missingProperty here; an object holding only id,
    // title and status yields null for the other four.
    return WorkTaskResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        assignee = assignee,
        dueDate = dueDate,
        completedAt = completedAt,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkTaskResponse?) {
    // Writes all seven names in a fixed order; whether null values appear in the output depends on
    // the writer's serializeNulls setting.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("assignee")
    nullableWorkerSummaryAdapter.toJson(writer, value_.assignee)
    writer.name("due_date")
    nullableStringAdapter.toJson(writer, value_.dueDate)
    writer.name("completed_at")
    nullableStringAdapter.toJson(writer, value_.completedAt)
    writer.endObject()
  }
}
