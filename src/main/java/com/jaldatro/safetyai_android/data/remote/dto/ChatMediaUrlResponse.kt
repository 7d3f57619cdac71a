/*
 * Carries the single required url string of a media URL response.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMediaUrlResponse(
    val url: String,
)
