package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Asks the server to start the call of a TBM session. */
@JsonClass(generateAdapter = true)
data class StartCallRequest(
    @Json(name = "session_id") val sessionId: String,
)
