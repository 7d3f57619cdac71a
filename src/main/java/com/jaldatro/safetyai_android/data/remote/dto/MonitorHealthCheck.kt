/*
 * Holds one health-check record for a worker; @Json maps the snake_case keys to camelCase
 * properties, and every field may be null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorHealthCheck(
    val id: String? = null,
    @Json(name = "worker_name") val workerName: String? = null,
    val result: String? = null,
    @Json(name = "fail_reasons") val failReasons: String? = null,
    @Json(name = "measured_at") val measuredAt: String? = null,
)
