/*
 * Holds one scenario checklist entry as Moshi-mapped data. Every property is nullable and defaults
 * to null, so an absent key and an explicit JSON null read the same.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmScenarioChecklistItem(
    val id: String? = null,
    val item: String? = null,
    @Json(name = "requires_photo") val requiresPhoto: Boolean? = null,
    @Json(name = "requires_video") val requiresVideo: Boolean? = null,
    @Json(name = "min_sec") val minSec: Int? = null,
    @Json(name = "photo_targets") val photoTargets: List<String>? = null,
    @Json(name = "tts_url") val ttsUrl: String? = null,
)
