package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Result of acknowledging a manager message. */
@JsonClass(generateAdapter = true)
data class ManagerMessageAckResponse(
    val acked: Boolean = false,
    val already: Boolean = false,
    @Json(name = "acked_at") val ackedAt: String? = null,
    @Json(name = "message_hash") val messageHash: String? = null,
    @Json(name = "log_id") val logId: String? = null,
    val source: String? = null
)
