/*
 * Health check body for a user, optionally tied to a work plan, with nullable temperature and
 * alcohol readings.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthCheckRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    val temperature: Double? = null,
    val alcohol: Double? = null,
)
