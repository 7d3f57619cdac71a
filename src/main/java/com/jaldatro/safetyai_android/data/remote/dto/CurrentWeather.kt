/*
 * Holds one weather reading as read from JSON: grid position, place label, timestamps, numeric
 * readings, and a risk level with its reasons. Every field has a default, so partial payloads
 * still parse.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing risk_level becomes "OK" and a missing risk_reasons becomes an empty list; every other
 * missing key becomes null.
 */
@JsonClass(generateAdapter = true)
data class CurrentWeather(
    @Json(name = "grid_x") val gridX: Int? = null,
    @Json(name = "grid_y") val gridY: Int? = null,
    @Json(name = "location_label") val locationLabel: String? = null,
    @Json(name = "observed_at") val observedAt: String? = null,
    @Json(name = "target_time") val targetTime: String? = null,
    val temp: Float? = null,

    val sky: Int? = null,
    @Json(name = "sky_label") val skyLabel: String? = null,

    val pty: Int? = null,
    val pop: Int? = null,
    val rn1: Float? = null,
    val wsd: Float? = null,
    val vec: Int? = null,
    val reh: Int? = null,

    @Json(name = "risk_level") val riskLevel: String? = "OK",
    @Json(name = "risk_reasons") val riskReasons: List<String> = emptyList(),
)
