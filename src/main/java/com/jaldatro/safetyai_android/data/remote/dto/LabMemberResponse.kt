package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Zone 멤버 응답.
@JsonClass(generateAdapter = true)
data class LabMemberResponse(
    val id: String,
    @Json(name = "zone_id") val zoneId: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "user_name") val userName: String? = null,
    @Json(name = "member_role") val memberRole: String,
    @Json(name = "role_label") val roleLabel: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
