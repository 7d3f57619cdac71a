package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ════════════════════════════════════════════════════════════════════════════
// Work Plan
// ════════════════════════════════════════════════════════════════════════════

@JsonClass(generateAdapter = true)
data class WorkPlanSubmitRequest(
    @Json(name = "approver_id") val approverId: String,
    val comment: String? = null,
)
