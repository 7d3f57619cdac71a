package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Unread message counts keyed by work plan id. */
@JsonClass(generateAdapter = true)
data class ChatUnreadSummaryResponse(
    @Json(name = "by_work_plan") val byWorkPlan: Map<String, Int> = emptyMap(),
)
