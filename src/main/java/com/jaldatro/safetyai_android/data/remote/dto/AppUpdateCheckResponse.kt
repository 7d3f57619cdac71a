/*
 * Wraps the optional app_update object of a JSON response; a missing or null key leaves appUpdate
 * null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateCheckResponse(
    @Json(name = "app_update") val appUpdate: AppUpdateDto? = null,
)
