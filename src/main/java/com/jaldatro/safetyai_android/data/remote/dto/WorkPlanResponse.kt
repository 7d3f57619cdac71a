package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 워크플랜 응답 DTO.
 */
@JsonClass(generateAdapter = true)
data class WorkPlanResponse(
    val id: String,
    // 정책 필드 (null/미수신 가능 → nullable)
    @Json(name = "tbm_required") val tbmRequired: Boolean? = null,
    @Json(name = "pmis_required") val pmisRequired: Boolean? = null,
    @Json(name = "tbm_note") val tbmNote: String? = null,
    @Json(name = "pmis_note") val pmisNote: String? = null,
    @Json(name = "requirements_rev") val requirementsRev: Int? = null,
    val title: String,
    val description: String?,
    val status: String,
    val priority: String? = null,
    @Json(name = "created_by") val createdBy: String? = null,
    @Json(name = "created_by_name") val createdByName: String? = null,
    @Json(name = "assigned_workers") val assignedWorkers: List<WorkerSummary>? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "site_name") val siteName: String? = null,
    @Json(name = "work_type") val workType: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    /** 담당 PM/팀장 */
    @Json(name = "supervisor_name") val supervisorName: String? = null,
    @Json(name = "worker_count") val workerCount: Int? = null,
    @Json(name = "planned_start_at") val plannedStartAt: String? = null,
    @Json(name = "planned_end_at") val plannedEndAt: String? = null,
    @Json(name = "tbm_status") val tbmStatus: String? = null,
    @Json(name = "tbm_status_en") val tbmStatusEn: String? = null,
    @Json(name = "pmis_status") val pmisStatus: String? = null,
    @Json(name = "event_count") val eventCount: Int? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
)
