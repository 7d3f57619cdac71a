/*
 * Maps one backend group entry from snake_case JSON keys, requiring name, channelId and status and
 * defaulting the rest. The id getter falls back to channelId, and isBroadcast flags broadcast
 * groups.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PttGroupResponse(
    @Json(name = "id") val rawId: String? = null,
    val name: String,
    @Json(name = "channel_id") val channelId: String,
    val status: String,
    @Json(name = "member_count") val memberCount: Int = 0,
    @Json(name = "channel_state") val channelState: String? = null,
    @Json(name = "speaker_name") val speakerName: String? = null,
    @Json(name = "started_at") val startedAt: String? = null,
    @Json(name = "group_type") val groupType: String? = null,
    @Json(name = "sip_group_id") val sipGroupId: String? = null,
) {
    /** 백엔드 id 가 없으면 channelId 사용. */
    val id: String get() = rawId ?: channelId

    /**
     * True when group_type equals CCTV_BROADCAST or the name contains the bracketed marker, so
     * either signal alone is enough.
     */
    val isBroadcast: Boolean
        get() = groupType == "CCTV_BROADCAST" || name.contains("[CCTV\ubc29\uc1a1]")
}
