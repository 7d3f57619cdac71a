/*
 * Holds a channel reply mapped from snake_case JSON keys: the channel and work-plan IDs are
 * required strings, the SIP group ID is nullable, and title defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyChannelResponse(
    @Json(name = "channel_id") val channelId: String,
    @Json(name = "sip_group_id") val sipGroupId: String?,
    @Json(name = "work_plan_id") val workPlanId: String,
    val title: String? = null,
)
