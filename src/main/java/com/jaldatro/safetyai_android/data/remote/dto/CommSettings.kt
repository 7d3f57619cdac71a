package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** MCPTT and SIP group settings with status and member count. */
@JsonClass(generateAdapter = true)
data class CommSettings(
    @Json(name = "mcptt_group_id") val mcpttGroupId: String? = null,
    @Json(name = "mcptt_group_name") val mcpttGroupName: String? = null,
    val status: String? = null,
    @Json(name = "member_count") val memberCount: Int? = null,
    @Json(name = "sip_group_id") val sipGroupId: String? = null,
    @Json(name = "sip_broadcast_group_id") val sipBroadcastGroupId: String? = null,
)
