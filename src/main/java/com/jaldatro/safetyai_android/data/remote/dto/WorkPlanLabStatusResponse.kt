/*
 * Holds a work plan's lab status: optional zone id and name, an auto flag, and lab form statuses
 * keyed by string.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanLabStatusResponse(
    @Json(name = "zone_id") val zoneId: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
    val auto: Boolean = false,
    val forms: Map<String, LabFormStatus> = emptyMap(),
)
