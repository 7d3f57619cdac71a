package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 発話 1 件分のレスポンス (タイムライン表示 + STT テキスト + 音声有無)。
 */
@JsonClass(generateAdapter = true)
data class UtteranceResponse(
    val id: String,
    @Json(name = "channel_id") val channelId: String,
    @Json(name = "speaker_id") val speakerId: String,
    @Json(name = "speaker_name") val speakerName: String,
    @Json(name = "speaker_role") val speakerRole: String? = null,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "ended_at") val endedAt: String? = null,
    @Json(name = "duration_ms") val durationMs: Int? = null,
    @Json(name = "stt_status") val sttStatus: String? = null,
    @Json(name = "stt_text") val sttText: String? = null,
    @Json(name = "has_audio") val hasAudio: Boolean = false,
)
