/*
 * Holds one TBM guide read from JSON. Every field is nullable and defaults to null, so a missing
 * key leaves that field null, and three fields take snake_case JSON names through @Json.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmGuide(
    @Json(name = "work_info") val workInfo: TbmWorkInfo? = null,
    val procedures: List<TbmProcedure>? = null,
    val hazards: List<TbmHazard>? = null,
    val checklist: List<TbmChecklistItem>? = null,
    val extras: TbmExtras? = null,
    val templates: List<TbmTemplate>? = null,
    @Json(name = "flow_image_url") val flowImageUrl: String? = null,
    @Json(name = "source_page_url") val sourcePageUrl: String? = null
)
