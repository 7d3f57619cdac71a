/*
 * Response body for a checklist result; every field is nullable and defaulted, so a JSON object
 * with only some keys still deserializes.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChecklistResultResponse(
    val id: String? = null,
    @Json(name = "pass_status") val passStatus: String? = null,
    @Json(name = "checked_at") val checkedAt: String? = null,
    val duplicate: Boolean? = null,
)
