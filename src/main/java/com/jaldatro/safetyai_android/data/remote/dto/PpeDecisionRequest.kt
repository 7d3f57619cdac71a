/*
 * Request body holding a required managerDecision, sent as manager_decision, and an optional note
 * that defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PpeDecisionRequest(
    @Json(name = "manager_decision") val managerDecision: String,
    val note: String? = null,
)
