/*
 * Holds one device entry of a work plan for Moshi; device_id is required, and the other three
 * fields default to null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanDevice(
    @Json(name = "device_id") val deviceId: String,
    val role: String? = null,
    @Json(name = "device_serial") val deviceSerial: String? = null,
    @Json(name = "assigned_cameras") val assignedCameras: AssignedCameras? = null,
)
