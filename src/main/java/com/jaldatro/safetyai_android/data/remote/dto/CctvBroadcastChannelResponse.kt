/*
 * Describes a channel read from JSON: only channel_id is required, absent name or work_plan_id
 * become null, absent cctv_members becomes 0.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CctvBroadcastChannelResponse(
    @Json(name = "channel_id") val channelId: String,
    val name: String? = null,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    @Json(name = "cctv_members") val cctvMembers: Int = 0,
)
