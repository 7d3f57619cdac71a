/*
 * Carries a health-check result from JSON; every field is nullable and defaults to null, and
 * user_id maps to userId.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthCheckResponse(
    val id: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    val temperature: Double? = null,
    val alcohol: Double? = null,
    val result: String? = null,
)
