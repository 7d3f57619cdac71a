/*
 * One device record; JSON keys follow the @Json names, only id and name are required, and a
 * missing device_type becomes DEVICE.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceResponse(
    val id: String,
    val name: String,
    @Json(name = "serial_no") val serialNo: String? = null,
    @Json(name = "device_type") val deviceType: String = "DEVICE",
    val status: String? = null,
    @Json(name = "assigned_user_id") val assignedUserId: String? = null,
    @Json(name = "zone_id") val zoneId: String? = null,
)
