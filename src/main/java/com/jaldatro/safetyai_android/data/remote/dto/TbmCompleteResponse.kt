/*
 * Response to completing a session: session id, completion time, status, summary, warnings and an
 * idempotent flag, all nullable with null defaults and mostly snake_case JSON keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmCompleteResponse(
    @Json(name = "session_id") val sessionId: String? = null,
    @Json(name = "tbm_completed_at") val tbmCompletedAt: String? = null,
    @Json(name = "tbm_status") val tbmStatus: String? = null,
    @Json(name = "tbm_summary") val tbmSummary: TbmSummary? = null,
    val warnings: List<String>? = null,
    val idempotent: Boolean? = null,
)
