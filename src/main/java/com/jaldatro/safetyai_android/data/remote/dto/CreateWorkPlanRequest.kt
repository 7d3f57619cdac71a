package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── Work Plan DTOs ───────────────────────────────────────

@JsonClass(generateAdapter = true)
data class CreateWorkPlanRequest(
    val title: String,
    val description: String? = null,
    @Json(name = "site_id") val siteId: String? = null,
    @Json(name = "work_type_id") val workTypeId: String? = null,
    @Json(name = "template_id") val templateId: String? = null,
    @Json(name = "tbm_scenario_family_id") val tbmScenarioFamilyId: String? = null,
    @Json(name = "planned_start_at") val plannedStartAt: String,
    @Json(name = "planned_end_at") val plannedEndAt: String,
    @Json(name = "daily_start_time") val dailyStartTime: String? = null,
    @Json(name = "daily_end_time") val dailyEndTime: String? = null,
    @Json(name = "active_weekdays") val activeWeekdays: List<Int>? = null,
    @Json(name = "work_on_holidays") val workOnHolidays: Boolean? = null,
    @Json(name = "supervisor_id") val supervisorId: String? = null,
    @Json(name = "work_address") val workAddress: String? = null,
    @Json(name = "work_lat") val workLat: Double? = null,
    @Json(name = "work_lng") val workLng: Double? = null,
    val workers: List<WorkerCreateRequest> = emptyList(),
    val hazards: List<HazardCreateRequest> = emptyList(),
    val procedures: List<ProcedureCreateRequest> = emptyList(),
    val checklist: List<ChecklistCreateRequest> = emptyList(),
    val devices: List<DeviceCreateRequest> = emptyList()
)
