package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Asks the server to start a TBM voice briefing to one worker on a PTT channel. */
@JsonClass(generateAdapter = true)
data class StartBriefingRequest(
    @Json(name = "session_id") val sessionId: String,
    val channel: String,
    @Json(name = "target_worker_id") val targetWorkerId: String,
)
