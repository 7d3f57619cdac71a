/*
 * Holds one device read from JSON: a required id and name, an optional serial, device_type and
 * status, and cameras, which default to an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabDeviceResponse(
    val id: String,
    val name: String,
    val serial: String? = null,
    @Json(name = "device_type") val deviceType: String? = null,
    val status: String? = null,
    val cameras: List<LabCameraResponse> = emptyList()
)
