/*
 * Holds one record's metadata exchanged as JSON, with @Json mapping each camelCase property to a
 * snake_case key. Only workId and workerId may be null, and no property has a default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EchoMeta(
  @Json(name = "client_record_id")
  val clientRecordId: String,
  @Json(name = "recorded_at")
  val recordedAt: String,
  @Json(name = "duration_ms")
  val durationMs: Long,
  val category: String,
  val keywords: List<String>,
  @Json(name = "device_transcript")
  val deviceTranscript: String,
  @Json(name = "device_id")
  val deviceId: String,
  @Json(name = "work_id")
  val workId: String?,
  @Json(name = "worker_id")
  val workerId: String?,
)
