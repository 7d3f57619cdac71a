/*
 * Carries a claim session's status, owner and stop details; every property is nullable with a null
 * default, and two use snake_case JSON keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmClaimSession(
    val status: String? = null,
    val owner: TbmClaimOwner? = null,
    @Json(name = "stopped_reason") val stoppedReason: String? = null,
    @Json(name = "last_completed_step_id") val lastCompletedStepId: String? = null,
)
