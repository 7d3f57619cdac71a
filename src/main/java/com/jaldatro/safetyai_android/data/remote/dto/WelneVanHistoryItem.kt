package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 중지/해제 history 한 건.
 */
@JsonClass(generateAdapter = true)
data class WelneVanHistoryItem(
    val id: String? = null,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    val action: String? = null,
    val status: String? = null,
    val comment: String? = null,
    @Json(name = "acted_by") val actedBy: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
