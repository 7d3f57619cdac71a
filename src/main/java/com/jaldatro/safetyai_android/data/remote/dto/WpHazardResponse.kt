package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A hazard of a work plan: type, risk level, description and countermeasure. */
@JsonClass(generateAdapter = true)
data class WpHazardResponse(
    val id: String,
    @Json(name = "hazard_type") val hazardType: String? = null,
    @Json(name = "risk_level") val riskLevel: String? = null,
    val description: String? = null,
    val countermeasure: String? = null,
    @Json(name = "sort_order") val sortOrder: Int = 0,
)
