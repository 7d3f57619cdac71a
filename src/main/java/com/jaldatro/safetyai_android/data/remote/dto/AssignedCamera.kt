package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 배정 카메라 한 대(AssignedCameras.cameras 의 원소).
 *   { "camera_id": "...", "rtsp_url": "...", "stream_key": "...", "name": "..." }
 */
@JsonClass(generateAdapter = true)
data class AssignedCamera(
    @Json(name = "camera_id") val cameraId: String,
    @Json(name = "rtsp_url") val rtspUrl: String? = null,
    @Json(name = "stream_key") val streamKey: String? = null,
    val name: String? = null,
)
