/*
 * Groups a research form read from JSON, mapping snake_case keys to camelCase properties; missing
 * lists and map default to empty, missing strings and work class to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoResearchForm(
    @Json(name = "project_title") val projectTitle: String? = null,
    @Json(name = "work_class") val workClass: KepcoWorkClass? = null,
    val laws: List<String> = emptyList(),
    @Json(name = "law_requirements") val lawRequirements: List<KepcoLawRequirement> = emptyList(),
    val records: List<KepcoRecordItem> = emptyList(),
    @Json(name = "step_hazards") val stepHazards: Map<String, String> = emptyMap(),
)
