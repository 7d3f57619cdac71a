/*
 * Request body for starting a recording; Moshi maps each property to its snake_case JSON key, and
 * only the camera position is required while the rest default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingInitRequest(
    @Json(name = "camera_position") val cameraPosition: String,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "ended_at") val endedAt: String? = null,
    @Json(name = "duration_sec") val durationSec: Int? = null,
    @Json(name = "size_bytes") val sizeBytes: Long? = null,
)
