package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One chat line of a CCTV TBM session: which briefing part it reports, its text and the client's id. */
@JsonClass(generateAdapter = true)
data class CctvTbmChatRequest(
    val source: String,
    val text: String,
    @Json(name = "mcq_id") val mcqId: Int? = null,
    @Json(name = "client_id") val clientId: String,
)
