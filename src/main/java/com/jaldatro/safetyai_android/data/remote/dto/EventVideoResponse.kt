/*
 * Holds a video url and its expires_in value, mapped from JSON.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventVideoResponse(
    val url: String,
    @Json(name = "expires_in") val expiresIn: Int
)
