/*
 * Hazard creation body: type, description and risk level are required; countermeasure defaults to
 * null and sort_order to 0.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HazardCreateRequest(
    @Json(name = "hazard_type") val hazardType: String,
    val description: String,
    @Json(name = "risk_level") val riskLevel: String,
    val countermeasure: String? = null,
    @Json(name = "sort_order") val sortOrder: Int = 0,
)
