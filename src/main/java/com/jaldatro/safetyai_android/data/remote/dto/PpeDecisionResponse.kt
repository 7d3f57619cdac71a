/*
 * Decision response whose three fields all default to null, so the server may omit any of them.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PpeDecisionResponse(
    val id: String? = null,
    @Json(name = "manager_decision") val managerDecision: String? = null,
    val duplicate: Boolean? = null,
)
