/*
 * Carries a TBM step progress update as JSON; work_plan_id is required and non-null, while every
 * other field may stay null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmProgressRequest(
    @Json(name = "work_plan_id") val workPlanId: String,
    @Json(name = "step_id") val stepId: String? = null,
    @Json(name = "step_no") val stepNo: Int? = null,
    val result: TbmStepResult? = null,
    val completed: Boolean? = null,
)
