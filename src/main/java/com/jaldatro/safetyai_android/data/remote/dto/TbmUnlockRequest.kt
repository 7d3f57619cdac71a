/*
 * Request body that carries a required work plan id under the key work_plan_id.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmUnlockRequest(
    @Json(name = "work_plan_id") val workPlanId: String
)
