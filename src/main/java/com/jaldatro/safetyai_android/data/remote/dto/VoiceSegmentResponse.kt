/*
 * Holds one voice segment decoded from JSON: its start and end in seconds, plus an optional
 * transcript and confidence. Snake_case keys map to the properties.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceSegmentResponse(
    val id: String,
    @param:Json(name = "user_id") val userId: String,
    @param:Json(name = "start_sec") val startSec: Float,
    @param:Json(name = "end_sec") val endSec: Float,
    val transcript: String?,
    @param:Json(name = "transcript_confidence") val transcriptConfidence: Float?,
)
