package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 예보 한 행. 값이 없는 필드는 null.
 * 일부 필드는 `@Json` 으로 snake_case wire 키에 매핑.
 */
@JsonClass(generateAdapter = true)
data class ForecastRow(
    @Json(name = "grid_x") val gridX: Int? = null,
    @Json(name = "grid_y") val gridY: Int? = null,
    @Json(name = "forecast_issued_at") val forecastIssuedAt: String? = null,
    @Json(name = "target_time") val targetTime: String? = null,
    @Json(name = "api_source") val apiSource: String? = null,
    val temp: Float? = null,
    val wsd: Float? = null,
    val pop: Int? = null,
    val rn1: Float? = null,
    val sky: Int? = null,
    val pty: Int? = null,
    val vec: Int? = null,
    val reh: Int? = null,
)
