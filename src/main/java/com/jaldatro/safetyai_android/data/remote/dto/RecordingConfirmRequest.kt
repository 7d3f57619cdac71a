/*
 * Request body confirming a recording by recording_id and a sha256 string, with optional
 * size_bytes and duration_sec that default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingConfirmRequest(
    @Json(name = "recording_id") val recordingId: String,
    val sha256: String,
    @Json(name = "size_bytes") val sizeBytes: Long? = null,
    @Json(name = "duration_sec") val durationSec: Int? = null,
)
