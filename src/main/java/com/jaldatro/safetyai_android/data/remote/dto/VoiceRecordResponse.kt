/*
 * Holds one voice record read from JSON, with each snake_case key mapped to a camelCase property
 * through @Json. Only id has no default; every other property is nullable and defaults to null, so
 * a missing key and an explicit JSON null both end up as null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use the VoiceRecordResponseJsonAdapter class for this type
 * instead of reflection, so any change to these properties must be matched in that adapter.
 */
@JsonClass(generateAdapter = true)
data class VoiceRecordResponse(
    val id: String,
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "group_name") val groupName: String? = null,
    @Json(name = "speaker_user_id") val speakerUserId: String? = null,
    @Json(name = "speaker_name") val speakerName: String? = null,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "ended_at") val endedAt: String? = null,
    @Json(name = "duration_ms") val durationMs: Long? = null,
    @Json(name = "duration_seconds") val durationSeconds: Float? = null,
    @Json(name = "audio_path") val audioPath: String? = null,
    @Json(name = "audio_size_bytes") val audioSizeBytes: Long? = null,
    @Json(name = "stt_status") val sttStatus: String? = null,
    @Json(name = "stt_text") val sttText: String? = null,
    @Json(name = "stt_confidence") val sttConfidence: Float? = null,
    @Json(name = "is_audio_deleted") val isAudioDeleted: Boolean? = null,
    @Json(name = "call_type") val callType: String? = null,
    @Json(name = "is_emergency") val isEmergency: Boolean? = null,
    @Json(name = "retention_type") val retentionType: String? = null
)
