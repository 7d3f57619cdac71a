/*
 * Holds one stop or resume request for a work plan, with snake_case JSON keys mapped to
 * properties. Five fields are required, and the rest fall back to null, "STOP" or an SLA of 2
 * minutes when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up the adapter class named
 * WelneVanRequestResponseJsonAdapter instead of reflecting over properties.
 */
@JsonClass(generateAdapter = true)
data class WelneVanRequestResponse(
    val id: String,
    @Json(name = "company_id") val companyId: String? = null,
    @Json(name = "work_plan_id") val workPlanId: String,
    @Json(name = "env_alert_id") val envAlertId: String? = null,
    val reason: String,
    @Json(name = "stop_type") val stopType: String,
    val status: String,
    @Json(name = "request_kind") val requestKind: String = "STOP", // "STOP" | "RESUME"
    @Json(name = "requested_by") val requestedBy: String? = null,
    @Json(name = "approved_by") val approvedBy: String? = null,
    @Json(name = "sla_minutes") val slaMinutes: Int = 2,
    @Json(name = "media_id") val mediaId: String? = null,
    @Json(name = "work_plan_title") val workPlanTitle: String? = null,
    @Json(name = "requested_by_name") val requestedByName: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "processed_at") val processedAt: String? = null,
) {
    /**
     * The comparison ignores case, so "resume" also counts; "STOP", the default and any unknown
     * kind give false.
     */
    val isResume: Boolean get() = requestKind.equals("RESUME", ignoreCase = true)
}
