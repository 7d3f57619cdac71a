/*
 * Worker entry in which userId is required, name is nullable without a default, and the other
 * fields default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanWorker(
    @Json(name = "user_id") val userId: String,
    val name: String?,
    val role: String? = null,
    val email: String? = null,
    @Json(name = "stream_key") val streamKey: String? = null,
)
