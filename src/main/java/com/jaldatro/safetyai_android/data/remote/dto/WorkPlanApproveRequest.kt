/*
 * Request body with an optional comment and an optional manager message, both defaulting to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanApproveRequest(
    val comment: String? = null,
    @Json(name = "manager_message") val managerMessage: String? = null,
)
