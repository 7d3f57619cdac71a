/*
 * Describes the JSON body of one work plan's detail as Moshi decodes it, with @Json names mapping
 * snake_case keys onto camelCase properties. Nested sections such as workers, tasks, hazards,
 * procedures, checklist and devices are decoded by their own DTO types. Only id and title are
 * non-null, so any other field can arrive as null and callers must handle that.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this adapter at compile time. A missing or null id or title makes
 * parsing fail, while an absent key for a property with a default takes that default null.
 */
@JsonClass(generateAdapter = true)
data class WorkPlanDetailResponse(
    val id: String,
    @Json(name = "tbm_scenario") val tbmScenario: WorkPlanTbmScenario? = null,
    @Json(name = "tbm_required") val tbmRequired: Boolean? = null,
    @Json(name = "pmis_required") val pmisRequired: Boolean? = null,
    @Json(name = "tbm_note") val tbmNote: String? = null,
    @Json(name = "pmis_note") val pmisNote: String? = null,
    @Json(name = "requirements_rev") val requirementsRev: Int? = null,
    val title: String,
    val description: String?,
    val status: String? = null,
    val priority: String? = null,
    @Json(name = "created_by") val createdBy: String? = null,
    @Json(name = "created_by_name") val createdByName: String? = null,
    @Json(name = "assigned_workers") val assignedWorkers: List<WorkerSummary>? = null,
    val workers: List<WorkPlanWorker>? = null,
    @Json(name = "ptt_group") val pttGroup: PttGroupSummary? = null,
    @Json(name = "comm_settings") val commSettings: CommSettings? = null,
    val tasks: List<WorkTaskResponse>? = null,
    val hazards: List<WpHazardResponse>? = null,
    val procedures: List<WpProcedureResponse>? = null,
    val checklist: List<WpChecklistResponse>? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "site_name") val siteName: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    @Json(name = "supervisor_name") val supervisorName: String? = null,
    val devices: List<WorkPlanDevice>? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String?
)
