package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 감시용 작업계획서. */
@JsonClass(generateAdapter = true)
data class MonitorWorkPlan(
    val id: String,
    val title: String,
    val status: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    @Json(name = "supervisor_name") val supervisorName: String? = null,
    @Json(name = "site_name") val siteName: String? = null,
    @Json(name = "work_address") val workAddress: String? = null,
    @Json(name = "today_start_at") val todayStartAt: String? = null,
    @Json(name = "today_end_at") val todayEndAt: String? = null,
    @Json(name = "actual_start_at") val actualStartAt: String? = null,
    /** TBM 상태. */
    @Json(name = "tbm_status") val tbmStatus: String? = null,
    @Json(name = "tbm_completed_at") val tbmCompletedAt: String? = null
)
