/*
 * A request body with required kind and text, plus optional timing fields that use snake_case JSON
 * keys and default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TtsPlayedRequest(
    val kind: String,
    val text: String,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "completed_at") val completedAt: String? = null,
    @Json(name = "duration_sec") val durationSec: Int? = null,
)
