/*
 * Claim request body: a required work_plan_id, plus date, takeover and restart that default to
 * null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmClaimRequest(
    @Json(name = "work_plan_id") val workPlanId: String,
    val date: String? = null,
    val takeover: Boolean? = null,
    val restart: Boolean? = null
)
