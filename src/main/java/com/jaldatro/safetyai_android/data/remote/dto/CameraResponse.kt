/*
 * Camera record from the server, mapping snake_case keys to properties. id, name, streamKey and
 * isActive have no defaults and must be present, while the rest default to null when missing.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * needsViewerIntent compares exact strings, so it is false whenever ingestMode or streamingMode is
 * null or differs in case.
 */
@JsonClass(generateAdapter = true)
data class CameraResponse(
    val id: String,
    val name: String,
    @Json(name = "stream_key") val streamKey: String,
    @Json(name = "is_active")  val isActive: Boolean,
    @Json(name = "channel_no") val channelNo: Int? = null,
    @Json(name = "ai_enabled") val aiEnabled: Boolean? = null,
    @Json(name = "device_id") val deviceId: String? = null,
    @Json(name = "ingest_mode") val ingestMode: String? = null,
    @Json(name = "streaming_mode") val streamingMode: String? = null,
    @Json(name = "stream_quality") val streamQuality: String? = null,
    @Json(name = "is_ptz") val isPtz: Boolean? = null,
    val position: String? = null,
) {
    /** True for push-ingested cameras that stream on demand. */
    val needsViewerIntent: Boolean
        get() = ingestMode == "push" && streamingMode == "on_demand"
}
