package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── 업무 (태스크) ────────────────────────────────────────────────────────────

@JsonClass(generateAdapter = true)
data class CreateWorkTaskRequest(
    val title: String,
    val description: String?,
    @Json(name = "assignee_id") val assigneeId: String?,
)
