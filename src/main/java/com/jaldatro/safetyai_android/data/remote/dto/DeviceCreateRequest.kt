/*
 * JSON body identifying a device by its required device_id, with an optional role, camera id and
 * RTSP stream URL.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceCreateRequest(
  @Json(name = "device_id") val deviceId: String,
  val role: String? = null,

  @Json(name = "camera_id") val cameraId: String? = null,
  @Json(name = "rtsp_url") val rtspUrl: String? = null
)
