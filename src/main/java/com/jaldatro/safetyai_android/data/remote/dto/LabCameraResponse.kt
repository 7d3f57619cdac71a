/*
 * Describes a camera with a required id and an optional channel, name, stream key and device id,
 * plus PTZ and AI flags that default to false.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabCameraResponse(
    val id: String,
    @Json(name = "channel_no") val channelNo: Int? = null,
    val name: String? = null,
    @Json(name = "stream_key") val streamKey: String? = null,
    @Json(name = "is_ptz") val isPtz: Boolean = false,
    @Json(name = "ai_enabled") val aiEnabled: Boolean = false,
    @Json(name = "device_id") val deviceId: String? = null,
)
