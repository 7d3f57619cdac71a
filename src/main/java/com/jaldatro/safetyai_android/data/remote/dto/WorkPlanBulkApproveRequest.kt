/*
 * Request body holding a required list of plan ID strings, sent under the plan_ids key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanBulkApproveRequest(
    @Json(name = "plan_ids") val planIds: List<String>,
)
