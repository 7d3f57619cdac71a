/*
 * Converts EchoMeta to and from a JSON object with nine snake_case keys. One string adapter serves
 * every non-null string property, and a separate nullable one serves work_id and worker_id.
 * fromJson collects values into nullable locals while scanning keys in any order, then checks the
 * required ones when building the object. With no defaults to apply, it needs no bit mask or
 * reflective constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EchoMetaJsonAdapter(moshi: Moshi) : JsonAdapter<EchoMeta>() {
  /**
   * Key positions are the indices matched in fromJson's when branches, so adding or moving a key
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_record_id", "recorded_at",
      "duration_ms", "category", "keywords", "device_transcript", "device_id", "work_id",
      "worker_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientRecordId")

  /**
   * duration_ms is read as a Long, so values beyond Int range are kept.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "durationMs")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "keywords")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workId")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("EchoMeta").append(')') }

  override fun fromJson(reader: JsonReader): EchoMeta {
    var clientRecordId: String? = null
    var recordedAt: String? = null
    var durationMs: Long? = null
    var category: String? = null
    var keywords: List<String>? = null
    var deviceTranscript: String? = null
    var deviceId: String? = null
    var workId: String? = null
    var workerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped, and a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required key fails here with unexpectedNull, naming both the property
        // and its JSON key. The missing-key case is checked after the loop.
        0 -> clientRecordId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("clientRecordId", "client_record_id", reader)
        1 -> recordedAt = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("recordedAt", "recorded_at", reader)
        2 -> durationMs = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("durationMs", "duration_ms", reader)
        3 -> category = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("category", "category", reader)
        4 -> keywords = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("keywords", "keywords", reader)
        5 -> deviceTranscript = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("deviceTranscript", "device_transcript", reader)
        6 -> deviceId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
        // The optional ids treat JSON null and absence alike as null, since neither check runs for
        // them.
        7 -> workId = nullableStringAdapter.fromJson(reader)
        8 -> workerId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Any required value still null here was never seen, so missingProperty throws. For example,
    // an object lacking device_id fails only after all its other keys are read.
    return EchoMeta(
      clientRecordId = clientRecordId ?: throw Util.missingProperty("clientRecordId", "client_record_id", reader),
      recordedAt = recordedAt ?: throw Util.missingProperty("recordedAt", "recorded_at", reader),
      durationMs = durationMs ?: throw Util.missingProperty("durationMs", "duration_ms", reader),
      category = category ?: throw Util.missingProperty("category", "category", reader),
      keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
      deviceTranscript = deviceTranscript ?: throw Util.missingProperty("deviceTranscript",
          "device_transcript", reader),
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
      workId = workId,
      workerId = workerId
    )
  }

  override fun toJson(writer: JsonWriter, value_: EchoMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written in declaration order. A null workId or workerId goes to the
    // nullable adapter, so whether those keys appear depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("client_record_id")
    stringAdapter.toJson(writer, value_.clientRecordId)
    writer.name("recorded_at")
    stringAdapter.toJson(writer, value_.recordedAt)
    writer.name("duration_ms")
    longAdapter.toJson(writer, value_.durationMs)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("keywords")
    listOfStringAdapter.toJson(writer, value_.keywords)
    writer.name("device_transcript")
    stringAdapter.toJson(writer, value_.deviceTranscript)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("work_id")
    nullableStringAdapter.toJson(writer, value_.workId)
    writer.name("worker_id")
    nullableStringAdapter.toJson(writer, value_.workerId)
    writer.endObject()
  }
}
