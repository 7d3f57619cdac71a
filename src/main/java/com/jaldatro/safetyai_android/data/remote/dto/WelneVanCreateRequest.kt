package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 작업 중지 등록 요청 body.
 *
 * - stopType 기본 MANUAL.
 */
@JsonClass(generateAdapter = true)
data class WelneVanCreateRequest(
    @Json(name = "work_plan_id") val workPlanId: String,
    val reason: String,
    @Json(name = "stop_type") val stopType: String = "MANUAL",
    @Json(name = "env_alert_id") val envAlertId: String? = null,
    @Json(name = "media_id") val mediaId: String? = null,
)
