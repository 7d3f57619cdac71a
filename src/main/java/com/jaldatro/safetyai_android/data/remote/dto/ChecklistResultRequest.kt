/*
 * Request body with a required pass_status and an optional note and skip_reason, mapped to
 * snake_case JSON keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChecklistResultRequest(
    @Json(name = "pass_status") val passStatus: String,
    val note: String? = null,
    @Json(name = "skip_reason") val skipReason: String? = null,
)
