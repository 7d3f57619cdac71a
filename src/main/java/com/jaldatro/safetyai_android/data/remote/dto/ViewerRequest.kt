/*
 * Holds a viewer request body: action and viewer_id are required, while quality may be omitted and
 * then defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ViewerRequest(
    val action: String,
    @Json(name = "viewer_id") val viewerId: String,
    val quality: String? = null,
)
