/*
 * Describes one work plan history entry read by a generated Moshi adapter; id, workPlanId and
 * action must be present, while the other fields default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanHistoryItem(
    val id: String,
    @Json(name = "work_plan_id") val workPlanId: String,
    val action: String,
    @Json(name = "from_status") val fromStatus: String? = null,
    @Json(name = "to_status") val toStatus: String? = null,
    val comment: String? = null,
    @Json(name = "acted_by") val actedBy: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
