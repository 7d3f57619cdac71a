package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * TBM 시나리오 조회 응답.
 */
@JsonClass(generateAdapter = true)
data class TbmScenarioResponse(
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    val title: String? = null,
    @Json(name = "tbm_status") val tbmStatus: String? = null,
    @Json(name = "step_count") val stepCount: Int? = null,
    val steps: List<TbmScenarioStep> = emptyList(),
    val scenario: TbmScenarioMeta? = null,
    @Json(name = "from_snapshot") val fromSnapshot: Boolean = false,
    @Json(name = "tbm_required") val tbmRequired: Boolean? = null,
    @Json(name = "pmis_required") val pmisRequired: Boolean? = null,
    @Json(name = "tbm_note") val tbmNote: String? = null,
    @Json(name = "pmis_note") val pmisNote: String? = null,
    @Json(name = "requirements_rev") val requirementsRev: Int? = null,
)
