/*
 * Request body whose JSON form requires work_plan_id; device_id and client_started_at may be
 * absent and then default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CctvTbmStartRequest(
    @Json(name = "work_plan_id") val workPlanId: String,
    @Json(name = "device_id") val deviceId: String? = null,
    @Json(name = "client_started_at") val clientStartedAt: String? = null,
)
