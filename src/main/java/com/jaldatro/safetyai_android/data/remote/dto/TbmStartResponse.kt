/*
 * Moshi-mapped model with a required session_id and optional work_plan_id, session_status,
 * sequence_no, tbm_started_at and nested tbm guide, each defaulting to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmStartResponse(
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    @Json(name = "session_status") val sessionStatus: String? = null,
    @Json(name = "sequence_no") val sequenceNo: Int? = null,
    @Json(name = "tbm_started_at") val tbmStartedAt: String? = null,
    val tbm: TbmGuide? = null,
)
