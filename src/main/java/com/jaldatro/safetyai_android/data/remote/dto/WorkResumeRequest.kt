/*
 * Carries a required reason and an optional media ID, which is written to JSON as "media_id".
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkResumeRequest(
    val reason: String,
    @Json(name = "media_id") val mediaId: String? = null,
)
