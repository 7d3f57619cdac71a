/*
 * Carries status, approved_at and rejected_reason strings read from JSON; any of them may be
 * missing, and a missing one stays null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorApproval(
    val status: String? = null,
    @Json(name = "approved_at") val approvedAt: String? = null,
    @Json(name = "rejected_reason") val rejectedReason: String? = null,
)
