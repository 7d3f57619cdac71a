/*
 * Group id, name and channel id read from JSON, where all three are required non-null strings.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PttGroupSummary(
    val id: String,
    val name: String,
    @Json(name = "channel_id") val channelId: String,
)
