/*
 * Moshi-mapped role group: role_code and role_label map to camelCase properties, while absent
 * workers or segments default to empty lists.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmRoleGroup(
    @Json(name = "role_code") val roleCode: String? = null,
    @Json(name = "role_label") val roleLabel: String? = null,
    val workers: List<TbmScenarioWorker> = emptyList(),
    val segments: List<TbmSegment> = emptyList(),
)
