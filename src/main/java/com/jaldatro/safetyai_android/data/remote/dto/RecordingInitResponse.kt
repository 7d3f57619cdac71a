/*
 * Response to a recording start request; every field is optional and becomes null when its
 * snake_case key is absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingInitResponse(
    @Json(name = "recording_id") val recordingId: String? = null,
    @Json(name = "upload_url") val uploadUrl: String? = null,
    @Json(name = "segment_url") val segmentUrl: String? = null,
)
