/*
 * Describes one monitor session; missing string keys become null, missing event counts become
 * zero, and @Json renames the snake_case keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorSession(
    val id: String? = null,
    val status: String? = null,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "total_events") val totalEvents: Int = 0,
    @Json(name = "critical_events") val criticalEvents: Int = 0,
)
