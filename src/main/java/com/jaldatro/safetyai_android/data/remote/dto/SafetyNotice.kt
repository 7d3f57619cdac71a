/*
 * One safety notice as exchanged in JSON, with snake_case keys mapped to Kotlin properties by
 * @Json. Only id and title are required, and every other field defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyNotice(
    val id: String,
    val source: String? = null,
    val category: String? = null,
    val severity: String? = null,
    val title: String,
    val summary: String? = null,
    @Json(name = "source_url") val sourceUrl: String? = null,
    val region: String? = null,
    @Json(name = "hazard_tags") val hazardTags: List<String>? = null,
    @Json(name = "published_at") val publishedAt: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
