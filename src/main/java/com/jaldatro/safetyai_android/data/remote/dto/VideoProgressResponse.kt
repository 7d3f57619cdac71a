/*
 * Holds the reply to a progress report. Every property defaults to 0 or false, so a response may
 * omit any key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoProgressResponse(
    @Json(name = "watched_sec") val watchedSec: Int = 0,
    @Json(name = "last_pos_sec") val lastPosSec: Int = 0,
    val completed: Boolean = false,
    val duplicate: Boolean = false,
    @Json(name = "required_sec") val requiredSec: Int = 0,
)
