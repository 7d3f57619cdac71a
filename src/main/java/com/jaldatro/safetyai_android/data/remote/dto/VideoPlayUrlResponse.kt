package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 動画再生用の期限付き URL レスポンス。
 */
@JsonClass(generateAdapter = true)
data class VideoPlayUrlResponse(
    @Json(name = "video_id") val videoId: String? = null,
    val title: String? = null,
    val url: String,
    @Json(name = "expires_in") val expiresIn: Int? = null,
    val sha256: String? = null,
    @Json(name = "size_bytes") val sizeBytes: Long? = null,
    @Json(name = "duration_sec") val durationSec: Int? = null,
    val auth: String? = null,
)
