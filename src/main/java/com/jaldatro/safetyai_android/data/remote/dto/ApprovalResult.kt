package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 승인 결과 한 건.
 */
@JsonClass(generateAdapter = true)
data class ApprovalResult(
    val kind: String? = null,
    @Json(name = "target_id") val targetId: String? = null,
    val result: String? = null,
    val reason: String? = null,
    @Json(name = "actor_name") val actorName: String? = null,
    val ts: String? = null,
)
