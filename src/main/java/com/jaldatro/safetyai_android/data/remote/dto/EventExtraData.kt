/*
 * Holds the optional extra fields of an event, each read from a snake_case JSON key. Every
 * property is nullable and defaults to null, so a payload may leave out any of them without
 * failing to parse.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventExtraData(
    @Json(name = "event_type_ko") val eventTypeKo: String? = null,
    val message: String? = null,
    @Json(name = "channel_location_ko") val channelLocationKo: String? = null,
    @Json(name = "user_name") val userName: String? = null,
    @Json(name = "work_plan_title") val workPlanTitle: String? = null,
    @Json(name = "image_full_url") val imageFullUrl: String? = null,
    @Json(name = "image_thumbnail_b64") val imageThumbnailB64: String? = null,
    @Json(name = "has_video") val hasVideo: Boolean? = null,
    @Json(name = "video_url") val videoUrl: String? = null,
)
