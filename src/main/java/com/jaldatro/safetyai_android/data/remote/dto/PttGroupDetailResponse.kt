/*
 * Holds a group's details read from JSON. id, name, channel_id and status have no defaults, so the
 * generated adapter requires them; the other fields fall back to null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PttGroupDetailResponse(
    val id: String,
    val name: String,
    val description: String? = null,
    @Json(name = "channel_id")      val channelId: String,
    val status: String,
    @Json(name = "member_count")    val memberCount: Int? = null,
    @Json(name = "channel_state")   val channelState: String? = null,
    @Json(name = "speaker_name")    val speakerName: String? = null,
    @Json(name = "started_at")      val startedAt: String? = null,
    val members: List<PttMemberResponse>? = null,
)
